/*
 * Finds the activity's views by id, assigns them to its fields, and sends clicks on the department
 * button and the add-member button to onViewClicked through debouncing listeners. unbind reverses
 * all of this once.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;

public class TeamStructManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private TeamStructManageActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewAddSettingDepartment;

  private View viewAddMember;

  @UiThread
  public TeamStructManageActivity_ViewBinding(final TeamStructManageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.item_search, "field 'searchView'", SHSearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.clNone = Utils.findRequiredViewAsType(source, R.id.cl_none, "field 'clNone'", ConstraintLayout.class);
    // One view serves both as the tvBottomRight field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_add_setting_department, "field 'tvBottomRight' and method 'onViewClicked'");
    target.tvBottomRight = Utils.castView(view, R.id.tv_add_setting_department, "field 'tvBottomRight'", TextView.class);
    viewAddSettingDepartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The add-member button is bound for clicks only; no field holds it.
    view = Utils.findRequiredView(source, R.id.tv_add_member, "method 'onViewClicked'");
    viewAddMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamStructManageActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTittle = null;
    target.searchView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.clNone = null;
    target.tvBottomRight = null;

    // Listeners are removed before the references are dropped, so no stale click reaches a
    // finished activity.
    viewAddSettingDepartment.setOnClickListener(null);
    viewAddSettingDepartment = null;
    viewAddMember.setOnClickListener(null);
    viewAddMember = null;
  }
}
