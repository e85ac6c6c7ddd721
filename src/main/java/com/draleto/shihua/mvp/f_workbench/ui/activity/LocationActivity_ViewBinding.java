/*
 * ButterKnife view binding for LocationActivity. It assigns the title, list and refresh layout
 * from the root view, and unbind() nulls them. After unbind the activity's fields are null, and
 * unbinding twice throws.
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

public class LocationActivity_ViewBinding implements Unbinder {
    private LocationActivity target;

    /**
     * Each lookup throws if the id is missing or the view is of another type, so a changed layout
     * fails here at bind time.
     */
    @UiThread
    public LocationActivity_ViewBinding(LocationActivity target, View source) {
        this.target = target;

        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationActivity target = this.target;
        // The target is cleared before the fields, so a second unbind() reaches this check rather
        // than repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTittle = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
