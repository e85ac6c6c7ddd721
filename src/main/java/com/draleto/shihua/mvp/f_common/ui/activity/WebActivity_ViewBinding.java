/*
 * Binds WebActivity's @BindView fields to views in its layout and clears them on unbind, following
 * ButterKnife's Unbinder contract. Every view is required: a missing id or a wrong type throws
 * during binding, with the quoted field name in the message.
 */
package com.draleto.shihua.mvp.f_common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTitle'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvClose'", TextView.class);
        target.pbWeb = Utils.findRequiredViewAsType(source, R.id.pb_web, "field 'pbWeb'", ProgressBar.class);
        target.flWebView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'flWebView'", FrameLayout.class);
        target.tvWeb = Utils.findRequiredViewAsType(source, R.id.tv_web, "field 'tvWeb'", TextView.class);
        // The divider is looked up as a plain View, so it only needs to exist and can be of any
        // class.
        target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        // Calling unbind a second time throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbinding, each bound field is null again, so later code must not use them.
        target.toolbar = null;
        target.tvTitle = null;
        target.tvClose = null;
        target.pbWeb = null;
        target.flWebView = null;
        target.tvWeb = null;
        target.mToolbarDividingLine = null;
    }
}
