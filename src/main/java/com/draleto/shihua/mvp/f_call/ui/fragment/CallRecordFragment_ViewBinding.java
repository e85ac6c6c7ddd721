/*
 * Connects CallRecordFragment's view fields and click handlers to the inflated layout, and
 * disconnects them in unbind. The constructor looks up each required view by id, failing if one is
 * missing or of the wrong type, and assigns the fields. Clicks on five views are routed to the
 * fragment's click methods through DebouncingOnClickListener. Those five views are also kept in
 * fields here. After nulling the fragment's view fields, unbind uses them to remove the listeners.
 */
package com.draleto.shihua.mvp.f_call.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.draleto.shihua.R;

public class CallRecordFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used to detect a second unbind.
   */
  private CallRecordFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners. iv_tip_close and
   * ll_call_record_del have no field in the fragment, so they are held only here.
   */
  private View sureView;

  private View rightView;

  private View fabView;

  private View closeTipView;

  private View deleteView;

  @UiThread
  public CallRecordFragment_ViewBinding(final CallRecordFragment target, View source) {
    this.target = target;

    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_call_record, "field 'constraintLayout'", ConstraintLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tabLayout'", SegmentTabLayout.class);
    View view;
    // tv_sure is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'clickSure'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    // Each listener forwards to one fragment method. DebouncingOnClickListener ignores a click
    // that follows another in quick succession, so a double tap does not run the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSure();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'clickRight'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRight();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_call_record, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.call_fab, "field 'fab' and method 'clickCallFab'");
    target.fab = Utils.castView(view, R.id.call_fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCallFab();
      }
    });
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_call_delete, "field 'ivDelete'", ImageView.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    // Only the method is bound for this view; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_tip_close, "method 'clickCloseTip'");
    closeTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseTip();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_record_del, "method 'clickDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallRecordFragment target = this.target;
    // A second call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment view fields are nulled first. The click listeners are then removed so the views no
    // longer call into the fragment.
    target.constraintLayout = null;
    target.tabLayout = null;
    target.tvSure = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.fab = null;
    target.ivDelete = null;
    target.ll_tip = null;

    sureView.setOnClickListener(null);
    sureView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    closeTipView.setOnClickListener(null);
    closeTipView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
