/*
 * Binds SetPasswordActivity's divider, two password fields and action button to the views under
 * source by id. Action button clicks go to onViewClicked with the clicked view, which the activity
 * switches on by id. unbind clears those fields and the click listener, and throws if the bindings
 * were already cleared.
 */
package com.draleto.shihua.mvp.f_login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View btnActionDoView;

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
    target.mEtInputNewPassword = Utils.findRequiredViewAsType(source, R.id.et_input_new_password, "field 'mEtInputNewPassword'", DrawableEditText.class);
    target.mEtInputPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_input_password_again, "field 'mEtInputPasswordAgain'", DrawableEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_action_do, "field 'mBtnActionDo' and method 'onViewClicked'");
    target.mBtnActionDo = Utils.castView(view, R.id.btn_action_do, "field 'mBtnActionDo'", Button.class);
    btnActionDoView = view;
    // Passes the clicked view through so onViewClicked can check its id; the debouncing listener
    // filters repeated clicks before doClick runs.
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
    SetPasswordActivity target = this.target;
    // target is nulled right after this check, so only the first unbind passes it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarDividingLine = null;
    target.mEtInputNewPassword = null;
    target.mEtInputPasswordAgain = null;
    target.mBtnActionDo = null;

    btnActionDoView.setOnClickListener(null);
    btnActionDoView = null;
  }
}
