/*
 * Assigns MainContactFragment's four view fields from its layout and clears them on unbind; each
 * lookup throws if the id is absent or the view has another type.
 */
package com.draleto.shihua.mvp.f_contact.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class MainContactFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, after which a second unbind call throws IllegalStateException.
   */
  private MainContactFragment target;

  @UiThread
  public MainContactFragment_ViewBinding(MainContactFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerLayout = Utils.findRequiredViewAsType(source, R.id.recycler_layout, "field 'recyclerLayout'", ContactRecyclerLayout.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on the old view tree, including the
    // ContactRecyclerLayout.
    target.toolbar = null;
    target.recyclerLayout = null;
    target.tvTittle = null;
    target.tvSet = null;
  }
}
