/*
 * Fills the three annotated view fields of a VideoPlanAdapter from a source view, looking each one
 * up by id. unbind clears them again. The object can be unbound only once, because the first
 * unbind drops its reference to the adapter.
 */
package com.draleto.shihua.mvp.f_conference.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class VideoPlanAdapter_ViewBinding implements Unbinder {
    private VideoPlanAdapter target;

    @UiThread
    public VideoPlanAdapter_ViewBinding(VideoPlanAdapter target, View source) {
        this.target = target;

        // ButterKnife's required lookups fail when the id is missing or the view has the wrong
        // type, and they use the quoted field name in the error.
        target.mImgConf = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mImgConf'", ImageView.class);
        target.mTvConfName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvConfName'", TextView.class);
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlanAdapter target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding no longer holds the adapter
        // even though the fields are reset through the local copy.
        this.target = null;

        target.mImgConf = null;
        target.mTvConfName = null;
        target.mLine = null;
    }
}
