/*
 * Connects SelectUserFroPrivateActivity's view fields to the views in its layout, and routes
 * clicks on the select-all icon and the OK button to its onClick. The constructor looks up each id
 * in the source view and checks its type; a missing or wrongly typed view throws. unbind reverses
 * this: it nulls every field, detaches both click listeners and clears the target, so a second
 * call throws IllegalStateException.
 */
package com.draleto.shihua.mvp.f_contact.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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

public class SelectUserFroPrivateActivity_ViewBinding implements Unbinder {
  private SelectUserFroPrivateActivity target;

  /**
   * Kept so unbind can still detach the listener after target.ivSelectAll has been nulled.
   */
  private View viewSelectAll;

  private View viewOk;

  @UiThread
  public SelectUserFroPrivateActivity_ViewBinding(final SelectUserFroPrivateActivity target,
      View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.item_search, "field 'searchView'", SHSearchView.class);
    target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'llBody'", LinearLayout.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    // The view is first looked up without a type so the same instance can take the click listener,
    // and is then cast into the field.
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll' and method 'onClick'");
    target.ivSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    viewSelectAll = view;
    // DebouncingOnClickListener drops further clicks until the main thread reaches its next posted
    // message, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick tells the two views apart by their ids.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_OK, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_OK, "field 'btnOk'", Button.class);
    viewOk = view;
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
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_none, "field 'constraintLayout'", ConstraintLayout.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id._tv_hint, "field 'tvHint'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectUserFroPrivateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.searchView = null;
    target.llBody = null;
    target.tvTittle = null;
    target.ivSelectAll = null;
    target.btnOk = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.constraintLayout = null;
    target.imageView3 = null;
    target.tvHint = null;
    target.tvSetting = null;

    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
