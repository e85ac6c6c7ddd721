/*
 * Connects CallSubContactFragment to its inflated layout for ButterKnife. The constructor looks up
 * each bound view by id, assigns it to the fragment's fields, and routes call button taps to
 * onViewClicked. unbind undoes all of this and may run only once per binding.
 */
package com.draleto.shihua.mvp.f_call.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;

public class CallSubContactFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as cleared.
   */
  private CallSubContactFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View callFabView;

  @UiThread
  public CallSubContactFragment_ViewBinding(final CallSubContactFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted text names the field in that error.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.item_search, "field 'searchView'", SHSearchView.class);
    target.mRvBody = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvBody'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mIndexBarRecycle = Utils.findRequiredViewAsType(source, R.id.index_bar_recycle, "field 'mIndexBarRecycle'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'mTvSideBarHint'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_none, "field 'constraintLayout'", ConstraintLayout.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id._tv_hint, "field 'tvHint'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_fab, "method 'onViewClicked'");
    callFabView = view;
    // DebouncingOnClickListener drops further clicks until the accepted one has been handled, so a
    // quick double tap fires a single call action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is cleared first, so a second call throws IllegalStateException; the fragment's view
   * fields and the button listener are then released, letting the views be collected.
   */
  @Override
  @CallSuper
  public void unbind() {
    CallSubContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.mRvBody = null;
    target.mRefreshLayout = null;
    target.mIndexBarRecycle = null;
    target.mTvSideBarHint = null;
    target.constraintLayout = null;
    target.imageView3 = null;
    target.tvHint = null;
    target.tvSetting = null;

    callFabView.setOnClickListener(null);
    callFabView = null;
  }
}
