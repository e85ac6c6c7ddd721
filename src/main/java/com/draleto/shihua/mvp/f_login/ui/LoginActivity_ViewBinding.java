package com.draleto.shihua.mvp.f_login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;

/**
 * Wires the login screen's views and its five clickable views into the activity by resource id.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View[] clickViews;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etLoginAccount'", DrawableEditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", DrawableEditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.ivLoginScan = Utils.findRequiredViewAsType(source, R.id.iv_login_scan, "field 'ivLoginScan'", ImageView.class);
    target.tvRegistered = Utils.findRequiredViewAsType(source, R.id.tv_registered, "field 'tvRegistered'", TextView.class);
    target.tvBackpwd = Utils.findRequiredViewAsType(source, R.id.tv_backpwd, "field 'tvBackpwd'", TextView.class);
    target.mIvSetServiceAddressTips = Utils.findRequiredViewAsType(source, R.id.iv_set_service_address_tips, "field 'mIvSetServiceAddressTips'", ImageView.class);
    target.mIvSetserviceAddress = Utils.findRequiredViewAsType(source, R.id.iv_set_service_address, "field 'mIvSetserviceAddress'", ImageView.class);
    target.scLogin = Utils.findRequiredViewAsType(source, R.id.sc_login, "field 'scLogin'", ConstraintLayout.class);

    clickViews = new View[] {target.btnLogin, target.ivLoginScan, target.tvRegistered, target.tvBackpwd,
        target.mIvSetserviceAddress};
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    for (View view : clickViews) {
      view.setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginAccount = null;
    target.etLoginPwd = null;
    target.btnLogin = null;
    target.imgLogo = null;
    target.ivLoginScan = null;
    target.tvRegistered = null;
    target.tvBackpwd = null;
    target.mIvSetServiceAddressTips = null;
    target.mIvSetserviceAddress = null;
    target.scLogin = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
