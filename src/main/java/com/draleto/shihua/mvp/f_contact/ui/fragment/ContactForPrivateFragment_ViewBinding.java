/*
 * Connects ContactForPrivateFragment's view fields to the views of its inflated layout and later
 * clears them. The constructor looks up each id in the source view and assigns the matching field.
 * unbind sets those same fields back to null, so the fragment no longer keeps its views reachable.
 */
package com.draleto.shihua.mvp.f_contact.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;

public class ContactForPrivateFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and it also serves as the flag that stops a
   * second unbind.
   */
  private ContactForPrivateFragment target;

  @UiThread
  public ContactForPrivateFragment_ViewBinding(ContactForPrivateFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, and the quoted string names the
    // field in that error. The typed lookups also fail when the view is not of the given class.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
    target.mItemSearch = Utils.findRequiredViewAsType(source, R.id.item_search, "field 'mItemSearch'", SearchView.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mRvBody = Utils.findRequiredViewAsType(source, R.id.rv_frag_me, "field 'mRvBody'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mIndexBarRecycle = Utils.findRequiredViewAsType(source, R.id.index_bar_recycle, "field 'mIndexBarRecycle'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'mTvSideBarHint'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVPlaceholder = Utils.findRequiredView(source, R.id.v_placeholder, "field 'mVPlaceholder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactForPrivateFragment target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references lets the old view tree be collected after the fragment's view is
    // gone.
    target.mFakeStatusBar = null;
    target.mIvBack = null;
    target.mTvTittle = null;
    target.mItemSearch = null;
    target.mLlSearch = null;
    target.mRvBody = null;
    target.mRefreshLayout = null;
    target.mIndexBarRecycle = null;
    target.mTvSideBarHint = null;
    target.mToolbar = null;
    target.mVPlaceholder = null;
  }
}
