/*
 * Wires GroupNoticeActivity's @BindView fields and click handler to the inflated views. The
 * constructor looks up every view by id, casts each to its field type, and attaches debouncing
 * click listeners to the title and save views that forward to onViewClicked. unbind() reverses
 * this by clearing every field and detaching both listeners, and it may run only once.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class GroupNoticeActivity_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind, and null means the bindings are already cleared.
   */
  private GroupNoticeActivity mTarget;

  /**
   * Kept so unbind can detach the click listener from the exact view it was set on.
   */
  private View mTvTittleView;

  private View mTvSaveView;

  @UiThread
  public GroupNoticeActivity_ViewBinding(final GroupNoticeActivity target, View source) {
    this.mTarget = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted field name goes into the error message.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field \'mIvBack\'", ImageView.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field \'mLlBack\'", LinearLayout.class);
    target.mVPlaceholder = Utils.findRequiredView(source, R.id.v_placeholder, "field \'mVPlaceholder\'");
    // The view is found first as a plain View, so the same instance gets both the field cast and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tvTittle, "field \'mTvTittle\' and method \'onViewClicked\'");
    target.mTvTittle = Utils.castView(view, R.id.tvTittle, "field \'mTvTittle\'", TextView.class);
    mTvTittleView = view;
    // A debouncing listener drops a repeat click that arrives before the previous one is handled,
    // so onViewClicked is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field \'mTvSave\' and method \'onViewClicked\'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field \'mTvSave\'", TextView.class);
    mTvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLordInfo = Utils.findRequiredViewAsType(source, R.id.lord_info, "field \'mLordInfo\'", Group.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field \'mIvAvatar\'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field \'mTvName\'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field \'mTvTime\'", TextView.class);
    target.mDividerLine = Utils.findRequiredView(source, R.id.divider_line, "field \'mDividerLine\'");
    target.mEtNotice = Utils.findRequiredViewAsType(source, R.id.et_notice, "field \'mEtNotice\'", EditText.class);
    target.mClBody = Utils.findRequiredViewAsType(source, R.id.cl_body, "field \'mClBody\'", ConstraintLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'mToolbar\'", Toolbar.class);
    target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field \'mToolbarDividingLine\'");
    target.mRootToolbar = Utils.findRequiredViewAsType(source, R.id.root_toolbar, "field \'mRootToolbar\'", AppBarLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field \'mScrollView\'", ScrollView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field \'mTvNotice\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNoticeActivity target = this.mTarget;
    // A second unbind fails fast, because mTarget is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mIvBack = null;
    target.mLlBack = null;
    target.mVPlaceholder = null;
    target.mTvTittle = null;
    target.mTvSave = null;
    target.mLordInfo = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mDividerLine = null;
    target.mEtNotice = null;
    target.mClBody = null;
    target.mToolbar = null;
    target.mToolbarDividingLine = null;
    target.mRootToolbar = null;
    target.mScrollView = null;
    target.mTvNotice = null;

    // Clearing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    mTvTittleView.setOnClickListener(null);
    mTvTittleView = null;
    mTvSaveView.setOnClickListener(null);
    mTvSaveView = null;
  }
}
