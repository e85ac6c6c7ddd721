package com.draleto.shihua.mvp.f_login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

/**
 * Connects a ResetPwdActivity to the views under source. It fills seven view fields and sends
 * clicks from tv_get_code and btn_save to onViewClicked. unbind reverses both.
 */
public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners.
   */
  private View viewTvGetCode;

  private View viewBtnSave;

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // The id is named tvTittle and the field is named tvTitle, and each must keep that exact
    // spelling. Any missing id makes findRequiredViewAsType fail at once.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTitle'", TextView.class);
    target.inputTelNum = Utils.findRequiredViewAsType(source, R.id.input_tel_num, "field 'inputTelNum'", EditText.class);
    // tv_get_code is both a field and a click source, so it is found once and then cast into
    // tvGetCode. That same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInputConfirmCode = Utils.findRequiredViewAsType(source, R.id.et_input_confirm_code, "field 'etInputConfirmCode'", EditText.class);
    target.etInputNewPassword = Utils.findRequiredViewAsType(source, R.id.et_input_new_password, "field 'etInputNewPassword'", EditText.class);
    target.etInputPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_input_password_again, "field 'etInputPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    // The debouncing listener drops a repeated tap that arrives before the previous click is
    // handled, so one double tap cannot start two requests.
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
    ResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at the null check.
    this.target = null;

    target.tvTitle = null;
    target.inputTelNum = null;
    target.tvGetCode = null;
    target.etInputConfirmCode = null;
    target.etInputNewPassword = null;
    target.etInputPasswordAgain = null;
    target.btnSave = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
