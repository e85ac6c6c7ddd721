/*
 * Binds SetGroupCardActivity's title text, save button and value input to views found under the
 * given source view, using ButterKnife's Unbinder contract. Clicks on the save button are
 * forwarded to the activity's onViewClicked. unbind clears the fields and the listener and may be
 * called only once.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;

public class SetGroupCardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind is detected.
   */
  private SetGroupCardActivity target;

  /**
   * Kept only so that unbind can detach the click listener it set.
   */
  private View saveView;

  @UiThread
  public SetGroupCardActivity_ViewBinding(SetGroupCardActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
    // A required lookup: if the layout lacks this id, ButterKnife throws here rather than leaving
    // the field null.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    // ButterKnife's debouncing listener drops repeat clicks that come before its reset runs, so a
    // quick double tap on save triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mEtValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'mEtValue'", DrawableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetGroupCardActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTittle = null;
    target.mTvSave = null;
    target.mEtValue = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
