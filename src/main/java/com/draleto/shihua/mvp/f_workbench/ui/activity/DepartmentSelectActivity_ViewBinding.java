/*
 * Butter Knife binding for DepartmentSelectActivity: the constructor finds each bound view in the
 * root view, throwing if one is missing or of the wrong type, and routes save-button clicks to
 * onViewClicked through a debouncing listener. unbind nulls the fields and detaches that listener,
 * and can run once.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class DepartmentSelectActivity_ViewBinding implements Unbinder {
  private DepartmentSelectActivity target;

  private View viewTvSave;

  @UiThread
  public DepartmentSelectActivity_ViewBinding(final DepartmentSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
    target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
    target.mRvBody = Utils.findRequiredViewAsType(source, R.id.rv_body, "field 'mRvBody'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    // Kept separately so unbind can detach the click listener after the target's field is cleared.
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRvNavigation = Utils.findRequiredViewAsType(source, R.id.rv_navigation, "field 'mRvNavigation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentSelectActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTittle = null;
    target.mToolbarDividingLine = null;
    target.mRvBody = null;
    target.mTvSave = null;
    target.mRvNavigation = null;

    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
