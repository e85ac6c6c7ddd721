/*
 * Connects ChatActivity's view fields and its feature buttons to views found under a root view.
 * The constructor fills 19 fields by id, casting every field except mVPlaceholder to its declared
 * type. It gives the five buttons iv_chat_pic, iv_chat_shot, iv_chat_location, iv_chat_video and
 * iv_chat_file debouncing listeners that all call onClickMoreFunction. unbind reverses this: it
 * clears all fields, detaches the five listeners and drops the stored views. It can run only once,
 * since target is cleared first.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.emoji.EmotionLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.draleto.shihua.R;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private ChatActivity target;

  /**
   * These five button references exist only so that unbind can remove their listeners.
   */
  private View picView;

  private View shotView;

  private View locationView;

  private View videoView;

  private View fileView;

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field tvRelay is bound to the view with id tv_save.
    target.tvRelay = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvRelay'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_chat_root, "field 'mLlRoot'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llChatContent, "field 'mLlContent'", LinearLayout.class);
    // RefreshLayout is an interface, so the view at refreshLayout must implement it for the cast
    // to succeed.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'recyclerView'", RecyclerView.class);
    target.mLlChatEdit = Utils.findRequiredViewAsType(source, R.id.ll_chat_edit, "field 'mLlChatEdit'", LinearLayout.class);
    target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.ivAudio, "field 'mIvAudio'", ImageView.class);
    target.mBtnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'mBtnAudio'", Button.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
    target.mIvEmo = Utils.findRequiredViewAsType(source, R.id.ivEmo, "field 'mIvEmo'", ImageView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'mIvMore'", ImageView.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'mBtnSend'", Button.class);
    target.mFlEmotionView = Utils.findRequiredViewAsType(source, R.id.flEmotionView, "field 'mFlEmotionView'", FrameLayout.class);
    target.mElEmotion = Utils.findRequiredViewAsType(source, R.id.elEmotion, "field 'mElEmotion'", EmotionLayout.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'mLlMore'", LinearLayout.class);
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // This view is kept as a plain View, with no cast.
    target.mVPlaceholder = Utils.findRequiredView(source, R.id.v_placeholder, "field 'mVPlaceholder'");
    // All five feature buttons share onClickMoreFunction, which must tell them apart by view id.
    // Each one is debounced against repeated taps.
    view = Utils.findRequiredView(source, R.id.iv_chat_pic, "method 'onClickMoreFunction'");
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreFunction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_shot, "method 'onClickMoreFunction'");
    shotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreFunction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_location, "method 'onClickMoreFunction'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreFunction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_video, "method 'onClickMoreFunction'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreFunction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_file, "method 'onClickMoreFunction'");
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreFunction(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second call fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 19 fields that the constructor set.
    target.toolbar = null;
    target.tvRelay = null;
    target.mLlRoot = null;
    target.mLlContent = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.mLlChatEdit = null;
    target.mIvAudio = null;
    target.mBtnAudio = null;
    target.mEtContent = null;
    target.mIvEmo = null;
    target.mIvMore = null;
    target.mBtnSend = null;
    target.mFlEmotionView = null;
    target.mElEmotion = null;
    target.mLlMore = null;
    target.mTvTittle = null;
    target.mIvBack = null;
    target.mVPlaceholder = null;

    // Listeners are detached before the references are dropped, so the buttons no longer point
    // back at the activity.
    picView.setOnClickListener(null);
    picView = null;
    shotView.setOnClickListener(null);
    shotView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    fileView.setOnClickListener(null);
    fileView = null;
  }
}
