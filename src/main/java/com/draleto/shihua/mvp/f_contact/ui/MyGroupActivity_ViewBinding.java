/*
 * Connects a MyGroupActivity to its inflated layout. The constructor looks up each required view
 * in source by id, casts it and stores it in the activity's fields. Clicks on the tv_save and
 * tv_setting text views go to target.onClick through debouncing listeners. unbind undoes this once
 * by nulling the fields and detaching both listeners.
 */
package com.draleto.shihua.mvp.f_contact.ui;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;

public class MyGroupActivity_ViewBinding implements Unbinder {
  private MyGroupActivity target;

  /**
   * Kept only so unbind can detach the click listener set on it; it is the same object as
   * target.mTvCreateGroup.
   */
  private View viewTvSave;

  private View viewTvSetting;

  @UiThread
  public MyGroupActivity_ViewBinding(final MyGroupActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws an exception that names the field if the id is absent
    // from source or the view has a different type, so a layout change shows up at bind time.
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
    // The description names both the field and the method, so a lookup failure reports both uses
    // of tv_save.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvCreateGroup' and method 'onClick'");
    target.mTvCreateGroup = Utils.castView(view, R.id.tv_save, "field 'mTvCreateGroup'", TextView.class);
    viewTvSave = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.item_search, "field 'searchView'", SHSearchView.class);
    target.mRvBody = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvBody'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_none, "field 'constraintLayout'", ConstraintLayout.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id._tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind fails here instead of
    // writing to the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTittle = null;
    target.mTvCreateGroup = null;
    target.searchView = null;
    target.mRvBody = null;
    target.mRefreshLayout = null;
    target.constraintLayout = null;
    target.imageView3 = null;
    target.tvHint = null;
    target.tvSetting = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity alive.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
  }
}
