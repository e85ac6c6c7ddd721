/*
 * Wires the views of VideoConfCallInActivity's layout into its annotated fields and routes both
 * button clicks to onViewClicked, then undoes all of it in unbind. The constructor looks up each
 * id in the source view with the required-view helpers, which throw when an id is missing or the
 * view has the wrong type, so the layout must contain every bound id. The two button views are
 * kept so unbind can detach their listeners after clearing the target's fields.
 */
package com.draleto.shihua.mvp.f_conference.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class VideoConfCallInActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private VideoConfCallInActivity target;

    private View answerView;
    private View refuseView;

    @UiThread
    public VideoConfCallInActivity_ViewBinding(VideoConfCallInActivity target, View source) {
        this.target = target;

        View view;
        target.mAivHead = Utils.findRequiredViewAsType(source, R.id.aiv_head, "field 'mAivHead'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mTvVideoId = Utils.findRequiredViewAsType(source, R.id.tv_video_id, "field 'mTvVideoId'", TextView.class);
        target.mVMideles = Utils.findRequiredView(source, R.id.v_mideles, "field 'mVMideles'");
        view = Utils.findRequiredView(source, R.id.btn_answer, "field 'mBtnAnswer' and method 'onViewClicked'");
        target.mBtnAnswer = Utils.castView(view, R.id.btn_answer, "field 'mBtnAnswer'", Button.class);
        answerView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a quick double tap cannot run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'mBtnRefuse' and method 'onViewClicked'");
        target.mBtnRefuse = Utils.castView(view, R.id.btn_refuse, "field 'mBtnRefuse'", Button.class);
        refuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoConfCallInActivity target = this.target;
        // A second unbind call fails here instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAivHead = null;
        target.mTvName = null;
        target.mTvTip = null;
        target.mTvVideoId = null;
        target.mVMideles = null;
        target.mBtnAnswer = null;
        target.mBtnRefuse = null;
        target.mBottomLayout = null;

        // Removing the listeners stops the button views from holding a reference back to the
        // activity.
        answerView.setOnClickListener(null);
        answerView = null;
        refuseView.setOnClickListener(null);
        refuseView = null;
    }
}
