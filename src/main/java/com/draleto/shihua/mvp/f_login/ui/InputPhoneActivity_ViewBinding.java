/*
 * Butter Knife binding for InputPhoneActivity. The constructor looks up the four views in source,
 * writes them into the activity's fields, and wires the Next button to onViewClicked through a
 * debouncing click listener. unbind reverses this by clearing those fields and the listener, and
 * it may run only once.
 */
package com.draleto.shihua.mvp.f_login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;

public class InputPhoneActivity_ViewBinding implements Unbinder {
  private InputPhoneActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View btnNextView;

  @UiThread
  public InputPhoneActivity_ViewBinding(final InputPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife puts the description string into the error it raises when the id is absent from
    // the layout.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", DrawableEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
    target.mTvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'mTvContentTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mBtnNext = null;
    target.mToolbarDividingLine = null;
    target.mTvContentTitle = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
