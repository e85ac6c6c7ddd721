/*
 * Fills SetPrivacyActivity's four view fields by ID from the source view. The required lookups
 * throw if a view is missing or has the wrong type. unbind clears them, and it can run only once
 * per binding.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class SetPrivacyActivity_ViewBinding implements Unbinder {
    private SetPrivacyActivity target;

    @UiThread
    public SetPrivacyActivity_ViewBinding(SetPrivacyActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws when the ID is absent or the view is not a Switch;
        // the string names the field in that error.
        target.mSwitchSetPrivacy = Utils.findRequiredViewAsType(source, R.id.switch_set, "field 'mSwitchSetPrivacy'", Switch.class);
        target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
        target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
        target.mDividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'mDividerLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPrivacyActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity's views be released after unbinding.
        target.mSwitchSetPrivacy = null;
        target.mTvTittle = null;
        target.mTvValue = null;
        target.mDividerLine = null;
    }
}
