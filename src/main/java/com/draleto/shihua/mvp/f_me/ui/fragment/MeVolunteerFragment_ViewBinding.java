/*
 * Attaches MeVolunteerFragment's title, toolbar, recycler view, refresh layout and divider views
 * to its fields, and clears them on unbind. The typed lookups fail, naming the field, when the id
 * is missing or the view has another type, while the divider accepts any View. Because target is
 * cleared before the fields are nulled, a repeated unbind throws instead of running twice.
 */
package com.draleto.shihua.mvp.f_me.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;

public class MeVolunteerFragment_ViewBinding implements Unbinder {
  private MeVolunteerFragment target;

  @UiThread
  public MeVolunteerFragment_ViewBinding(MeVolunteerFragment target, View source) {
    this.target = target;

    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_frag_me, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeVolunteerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTittle = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.mToolbarDividingLine = null;
  }
}
