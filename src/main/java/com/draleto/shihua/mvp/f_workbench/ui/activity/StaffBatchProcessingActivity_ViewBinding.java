/*
 * Binds StaffBatchProcessingActivity's title, save text, staff list and toolbar divider from the
 * inflated view tree, and routes debounced clicks on the save text to the no-argument
 * onViewClicked. The save view is kept so unbind can remove its listener after nulling the
 * activity's fields. unbind works once and throws on a second call.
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

public class StaffBatchProcessingActivity_ViewBinding implements Unbinder {
    private StaffBatchProcessingActivity target;

    private View viewTvSave;

    @UiThread
    public StaffBatchProcessingActivity_ViewBinding(final StaffBatchProcessingActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
        viewTvSave = view;
        // Repeat clicks that arrive before the current one is handled are dropped, so one confirm
        // tap triggers one dialog or picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mRvStaffName = Utils.findRequiredViewAsType(source, R.id.rv_staff_name, "field 'mRvStaffName'", RecyclerView.class);
        // No cast is made here because the field is declared as a plain View.
        target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        StaffBatchProcessingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTittle = null;
        target.mTvSave = null;
        target.mRvStaffName = null;
        target.mToolbarDividingLine = null;

        // Removing the listener drops the anonymous listener, which captured the activity, so the
        // view no longer holds a path to it.
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
    }
}
