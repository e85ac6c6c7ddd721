/*
 * Binds SettingTeamInfoActivity's title, key label, name field and complete button from the
 * inflated view tree, and routes clicks on the button to the activity's onViewClicked. The
 * constructor fills the activity's fields and keeps the button view so unbind can later detach its
 * listener. unbind nulls everything and may run only once.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;

public class SettingTeamInfoActivity_ViewBinding implements Unbinder {
    private SettingTeamInfoActivity target;

    private View viewBtnComplete;

    @UiThread
    public SettingTeamInfoActivity_ViewBinding(final SettingTeamInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
        target.mTvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'mTvKey'", TextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", DrawableEditText.class);
        // The button is looked up once as a plain View, so the same instance becomes the field,
        // the stored view for unbind and the click source. A missing id fails here with the given
        // description.
        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onViewClicked'");
        target.mBtnComplete = Utils.castView(view, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
        viewBtnComplete = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the current one has
        // been handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingTeamInfoActivity target = this.target;
        // A second unbind throws instead of doing nothing, because the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTittle = null;
        target.mTvKey = null;
        target.mEtName = null;
        target.mBtnComplete = null;

        viewBtnComplete.setOnClickListener(null);
        viewBtnComplete = null;
    }
}
