/*
 * Connects CallSubPhoneContactFragment to its inflated layout for ButterKnife. The constructor
 * assigns six bound views to the fragment's fields and sends taps on the settings link and the
 * call button to onViewClicked, which tells them apart by id. unbind clears the fields and both
 * listeners and may run only once.
 */
package com.draleto.shihua.mvp.f_call.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;

public class CallSubPhoneContactFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  private CallSubPhoneContactFragment target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View settingView;

  private View callFabView;

  @UiThread
  public CallSubPhoneContactFragment_ViewBinding(final CallSubPhoneContactFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has a different type, and the message
    // names the field.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.item_search, "field 'searchView'", SHSearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.index_bar_recycle, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'tvSideBarHint'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_none, "field 'constraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    settingView = view;
    // The debouncing listener ignores extra clicks until the accepted one has been handled, so a
    // quick double tap on settings triggers one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The call button gets its own debouncing listener but calls the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.call_fab, "method 'onViewClicked'");
    callFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallSubPhoneContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.constraintLayout = null;

    // Detaching the listeners releases the anonymous classes that hold the fragment.
    settingView.setOnClickListener(null);
    settingView = null;
    callFabView.setOnClickListener(null);
    callFabView = null;
  }
}
