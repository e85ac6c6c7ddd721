/*
 * Looks up the four views of WorkbenchSettingsActivity by id in a given root view and assigns them
 * to the activity's fields; unbind sets those fields back to null.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;

public class WorkbenchSettingsActivity_ViewBinding implements Unbinder {
  private WorkbenchSettingsActivity target;

  @UiThread
  public WorkbenchSettingsActivity_ViewBinding(WorkbenchSettingsActivity target, View source) {
    this.target = target;

    // The findRequired calls throw if an id is missing from the layout, naming the field in the
    // message; the typed variants also check the view's class.
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
    target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRvBody = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvBody'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkbenchSettingsActivity target = this.target;
    // Unbinding works once: target is cleared first, so a second call throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTittle = null;
    target.mToolbarDividingLine = null;
    target.refreshLayout = null;
    target.mRvBody = null;
  }
}
