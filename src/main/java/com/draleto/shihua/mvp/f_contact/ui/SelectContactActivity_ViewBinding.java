/*
 * Connects a SelectContactActivity to its inflated layout. The constructor looks up each required
 * view in source by id and stores it in the activity's fields. llBody and clBottom stay plain
 * Views and every other field is cast to its declared type. Clicks on iv_select_all and btn_OK
 * both go to target.onClick, which tells them apart by view id. unbind undoes this once by nulling
 * every field and detaching both listeners.
 */
package com.draleto.shihua.mvp.f_contact.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;

public class SelectContactActivity_ViewBinding implements Unbinder {
  private SelectContactActivity target;

  /**
   * Kept only so unbind can detach its click listener. It is the same object as
   * target.ivSelectAll.
   */
  private View viewIvSelectAll;

  private View viewBtnOk;

  @UiThread
  public SelectContactActivity_ViewBinding(final SelectContactActivity target, View source) {
    this.target = target;

    View view;
    // The id to field pairing is fixed here. searchView gets item_search_top and searchViewFake
    // gets item_search, so a layout edit must keep both ids.
    target.llSearchTop = Utils.findRequiredViewAsType(source, R.id.ll_search_top, "field 'llSearchTop'", LinearLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.item_search_top, "field 'searchView'", SHSearchView.class);
    target.flFake = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flFake'", FrameLayout.class);
    target.searchViewFake = Utils.findRequiredViewAsType(source, R.id.item_search, "field 'searchViewFake'", SHSearchView.class);
    // Utils.findRequiredView throws an exception naming the field when the id is missing. With no
    // type given, no cast is checked.
    target.llBody = Utils.findRequiredView(source, R.id.ll_body, "field 'llBody'");
    target.clBottom = Utils.findRequiredView(source, R.id.cl_bottom, "field 'clBottom'");
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    // One lookup serves both the field and the click binding, so a failure message names both.
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll' and method 'onClick'");
    target.ivSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    viewIvSelectAll = view;
    // DebouncingOnClickListener drops a click that arrives right after another one. The activity
    // also runs its own ClickUtils.isFastClick check on btn_OK.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_OK, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_OK, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.index_bar_recycle, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'tvSideBarHint'", TextView.class);
    target.clNone = Utils.findRequiredViewAsType(source, R.id.cl_none, "field 'clNone'", ConstraintLayout.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id._tv_hint, "field 'tvHint'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectContactActivity target = this.target;
    // The target reference is cleared first, so a second unbind fails here instead of writing to
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearchTop = null;
    target.searchView = null;
    target.flFake = null;
    target.searchViewFake = null;
    target.llBody = null;
    target.clBottom = null;
    target.tvTittle = null;
    target.ivSelectAll = null;
    target.btnOk = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.clNone = null;
    target.imageView3 = null;
    target.tvHint = null;
    target.tvSetting = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity alive.
    viewIvSelectAll.setOnClickListener(null);
    viewIvSelectAll = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
