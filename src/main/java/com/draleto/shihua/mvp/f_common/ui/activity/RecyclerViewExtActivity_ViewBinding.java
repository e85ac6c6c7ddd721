/*
 * Binds RecyclerViewExtActivity's @BindView fields to views in its layout and clears them again.
 * ButterKnife creates this binder with the activity and its root view, then calls unbind when the
 * binding ends. Each lookup requires the view to exist with the expected type, and the quoted
 * field name appears in the error if it does not.
 */
package com.draleto.shihua.mvp.f_common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.draleto.shihua.R;

public class RecyclerViewExtActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; a null value afterwards marks the binding as cleared.
     */
    private RecyclerViewExtActivity target;

    @UiThread
    public RecyclerViewExtActivity_ViewBinding(RecyclerViewExtActivity target, View source) {
        this.target = target;

        // Ids must match the @BindView annotations on the activity's fields. A missing view, or
        // one of another type, makes the lookup throw during binding.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_frag_me, "field 'recyclerView'", RecyclerView.class);
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.headSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'headSearch'", LinearLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.item_search, "field 'searchView'", SearchView.class);
        target.indexBar = Utils.findRequiredViewAsType(source, R.id.index_bar_recycle, "field 'indexBar'", IndexBar.class);
        target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'tvSideBarHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecyclerViewExtActivity target = this.target;
        // A second call to unbind throws, so each binder can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to the old layout's views.
        target.toolbar = null;
        target.recyclerView = null;
        target.tvTittle = null;
        target.tvSave = null;
        target.headSearch = null;
        target.searchView = null;
        target.indexBar = null;
        target.tvSideBarHint = null;
    }
}
