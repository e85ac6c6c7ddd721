/*
 * Binds ContactSearchActivity's annotated view fields by looking up each id in the source view,
 * and clears them again on unbind.
 */
package com.draleto.shihua.mvp.f_contact.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;

/**
 * Keeps the target so that unbind can clear the same fields it filled.
 */
public class ContactSearchActivity_ViewBinding implements Unbinder {
  private ContactSearchActivity target;

  @UiThread
  public ContactSearchActivity_ViewBinding(ContactSearchActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to match the field type; the quoted field name
    // appears in the error if it does not.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.item_search, "field 'searchView'", SHSearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.index_bar_recycle, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'tvSideBarHint'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_none, "field 'constraintLayout'", ConstraintLayout.class);
    // The field's type is plain View, so no cast type is given.
    target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSearchActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.constraintLayout = null;
    target.mToolbarDividingLine = null;
  }
}
