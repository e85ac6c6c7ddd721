/*
 * Connects SetServiceAddressActivity's address field, save button and toolbar divider to views
 * found under a source view, and sends save-button clicks to onViewClicked. The constructor fills
 * the fields and keeps the button so unbind can detach its click listener later. unbind nulls the
 * fields and that listener and works once only.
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

public class SetServiceAddressActivity_ViewBinding implements Unbinder {
  private SetServiceAddressActivity target;

  private View saveButtonView;

  @UiThread
  public SetServiceAddressActivity_ViewBinding(final SetServiceAddressActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks this id.
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", DrawableEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    saveButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SetServiceAddressActivity target = this.target;
    // A second unbind is rejected here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAddress = null;
    target.mBtnSave = null;
    target.mToolbarDividingLine = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
