/*
 * Connects the views of a StaffCreateActivity screen to that activity's fields and its click
 * handler. The constructor looks up each view by id inside source and assigns it to the matching
 * field on target. Clicks on the two save controls go to target.onViewClicked, and those two views
 * are kept so that unbind can detach their listeners later. unbind reverses all of this once: it
 * clears every field it set and then the listeners, and a second call throws. The constructor must
 * run on the UI thread, and target's fields hold views only between construction and unbind.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;

public class StaffCreateActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private StaffCreateActivity target;

  /**
   * The btn_save view, kept only so unbind can remove the click listener placed on it.
   */
  private View mBtnSaveView;

  /**
   * The tv_save view, kept for the same reason as mBtnSaveView.
   */
  private View mTvSaveView;

  @UiThread
  public StaffCreateActivity_ViewBinding(final StaffCreateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view has another
    // type; the quoted text names the field in that error.
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
    target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
    View view;
    // This view needs both a field and a click binding, so it is fetched as a plain View first,
    // then cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    mBtnSaveView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on save reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    mTvSaveView = view;
    // tv_save calls the same onViewClicked as btn_save, so the activity can tell the two apart
    // only by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups are plain assignments with no listener; a layout missing any of these
    // ids makes construction throw.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mVPlaceholder = Utils.findRequiredView(source, R.id.v_placeholder, "field 'mVPlaceholder'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRootToolbar = Utils.findRequiredViewAsType(source, R.id.root_toolbar, "field 'mRootToolbar'", AppBarLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", DrawableEditText.class);
    target.mDividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'mDividerLine'");
    target.mClName = Utils.findRequiredViewAsType(source, R.id.cl_name, "field 'mClName'", ConstraintLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", DrawableEditText.class);
    target.mClPhone = Utils.findRequiredViewAsType(source, R.id.cl_phone, "field 'mClPhone'", ConstraintLayout.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mEtPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'mEtPosition'", DrawableEditText.class);
    target.mClPosition = Utils.findRequiredViewAsType(source, R.id.cl_position, "field 'mClPosition'", ConstraintLayout.class);
    target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    target.mTvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'mTvDepartmentName'", TextView.class);
    target.mIvArrowToRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_to_right, "field 'mIvArrowToRight'", ImageView.class);
    target.mClDepartment = Utils.findRequiredViewAsType(source, R.id.cl_department, "field 'mClDepartment'", ConstraintLayout.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", DrawableEditText.class);
    target.mClAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'mClAddress'", ConstraintLayout.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffCreateActivity target = this.target;
    // Reading target into a local before nulling the field lets this call still clear the
    // activity's views, while any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the views from staying reachable through the activity once
    // the bindings are cleared.
    target.mTvTittle = null;
    target.mToolbarDividingLine = null;
    target.mBtnSave = null;
    target.mTvSave = null;
    target.mIvBack = null;
    target.mLlBack = null;
    target.mVPlaceholder = null;
    target.mToolbar = null;
    target.mRootToolbar = null;
    target.mTvName = null;
    target.mEtName = null;
    target.mDividerLine = null;
    target.mClName = null;
    target.mTvPhone = null;
    target.mEtPhone = null;
    target.mClPhone = null;
    target.mTvPosition = null;
    target.mEtPosition = null;
    target.mClPosition = null;
    target.mTvDepartment = null;
    target.mTvDepartmentName = null;
    target.mIvArrowToRight = null;
    target.mClDepartment = null;
    target.mEtAddress = null;
    target.mClAddress = null;
    target.mClRoot = null;

    // The anonymous listeners capture target, so removing them cuts the last link from these views
    // back to the activity.
    mBtnSaveView.setOnClickListener(null);
    mBtnSaveView = null;
    mTvSaveView.setOnClickListener(null);
    mTvSaveView = null;
  }
}
