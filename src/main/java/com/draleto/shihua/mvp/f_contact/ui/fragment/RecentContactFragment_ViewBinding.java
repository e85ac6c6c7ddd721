/*
 * Connects RecentContactFragment's view fields to the views of an inflated layout and later clears
 * them. The constructor looks up the toolbar, title, list and back icon by id in source, each as
 * its expected type. unbind nulls the same four fields and can succeed only once per binding.
 */
package com.draleto.shihua.mvp.f_contact.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class RecentContactFragment_ViewBinding implements Unbinder {
  private RecentContactFragment target;

  @UiThread
  public RecentContactFragment_ViewBinding(RecentContactFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_frag_me, "field 'recyclerView'", RecyclerView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentContactFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.mIvBack = null;
  }
}
