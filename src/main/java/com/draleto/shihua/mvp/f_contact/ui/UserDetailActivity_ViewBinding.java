/*
 * Connects UserDetailActivity's fields and click handler to views looked up by id in the source
 * view. Taps on back, call, send message and video meeting all reach onViewClicked through
 * debouncing listeners. The constructor writes directly into the activity's fields. unbind nulls
 * those fields and detaches the listeners, and it may run only once.
 */
package com.draleto.shihua.mvp.f_contact.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private UserDetailActivity target;

  /**
   * These views are kept only so unbind can detach their click listeners. The back button has no
   * field of its own on the activity.
   */
  private View backView;
  private View callView;
  private View sendMsgView;
  private View videoMeetingView;

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'mTvCall' and method 'onViewClicked'");
    target.mTvCall = Utils.castView(view, R.id.tv_call, "field 'mTvCall'", TextView.class);
    callView = view;
    // A debouncing listener forwards to onViewClicked and keeps a burst of rapid taps from all
    // reaching the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'mTvSendMsg' and method 'onViewClicked'");
    target.mTvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'mTvSendMsg'", TextView.class);
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_meeting, "field 'mTvVideoMeeting' and method 'onViewClicked'");
    target.mTvVideoMeeting = Utils.castView(view, R.id.tv_video_meeting, "field 'mTvVideoMeeting'", TextView.class);
    videoMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mIvAvatarShape = Utils.findRequiredViewAsType(source, R.id.iv_avatar_shape, "field 'mIvAvatarShape'", ImageView.class);
    target.mRvDetails = Utils.findRequiredViewAsType(source, R.id.rv_details, "field 'mRvDetails'", RecyclerView.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    // The back button is looked up only to attach its click handler; no activity field receives
    // it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvNick = null;
    target.mTvCall = null;
    target.mTvSendMsg = null;
    target.mTvVideoMeeting = null;
    target.mIvAvatar = null;
    target.mIvAvatarShape = null;
    target.mRvDetails = null;
    target.mClRoot = null;

    // Removes each listener so the views no longer hold the activity through the anonymous
    // listener classes.
    callView.setOnClickListener(null);
    callView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    videoMeetingView.setOnClickListener(null);
    videoMeetingView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
