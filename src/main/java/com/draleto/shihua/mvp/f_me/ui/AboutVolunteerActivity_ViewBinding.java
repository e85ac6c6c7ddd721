/*
 * Binds AboutVolunteerActivity to its layout. The constructor finds each required view in source,
 * fills the activity's five view fields and attaches debouncing click listeners: the share rows
 * and the version row call onViewClicked, the three footer links call onViewClickedBottom. Each
 * clickable view is kept in a field here so unbind can later detach its listener. unbind clears
 * the activity's fields and these references, and calling it twice throws because target is
 * already null. Adding a bound field or click id to the activity requires matching lines in both
 * the constructor and unbind.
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

public class AboutVolunteerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind, which treats null as already cleared.
   */
  private AboutVolunteerActivity target;

  /**
   * These six view references exist only so unbind can remove the listeners set below.
   */
  private View rlWxFriendView;

  private View rlWxCommentsView;

  private View checkVersionView;

  private View serviceAgreementView;

  private View privacyPolicyView;

  private View officialWebsiteView;

  /**
   * Must run on the UI thread; a missing view or one of the wrong type makes the Utils lookup
   * throw, quoting the description string passed in.
   */
  @UiThread
  public AboutVolunteerActivity_ViewBinding(AboutVolunteerActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTitle'", TextView.class);
    target.appVersionName = Utils.findRequiredViewAsType(source, R.id.app_version_name, "field 'appVersionName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_about_logo, "field 'imageView'", ImageView.class);
    // A single lookup backs both the field and the click handler, as its description says.
    view = Utils.findRequiredView(source, R.id.rl_wx_friend, "field 'rlWxFriend' and method 'onViewClicked'");
    target.rlWxFriend = Utils.castView(view, R.id.rl_wx_friend, "field 'rlWxFriend'", RelativeLayout.class);
    rlWxFriendView = view;
    // Clicks after the first are ignored until a reset posted to the main thread runs, so a fast
    // double tap triggers one share only.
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
    // No activity field is bound for the version row, only its listener.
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
    // Kept in a local because this.target is nulled next, and the activity fields still need
    // clearing.
    AboutVolunteerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.appVersionName = null;
    target.imageView = null;
    target.rlWxFriend = null;
    target.rlWxComments = null;

    // Each anonymous listener holds the activity, so removing it drops that reference from the
    // view.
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
