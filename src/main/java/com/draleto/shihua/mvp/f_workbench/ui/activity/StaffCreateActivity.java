/*
 * Collects the name, phone, position and address of a new staff member, plus a department, and
 * asks StaffCreatePresenter to create that member. The department comes from the static
 * selectedDepartment set by launch and is copied into the presenter in initData. It can be
 * replaced through DepartmentSelectActivity and the tagged event that revEvenBusNode handles. Both
 * the toolbar text and the bottom button save: the first then closes the page, and the second
 * opens a fresh form for the same department. onViewClicked picks the callback for the control
 * that was clicked, then sends the trimmed field values with it.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.a.a.a_2;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.presenter.StaffCreatePresenter;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.utils.EditTextUtils;

import org.simple.eventbus.Subscriber;

/**
 * 创建成员页面
 */

public class StaffCreateActivity extends SHBaseActivity<StaffCreatePresenter> {
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.root_toolbar)
    AppBarLayout mRootToolbar;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    private ResponseCallback<Employee> saveCallback;
    @BindView(R.id.cl_name)
    ConstraintLayout mClName;
    @BindView(R.id.cl_phone)
    ConstraintLayout mClPhone;
    @BindView(R.id.cl_position)
    ConstraintLayout mClPosition;
    @BindView(R.id.cl_address)
    ConstraintLayout mClAddress;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.v_placeholder)
    View mVPlaceholder;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;
    @BindView(R.id.cl_department)
    ConstraintLayout mClDepartment;
    @BindView(R.id.et_name)
    DrawableEditText mEtName;
    @BindView(R.id.et_phone)
    DrawableEditText mEtPhone;
    @BindView(R.id.et_position)
    DrawableEditText mEtPosition;
    @BindView(R.id.et_address)
    DrawableEditText mEtAddress;
    @BindView(R.id.tv_department_name)
    TextView mTvDepartmentName;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.tv_department)
    TextView mTvDepartment;
    @BindView(R.id.iv_arrow_to_right)
    ImageView mIvArrowToRight;
    @BindView(R.id.divider_line)
    View mDividerLine;
    @BindView(R.id.cl_root)
    ConstraintLayout mClRoot;
    /**
     * This is static so the department outlives a finish-and-relaunch in the "save and add
     * another" flow. launch() sets it, and onDestroy clears it only when clearDepartmentOnDestroy
     * is true and the page is not being recreated for a configuration change.
     */
    private static TreeNode2 selectedDepartment;
    /**
     * Only the bottom-button save paths set this to false, just before the page relaunches itself.
     */
    private boolean clearDepartmentOnDestroy = true;

    /**
     * Stores the node in the static field rather than in the Intent. The new page reads it in
     * initData.
     */
    public static void launch(Activity activity, TreeNode2 departmentNode) {
        selectedDepartment = departmentNode;
        Intent intent = new Intent(activity, StaffCreateActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setupComponent(@NonNull a_2 appComponent) {
        presenter = new StaffCreatePresenter();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initToolbar();
        // The picker opens on the presenter's current department, so after a change it starts from
        // the latest choice.
        mClDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TreeNode2 department = presenter.getDepartment();
                DepartmentSelectActivity.start(StaffCreateActivity.this, department, null);
            }
        });
        // The presenter holds the department used for saving. Here the static field only seeds it.
        presenter.setDepartment(selectedDepartment);
        fillDepartment();
        showSaveButton();
        hideKeyboardOnTouch(mBtnSave);
        hideKeyboardOnTouch(mTvSave);
        hideKeyboardOnTouch(mTvName);
        hideKeyboardOnTouch(mTvPhone);
        hideKeyboardOnTouch(mTvPosition);

        // Length caps are 20 characters for name, 11 for phone, 40 for position and 60 for
        // address.
        EditTextUtils.limitInputLength(mEtName, 20);
        EditTextUtils.limitInputLength(mEtPhone, 11);
        EditTextUtils.limitInputLength(mEtPosition, 40);
        EditTextUtils.limitInputLength(mEtAddress, 60);

        EditTextUtils.setClearIconOnFocus(mEtName);
        EditTextUtils.setClearIconOnFocus(mEtPhone);
        EditTextUtils.setClearIconOnFocus(mEtPosition);
        EditTextUtils.setClearIconOnFocus(mEtAddress);

        EditTextUtils.setRightDrawableClickListener(mEtName);
        EditTextUtils.setRightDrawableClickListener(mEtPhone);
        EditTextUtils.setRightDrawableClickListener(mEtPosition);
        EditTextUtils.setRightDrawableClickListener(mEtAddress);
        // The address row is shown only when FlavorUtils.isNotEnterpriseOrVolunteerB() returns
        // true.
        if (FlavorUtils.isNotEnterpriseOrVolunteerB()) {
            setAddressVisible(View.VISIBLE);
        } else {
            setAddressVisible(View.GONE);
        }
    }

    private void setAddressVisible(int visible) {
        // Visibility is changed by cloning mClRoot's current constraints, editing only the address
        // row and applying the set back to the same root.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mClRoot);
        constraintSet.setVisibility(R.id.cl_address, visible);
        constraintSet.applyTo(mClRoot);
    }

    private void hideKeyboardOnTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyboardUtils.showSoftInput(view);
                return false;
            }
        });
    }

    private void fillDepartment() {
        TreeNode2 departmentNode = presenter.getDepartment();
        presenter.setDepartment(departmentNode);
        mTvDepartmentName.setText(departmentNode.getName());
    }

    private void initToolbar() {
        mTvTittle.setText("添加成员");
        mToolbarDividingLine.setVisibility(View.GONE);
        mTvSave.setText("完成");
        mTvSave.setVisibility(View.VISIBLE);
    }

    private void showSaveButton() {
        mBtnSave.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
    @OnClick({R.id.tv_save, R.id.btn_save})
    public void onViewClicked(View view) {
        // Each branch only stores a callback, and the request is sent after the switch with
        // whichever callback was chosen. Both callbacks treat an error whose code is 0 as a
        // completed save and show 保存成功.
        switch (view.getId()) {
            case R.id.tv_save:
                saveCallback = new ResponseCallback<Employee>() {
                    @Override
                    public void onStart() {
                        loadingDialog.show();
                    }

                    @Override
                    public void onSuccess(Employee employee) {
                        clearDepartmentOnDestroy = true;
                        finish();
                    }

                    @Override
                    public void onError(CaseError error) {
                        super.onError(error);
                        if (error.getCode() == 0) {
                            ToastUtils.showShort("保存成功");
                            clearDepartmentOnDestroy = true;
                            finish();
                        } else {
                            showError(error);
                            loadingDialog.dismiss();
                        }
                    }
                };
                break;
            case R.id.btn_save:
                // After a save here, the page relaunches itself with the same department and then
                // finishes. The flag is set to false first so this instance's onDestroy leaves
                // selectedDepartment in place for the new page's initData.
                saveCallback = new ResponseCallback<Employee>() {
                    @Override
                    public void onStart() {
                        loadingDialog.show();
                    }

                    @Override
                    public void onSuccess(Employee employee) {
                        clearDepartmentOnDestroy = false;
                        StaffCreateActivity.launch(StaffCreateActivity.this, selectedDepartment);
                        finish();
                    }

                    @Override
                    public void onError(CaseError error) {
                        super.onError(error);
                        if (error.getCode() == 0) {
                            ToastUtils.showShort("保存成功");
                            clearDepartmentOnDestroy = false;
                            StaffCreateActivity.launch(StaffCreateActivity.this, selectedDepartment);
                            finish();
                        } else {
                            loadingDialog.dismiss();
                            showError(error);
                        }
                    }
                };
                break;
        }
        // Values are trimmed, so a field holding only spaces reaches the presenter as an empty
        // string.
        presenter.createStaff(mEtName.getText().toString().trim(), mEtPhone.getText().toString().trim(), mEtPosition
                .getText().toString().trim(), mEtAddress.getText().toString().trim(), saveCallback);
    }

    /**
     * Shows the error text. When the dialog button is pressed, focus moves to the field the code
     * points to: 100 for name, 101 for phone. Any other code changes no focus.
     */
    private void showError(final CaseError error) {
        MaterialDialogHelper.showConfirm(this, error.getDescription(), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                switch (error.getCode()) {
                    case 100:
                        mEtName.requestFocus();
                        mEtName.setFocusable(true);
                        mEtName.setShowSoftInputOnFocus(true);
                        break;
                    case 101:
                        mEtPhone.requestFocus();
                        mEtPhone.setFocusable(true);
                        mEtPhone.setShowSoftInputOnFocus(true);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isChangingConfigurations check keeps the department when the page is only being
        // recreated, since initData runs again and reads it.
        if (clearDepartmentOnDestroy && !isChangingConfigurations()) {
            selectedDepartment = null;
        }
        saveCallback = null;
    }

    @Subscriber(tag = "work_department_select_node")
    public void revEvenBusNode(TreeNode2 treeNode2) {
        presenter.setDepartment(treeNode2);
        fillDepartment();
    }

    ;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_create_staff;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers to this activity after super.onCreate has
        // returned.
        ButterKnife.bind(this);
    }
}
