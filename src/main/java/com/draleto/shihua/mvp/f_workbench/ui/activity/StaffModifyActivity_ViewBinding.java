/*
 * Connects the views of a StaffModifyActivity screen to that activity's fields and routes clicks
 * on save, department and delete to its single onViewClicked. Each clickable view is looked up
 * once, cast into its field, and kept in a member so unbind can remove its listener. unbind clears
 * the fields and listeners once; a second call throws.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;

public class StaffModifyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private StaffModifyActivity target;

  /**
   * mSaveView, mDepartmentView and mDeleteView are held only so unbind can clear the listeners set
   * on them.
   */
  private View mSaveView;

  private View mDepartmentView;

  private View mDeleteView;

  @UiThread
  public StaffModifyActivity_ViewBinding(final StaffModifyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type; the quoted text
    // names the field in that message.
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
    target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
    View view;
    // Fetched as a plain View first because the same object serves the field, the listener and
    // mSaveView.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    mSaveView = view;
    // Debounced: further clicks are ignored until this one has been handled, so one quick double
    // tap sends one save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", DrawableEditText.class);
    target.mTvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'mTvPhoneValue'", TextView.class);
    target.mTvNumber95Value = Utils.findRequiredViewAsType(source, R.id.tv_number95_value, "field 'mTvNumber95Value'", TextView.class);
    target.mEtPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'mEtPosition'", DrawableEditText.class);
    target.mTvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'mTvDepartmentName'", TextView.class);
    // The whole department row is clickable, not just its name text; onViewClicked tells it apart
    // by id.
    view = Utils.findRequiredView(source, R.id.cl_department, "field 'mClDepartment' and method 'onViewClicked'");
    target.mClDepartment = Utils.castView(view, R.id.cl_department, "field 'mClDepartment'", ConstraintLayout.class);
    mDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwitchSetAdmin = Utils.findRequiredViewAsType(source, R.id.switch_set_admin, "field 'mSwitchSetAdmin'", Switch.class);
    // Delete uses the same handler, which switches on the id to show the confirm dialog.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    mDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound regardless of the address row's visibility, so the layout must contain this id even
    // when the activity hides the row.
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", DrawableEditText.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffModifyActivity target = this.target;
    // Nulling target before clearing means a second unbind fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTittle = null;
    target.mToolbarDividingLine = null;
    target.mTvSave = null;
    target.mEtName = null;
    target.mTvPhoneValue = null;
    target.mTvNumber95Value = null;
    target.mEtPosition = null;
    target.mTvDepartmentName = null;
    target.mClDepartment = null;
    target.mSwitchSetAdmin = null;
    target.mTvDelete = null;
    target.mEtAddress = null;
    target.mClRoot = null;

    // The listeners capture target, so they are removed along with the fields.
    mSaveView.setOnClickListener(null);
    mSaveView = null;
    mDepartmentView.setOnClickListener(null);
    mDepartmentView = null;
    mDeleteView.setOnClickListener(null);
    mDeleteView = null;
  }
}
