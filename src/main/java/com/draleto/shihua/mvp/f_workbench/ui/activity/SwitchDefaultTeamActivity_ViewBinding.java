/*
 * Connects SwitchDefaultTeamActivity's annotated fields to views found by id in the source view,
 * and routes taps on the save view to onViewClicked through a DebouncingOnClickListener. unbind
 * clears those fields and removes that listener. It can run only once, because a second call
 * throws IllegalStateException.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;

public class SwitchDefaultTeamActivity_ViewBinding implements Unbinder {
  private SwitchDefaultTeamActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View viewTvSave;

  @UiThread
  public SwitchDefaultTeamActivity_ViewBinding(final SwitchDefaultTeamActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
    // The view is looked up once and then used both for the field cast and for the click listener.
    // A missing id makes findRequiredView throw.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRvBody = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvBody'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchDefaultTeamActivity target = this.target;
    // Clearing target first makes any repeated unbind fail here instead of writing nulls a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTittle = null;
    target.mTvSave = null;
    target.mToolbarDividingLine = null;
    target.refreshLayout = null;
    target.mRvBody = null;

    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
