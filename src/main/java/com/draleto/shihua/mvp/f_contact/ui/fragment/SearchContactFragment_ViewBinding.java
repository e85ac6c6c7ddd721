/*
 * Connects SearchContactFragment's five view fields (toolbar, title, back layout, result list and
 * search view) to the views of an inflated layout, and clears them again. The constructor looks up
 * each view by id in source as its expected type. unbind sets target to null first, so a second
 * call throws, and then nulls every field.
 */
package com.draleto.shihua.mvp.f_contact.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;

public class SearchContactFragment_ViewBinding implements Unbinder {
  private SearchContactFragment target;

  @UiThread
  public SearchContactFragment_ViewBinding(SearchContactFragment target, View source) {
    // target is kept so unbind can clear the same fragment's fields later.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTitle'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_frag_me, "field 'recyclerView'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.item_search, "field 'searchView'", SHSearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.llBack = null;
    target.recyclerView = null;
    target.searchView = null;
  }
}
