/*
 * Connects the login activity's fields and click handlers to views in its inflated layout, and
 * undoes that connection on request. The constructor looks up each required view, stores it on the
 * target, and routes taps on the login button and the remember row to the activity's single
 * onViewClicked method. It keeps those two clickable views so unbind can detach their listeners.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;

public class VolunteerLoginActivity_ViewBinding implements Unbinder {
  private VolunteerLoginActivity target;

  private View btnLoginView;

  private View rememberPwdView;

  @UiThread
  public VolunteerLoginActivity_ViewBinding(final VolunteerLoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.etPwd = Utils.<DrawableEditText>findRequiredViewAsType(source, R.id.et_pwd, "", DrawableEditText.class);
    target.etAccount = Utils.<DrawableEditText>findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", DrawableEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, which
    // keeps a double tap from starting two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_remember_pwd, "method 'onViewClicked'");
    rememberPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerLoginActivity target = this.target;
    // The target reference is cleared on the first call, so calling unbind twice fails here rather
    // than silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTittle = null;
    target.ivCheck = null;
    target.etPwd = null;
    target.etAccount = null;
    target.btnLogin = null;
    target.scrollView = null;

    // Detaching the listeners drops their references to the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    rememberPwdView.setOnClickListener(null);
    rememberPwdView = null;
  }
}
