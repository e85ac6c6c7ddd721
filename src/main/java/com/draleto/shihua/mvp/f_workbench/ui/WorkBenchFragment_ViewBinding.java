/*
 * Connects WorkBenchFragment to its inflated layout: the constructor looks up each required view
 * by id, stores four of them into the fragment's fields and wires nine views to the fragment's two
 * click handlers through ButterKnife's DebouncingOnClickListener. Every clickable view is also
 * kept in a field of this binder so unbind can later detach its listener. unbind may run only
 * once; afterwards the fragment's bound fields are null and the binder is unusable.
 */
package com.draleto.shihua.mvp.f_workbench.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.draleto.shihua.R;

public class WorkBenchFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null here marks the bindings as already released.
     */
    private WorkBenchFragment target;

    /**
     * Kept only so unbind can detach listeners; each anonymous listener captures target, so
     * leaving them attached would keep the fragment reachable from these views.
     */
    private View viewStructure;
    private View viewInviteMember;
    private View viewWorkBenchManage;
    private View viewTeamManage;
    private View viewEnterpriseAddressBook;
    private View viewConferenceVideo;
    private View viewConferenceTel;
    private View viewLogo;
    private View viewWorkSetting;

    /**
     * Must run on the UI thread with source as the fragment's root view. findRequiredView and
     * findRequiredViewAsType throw IllegalStateException, quoting the description string, when an
     * id is missing or the view has the wrong type, so a layout lacking any of these ids fails
     * here instead of later.
     */
    @UiThread
    public WorkBenchFragment_ViewBinding(final WorkBenchFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        View view;
        // iv_logo is both a field and a click target, so it is looked up once and then cast with
        // castView, which fails unless the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onBarViewClicked'");
        target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        viewLogo = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable
        // it posts re-enables them; the fragment's own ClickUtils check runs on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBarViewClicked(p0);
            }
        });
        // ll_work_admin has no click handler, so only its field is bound.
        target.ll_work_admin = Utils.findRequiredViewAsType(source,R.id.ll_work_admin,"field 'll_work_admin'", LinearLayout.class);

        // All seven entry-grid views share onViewClicked, which dispatches on view.getId(); the
        // local view variable is reused, so each view is saved to its own field before the next
        // lookup.
        view = Utils.findRequiredView(source, R.id.ll_work_structure, "method 'onViewClicked'");
        viewStructure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_work_invite_member, "method 'onViewClicked'");
        viewInviteMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_work_work_bench_manage, "method 'onViewClicked'");
        viewWorkBenchManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_work_team_manage, "method 'onViewClicked'");
        viewTeamManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_work_enterprise_address_book, "method 'onViewClicked'");
        viewEnterpriseAddressBook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_work_conference_video, "method 'onViewClicked'");
        viewConferenceVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_work_conference_tel, "method 'onViewClicked'");
        viewConferenceTel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_work_setting has no fragment field; it only routes to onBarViewClicked, like iv_logo.
        view = Utils.findRequiredView(source, R.id.iv_work_setting, "method 'onBarViewClicked'");
        viewWorkSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBarViewClicked(p0);
            }
        });
    }

    /**
     * target is read and cleared first, so a second call throws IllegalStateException instead of
     * repeating the teardown. After this the fragment's tvTitle, refreshLayout, ivLogo and
     * ll_work_admin are null, so fragment code must not touch them.
     */
    @Override
    @CallSuper
    public void unbind() {
        WorkBenchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.refreshLayout = null;
        target.ivLogo = null;
        target.ll_work_admin = null;

        // Detaches every listener the constructor installed, the same nine views, and drops each
        // reference.
        viewLogo.setOnClickListener(null);
        viewLogo = null;
        viewStructure.setOnClickListener(null);
        viewStructure = null;
        viewInviteMember.setOnClickListener(null);
        viewInviteMember = null;
        viewWorkBenchManage.setOnClickListener(null);
        viewWorkBenchManage = null;
        viewTeamManage.setOnClickListener(null);
        viewTeamManage = null;
        viewEnterpriseAddressBook.setOnClickListener(null);
        viewEnterpriseAddressBook = null;
        viewConferenceVideo.setOnClickListener(null);
        viewConferenceVideo = null;
        viewConferenceTel.setOnClickListener(null);
        viewConferenceTel = null;
        viewWorkSetting.setOnClickListener(null);
        viewWorkSetting = null;
    }
}
