/*
 * Connects the two buttons of SHConfirmPopupView to its onViewClicked method and removes that
 * wiring in unbind. Each button is found by id in the given root and gets a
 * DebouncingOnClickListener, so taps in quick succession are dropped after the first. The view
 * references are kept so that unbind can clear their listeners.
 */
package com.draleto.shihua.mvp.f_workbench.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class SHConfirmPopupView_ViewBinding implements Unbinder {
  private SHConfirmPopupView target;

  private View viewTvLeft;

  private View viewTvRight;

  @UiThread
  public SHConfirmPopupView_ViewBinding(final SHConfirmPopupView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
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
    // Unbinding runs once and a second call throws; clearing the listeners stops later taps from
    // reaching the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
