/*
 * Wires the two clickable views of GuideOrderActivity's layout to its onViewClick and onViewClick2
 * handlers. The views are kept so that unbind can detach the listeners and drop every reference to
 * the activity.
 */
package com.draleto.shihua.pay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class GuideOrderActivity_ViewBinding implements Unbinder {
    private GuideOrderActivity target;

    private View aboutView;
    private View orderView;

    @UiThread
    public GuideOrderActivity_ViewBinding(final GuideOrderActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id; the quoted text names the handler in that error.
        view = Utils.findRequiredView(source, R.id.tv_guide_about, "method 'onViewClick'");
        aboutView = view;
        // The debouncing listener ignores taps that arrive in quick succession, so a double tap
        // does not start the target screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_guide_order, "method 'onViewClick2'");
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick2();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        aboutView.setOnClickListener(null);
        aboutView = null;
        orderView.setOnClickListener(null);
        orderView = null;
    }
}
