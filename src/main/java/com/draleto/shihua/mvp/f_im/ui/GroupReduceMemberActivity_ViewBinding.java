/*
 * Binds the activity's views by id and routes clicks on the select-all image and the OK button to
 * its onClick, then undoes all of it in unbind. The constructor must run after the layout is
 * inflated, because each required lookup throws if its id is missing from source. unbind may run
 * only once; it nulls the activity fields and detaches both click listeners so the views no longer
 * reference the activity.
 */
package com.draleto.shihua.mvp.f_im.ui;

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

public class GroupReduceMemberActivity_ViewBinding implements Unbinder {
  private GroupReduceMemberActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View selectAllView;
  private View okButtonView;

  @UiThread public GroupReduceMemberActivity_ViewBinding(GroupReduceMemberActivity target,
      View source) {
    this.target = target;

    View view;
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'",
        LinearLayout.class);
    target.searchView =
        Utils.findRequiredViewAsType(source, R.id.item_search, "field 'searchView'",
            SHSearchView.class);
    target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'llBody'",
        LinearLayout.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'",
        TextView.class);
    // Looked up once as a plain View so the same reference serves the field cast and the click
    // listener; DebouncingOnClickListener drops a further click that arrives before the next
    // main-loop pass.
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll' and method "
        + "'onClick'");
    target.ivSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'ivSelectAll'",
        ImageView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_OK, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_OK, "field 'btnOk'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
            RecyclerView.class);
    target.refreshLayout =
        Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
            SmartRefreshLayout.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.index_bar_recycle, "field "
        + "'indexBar'", IndexBar.class);
    target.tvSideBarHint =
        Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'tvSideBarHint'",
            TextView.class);
    target.clNone =
        Utils.findRequiredViewAsType(source, R.id.cl_none, "field 'clNone'",
            ConstraintLayout.class);
    target.imageView3 =
        Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'",
            ImageView.class);
    target.tvHint =
        Utils.findRequiredViewAsType(source, R.id._tv_hint, "field 'tvHint'", TextView.class);
    target.tvSetting =
        Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    GroupReduceMemberActivity target = this.target;
    // A second unbind fails fast, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.searchView = null;
    target.llBody = null;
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

    // Listeners are cleared before the references are dropped, since no click should reach the
    // activity after unbinding.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
