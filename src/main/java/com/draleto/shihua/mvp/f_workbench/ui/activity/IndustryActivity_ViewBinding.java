package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;

public class IndustryActivity_ViewBinding implements Unbinder {
    private IndustryActivity target;

    @UiThread
    public IndustryActivity_ViewBinding(IndustryActivity target, View source) {
        this.target = target;

        // The view under item_search must be an SHSearchView, or binding fails.
        target.searchView = Utils.findRequiredViewAsType(source, R.id.item_search, "field 'searchView'", SHSearchView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The field keeps the tvTittle spelling to match the id tvTittle.
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
        target.clNoneSearch = Utils.findRequiredViewAsType(source, R.id.cl_none, "field 'clNoneSearch'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndustryActivity target = this.target;
        // Unbinding happens once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvTittle = null;
        target.clNoneSearch = null;
    }
}
