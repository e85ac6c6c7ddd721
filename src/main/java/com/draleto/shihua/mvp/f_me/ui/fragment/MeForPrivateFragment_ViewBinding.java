/*
 * Attaches MeForPrivateFragment's recycler view and refresh layout from an inflated view and
 * detaches them again. Each lookup fails when the id is missing or has the wrong type, and the
 * quoted field name appears in the message. unbind clears target first, so a second call throws.
 */
package com.draleto.shihua.mvp.f_me.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;

public class MeForPrivateFragment_ViewBinding implements Unbinder {
  private MeForPrivateFragment target;

  @UiThread
  public MeForPrivateFragment_ViewBinding(MeForPrivateFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_frag_me, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeForPrivateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
