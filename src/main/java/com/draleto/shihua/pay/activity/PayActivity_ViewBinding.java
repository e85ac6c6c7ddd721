/*
 * Connects PayActivity to its layout. The constructor looks up each annotated view by id, assigns
 * it to the matching field and attaches a debounced click listener to the pay button that calls
 * onViewClicked. unbind clears those fields and the listener and may run only once, since a second
 * call throws.
 */
package com.draleto.shihua.pay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * The pay button is kept here only so unbind can remove its listener.
   */
  private View view2131362705;

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing from the layout
    // or has another type.
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
    target.tvPayDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_desc, "field 'tvPayDesc'", TextView.class);
    target.tvServiceAgrement = Utils.findRequiredViewAsType(source, R.id.tv_service_agreement, "field 'tvServiceAgrement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_btn, "method 'onViewClicked'");
    view2131362705 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap creates a single order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // target is nulled on the first call, which makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTittle = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvPayTotal = null;
    target.tvPayDesc = null;
    target.tvServiceAgrement = null;

    view2131362705.setOnClickListener(null);
    view2131362705 = null;
  }
}
