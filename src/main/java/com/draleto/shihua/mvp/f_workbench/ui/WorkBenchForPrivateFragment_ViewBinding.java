/*
 * Connects WorkBenchForPrivateFragment to its inflated layout. The constructor looks up five
 * required views into the fragment's fields and attaches debounced click listeners to five more,
 * each forwarding to onViewClicked. The clickable views are kept in fields so unbind can detach
 * their listeners. unbind clears every field and listener, and a second unbind throws.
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

public class WorkBenchForPrivateFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses its null state to detect a repeated
   * call.
   */
  private WorkBenchForPrivateFragment target;

  /**
   * Each holds one click-wired view so unbind can remove its listener: structure, invite member,
   * team manage, address book and conference video, in that order.
   */
  private View view2131362310;
  private View view2131362309;
  private View view2131362311;
  private View view2131362308;
  private View view2131362307;

  @UiThread
  public WorkBenchForPrivateFragment_ViewBinding(final WorkBenchForPrivateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // so a layout change shows up here rather than at first use.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ll_work_admin = Utils.findRequiredViewAsType(source, R.id.ll_work_admin, "field 'll_work_admin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_work_structure, "method 'onViewClicked'");
    view2131362310 = view;
    // Debounced, so a rapid second tap on a bound view is ignored; all five listeners forward the
    // tapped view, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work_invite_member, "method 'onViewClicked'");
    view2131362309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work_team_manage, "method 'onViewClicked'");
    view2131362311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work_enterprise_address_book, "method 'onViewClicked'");
    view2131362308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work_conference_video, "method 'onViewClicked'");
    view2131362307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkBenchForPrivateFragment target = this.target;
    // Guards against a second unbind, which would otherwise touch views whose fields are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tvTittle = null;
    target.mToolbarDividingLine = null;
    target.ivLogo = null;
    target.ll_work_admin = null;

    view2131362310.setOnClickListener(null);
    view2131362310 = null;
    view2131362309.setOnClickListener(null);
    view2131362309 = null;
    view2131362311.setOnClickListener(null);
    view2131362311 = null;
    view2131362308.setOnClickListener(null);
    view2131362308 = null;
    view2131362307.setOnClickListener(null);
    view2131362307 = null;
  }
}
