/*
 * Wires a PayResultActivity to its layout. The constructor finds six required views, stores them
 * in the activity's fields and attaches click handlers to the action and back views, and unbind
 * undoes all of that. The two clickable views are also kept in this object's own fields, so their
 * listeners can still be removed after the activity's fields are cleared. unbind may run once; a
 * second call throws.
 */
package com.draleto.shihua.pay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class PayResultActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private PayResultActivity target;
    /**
     * Kept only so unbind can detach its click listener.
     */
    private View payActionView;
    private View backView;

    @UiThread
    public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has a different type;
        // the quoted text names the field in that error.
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
        target.ivPayBg = Utils.findRequiredViewAsType(source, R.id.iv_pay_bg, "field 'ivPayBg'", ImageView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvPayResultTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_result_tip, "field 'tvPayResultTip'", TextView.class);
        // Found as a plain View first, so the same instance can be cast into the field, kept for
        // unbind and given a listener.
        View view = Utils.findRequiredView(source, R.id.tv_pay_action, "field 'tvPayAction' and method 'onViewClicked'");
        target.tvPayAction = Utils.castView(view, R.id.tv_pay_action, "field 'tvPayAction'", TextView.class);
        payActionView = view;
        // The debouncing listener keeps a quick double tap from calling the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_back, "field 'tvBack' and method 'onViewClickedBack'");
        target.tvBack = Utils.castView(view, R.id.tv_btn_back, "field 'tvBack'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayResultActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so a later unbind throws instead of touching views that are already
            // gone.
            this.target = null;
            target.tvTittle = null;
            target.ivPayBg = null;
            target.tvResult = null;
            target.tvPayResultTip = null;
            target.tvPayAction = null;
            target.tvBack = null;
            payActionView.setOnClickListener(null);
            payActionView = null;
            backView.setOnClickListener(null);
            backView = null;
        }
    }
}
