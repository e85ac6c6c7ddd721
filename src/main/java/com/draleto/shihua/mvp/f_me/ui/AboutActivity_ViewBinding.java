/*
 * Wires AboutActivity to its layout. The constructor looks up each required view in source, stores
 * five of them in the activity's fields and attaches debouncing click listeners that route the two
 * share rows and the version row to onViewClicked and the three footer links to
 * onViewClickedBottom. Each clickable view is also kept in a field here so that unbind can detach
 * its listener. unbind nulls the activity's fields and these references, and a second call throws
 * because target is already null. Any new bound field or click id in the activity needs matching
 * lines in both the constructor and unbind.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null as its already-cleared
   * marker.
   */
  private AboutActivity target;

  /**
   * This and the five view fields below are held only so unbind can remove their listeners.
   */
  private View rlWxFriendView;

  private View rlWxCommentsView;

  private View checkVersionView;

  private View serviceAgreementView;

  private View privacyPolicyView;

  private View officialWebsiteView;

  /**
   * Must run on the UI thread; a missing id or a view of the wrong type makes the ButterKnife
   * Utils lookup throw, quoting the field or method description passed in.
   */
  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTitle'", TextView.class);
    target.appVersionName = Utils.findRequiredViewAsType(source, R.id.app_version_name, "field 'appVersionName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_about_logo, "field 'imageView'", ImageView.class);
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.rl_wx_friend, "field 'rlWxFriend' and method 'onViewClicked'");
    target.rlWxFriend = Utils.castView(view, R.id.rl_wx_friend, "field 'rlWxFriend'", RelativeLayout.class);
    rlWxFriendView = view;
    // The debouncing listener ignores further clicks until a reset it posts to the main thread has
    // run, so a rapid double tap starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx_comments, "field 'rlWxComments' and method 'onViewClicked'");
    target.rlWxComments = Utils.castView(view, R.id.rl_wx_comments, "field 'rlWxComments'", RelativeLayout.class);
    rlWxCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version row has no field in the activity, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_check_version, "method 'onViewClicked'");
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_agreement, "method 'onViewClickedBottom'");
    serviceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedBottom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClickedBottom'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedBottom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_official_website, "method 'onViewClickedBottom'");
    officialWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedBottom(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the lines below can still null the
    // activity's fields.
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.appVersionName = null;
    target.imageView = null;
    target.rlWxFriend = null;
    target.rlWxComments = null;

    // Removing each listener releases the anonymous class, which holds a reference to the
    // activity.
    rlWxFriendView.setOnClickListener(null);
    rlWxFriendView = null;
    rlWxCommentsView.setOnClickListener(null);
    rlWxCommentsView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    serviceAgreementView.setOnClickListener(null);
    serviceAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    officialWebsiteView.setOnClickListener(null);
    officialWebsiteView = null;
  }
}
