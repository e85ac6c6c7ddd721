/*
 * Connects MessageFragment's view fields to views in its inflated layout and clears them again,
 * following ButterKnife's Unbinder contract. The constructor fills every field, and unbind sets
 * each one back to null.
 */
package com.draleto.shihua.mvp.f_im.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if an id is missing from source, and the
    // quoted field name appears in that error; fields typed as plain View skip the cast.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_frag_me, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mVPlaceholder = Utils.findRequiredView(source, R.id.v_placeholder, "field 'mVPlaceholder'");
    target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // unbind may run only once; since target is set to null first, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy until the next
    // binding.
    target.toolbar = null;
    target.tvTittle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.mFakeStatusBar = null;
    target.mLlBack = null;
    target.mVPlaceholder = null;
    target.mToolbarDividingLine = null;
  }
}
