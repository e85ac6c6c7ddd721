/*
 * ButterKnife view binding for EnterpriseAddressBookActivity. The constructor looks up five views
 * in the given root view and assigns them to the activity's fields, and unbind() clears those
 * fields again. The activity must not read these fields before construction or after unbind. A
 * second unbind() call throws.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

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

/**
 * Holds the activity only between construction and the first unbind(). A null target marks the
 * binding as already released.
 */
public class EnterpriseAddressBookActivity_ViewBinding implements Unbinder {
    private EnterpriseAddressBookActivity target;

    @UiThread
    public EnterpriseAddressBookActivity_ViewBinding(EnterpriseAddressBookActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has the wrong type, so a
        // layout change fails here instead of as a later null field. Field names need not match
        // ids: tvTitle comes from R.id.tvTittle and tvBottomRight from
        // R.id.tv_add_setting_department.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvBottomRight = Utils.findRequiredViewAsType(source, R.id.tv_add_setting_department, "field 'tvBottomRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterpriseAddressBookActivity target = this.target;
        // The target is nulled before the fields are cleared, so a repeated call hits this check
        // rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvBottomRight = null;
    }
}
