/*
 * Lets the user edit or delete one employee from an organisation tree. startEdit stores a tree
 * node in the app component's extras under "arg_employee_id" and opens the screen. b reads that
 * node back, hands it to the presenter, and fills the form from the employee and its parent
 * department. Saving validates the name, builds a new Employee from the form and the current
 * department, and passes it to the presenter with mSaveCallback; delete goes through a confirm
 * dialog to removeEmployee with mDeleteCallback. A department sent over the event bus replaces
 * mDepartment before the next save.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jess.arms.a.a.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_workbench.tree.EmployeeNode2;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.presenter.StaffModifyPresenter;
import com.draleto.shihua.utils.EditTextUtils;
import com.draleto.shihua.utils.StringWidthUtils;

import org.simple.eventbus.Subscriber;

public class StaffModifyActivity extends SHBaseActivity<StaffModifyPresenter> {
    /**
     * Kept from a(AppComponent) so that b can read the extras map filled by startEdit.
     */
    AppComponent mAppComponent;
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;
    @BindView(R.id.et_name)
    DrawableEditText mEtName;
    @BindView(R.id.et_position)
    DrawableEditText mEtPosition;
    @BindView(R.id.tv_department_name)
    TextView mTvDepartmentName;
    @BindView(R.id.switch_set_admin)
    Switch mSwitchSetAdmin;
    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_phone_value)
    TextView mTvPhoneValue;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_number95_value)
    TextView mTvNumber95Value;
    @BindView(R.id.cl_department)
    ConstraintLayout mClDepartment;
    @BindView(R.id.et_address)
    DrawableEditText mEtAddress;
    @BindView(R.id.cl_root)
    ConstraintLayout mClRoot;

    /**
     * The employee's department: it starts as the node's parent, revEvenBusNode can replace it,
     * and its id becomes the org id on save.
     */
    TreeNode2 mDepartment;

    /**
     * Replaced in b by the employee from the passed node; fillFields reads the form values from
     * it.
     */
    Employee mEmployee = new Employee();
    /**
     * onStart shows the loading dialog with a saving message, success closes the dialog and the
     * screen, and an error closes the dialog and shows the error's description.
     */
    ResponseCallback<String> mSaveCallback = new ResponseCallback<String>() {
        @Override
        public void onStart() {
            super.onStart();
            mLoadingDialog.setContent("正在保存");
            mLoadingDialog.show();
        }

        @Override
        public void onSuccess(String result) {
            mLoadingDialog.dismiss();
            StaffModifyActivity.this.finish();
        }

        @Override
        public void onError(CaseError error) {
            super.onError(error);
            mLoadingDialog.dismiss();
            showMessage(error.getDescription());
        }
    };
    /**
     * A raw ResponseCallback, so onSuccess gets an unused Object; success shows a short toast
     * before closing the dialog and finishing.
     */
    ResponseCallback mDeleteCallback = new ResponseCallback() {
        @Override
        public void onStart() {
            super.onStart();
            mLoadingDialog.setContent("正在删除");
            mLoadingDialog.show();
        }

        @Override
        public void onSuccess(Object result) {
            ToastUtils.showShort("删除成功");
            mLoadingDialog.dismiss();
            StaffModifyActivity.this.finish();
        }

        @Override
        public void onError(CaseError error) {
            super.onError(error);
            mLoadingDialog.dismiss();
            showMessage(error.getDescription());
        }
    };

    /**
     * Stores a new EmployeeNode2 built from the given node's employee and parent, rather than the
     * given node itself; the Intent carries no extras, so b depends on this entry.
     */
    public static void startEdit(Activity context, EmployeeNode2 employee) {
        EmployeeNode2 employeeNode2 = new EmployeeNode2(employee.getEmployee());
        employeeNode2.setParent(employee.getParent());
        ArmsUtils.obtainAppComponentFromContext(context).extras().put("arg_employee_id", employeeNode2);
        Intent intent = new Intent(context, StaffModifyActivity.class);
        context.startActivity(intent);
    }

    // layout of this screen
    @Override
    public int a(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit_staff;
    }

    // receives the app component and creates the presenter
    @Override
    public void a(@NonNull AppComponent appComponent) {
        mAppComponent = appComponent;
        mPresenter = new StaffModifyPresenter();
    }

    /**
     * Both anonymous callbacks refer to this activity and its loading dialog; the fields are
     * cleared after the base class has run its own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSaveCallback = null;
        mDeleteCallback = null;
    }

    // reads the employee handed over by startEdit and fills the form
    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        // Precondition: startEdit must have stored an EmployeeNode2 under this key; if the key is
        // absent, the cast yields null and getEmployee throws NullPointerException.
        EmployeeNode2 tree = (EmployeeNode2) mAppComponent.extras().get("arg_employee_id");
        mEmployee = tree.getEmployee();
        mDepartment = tree.getParent();
        // The presenter keeps the whole node, so later save and delete calls act on this employee
        // without passing it again.
        mPresenter.setEmployee(tree);
        initTitleBar();
        fillFields();
        // The three editable fields get the right-drawable click handling, a length cap and the
        // focus-driven clear icon; phone and number95 are TextViews and stay read-only.
        EditTextUtils.setRightDrawableClickListener(mEtName);
        EditTextUtils.setRightDrawableClickListener(mEtPosition);
        EditTextUtils.setRightDrawableClickListener(mEtAddress);
        EditTextUtils.limitInputLength(mEtName, 20);
        EditTextUtils.limitInputLength(mEtPosition, 40);
        EditTextUtils.limitInputLength(mEtAddress, 60);
        EditTextUtils.setClearIconOnFocus(mEtName);
        EditTextUtils.setClearIconOnFocus(mEtPosition);
        EditTextUtils.setClearIconOnFocus(mEtAddress);

        // Only the row's visibility depends on the flavor; the address text is still read and sent
        // on every save.
        if (FlavorUtils.isNotEnterpriseOrVolunteerB()) {
            setAddressVisibility(View.VISIBLE);
        } else {
            setAddressVisibility(View.GONE);
        }

    }

    private void setAddressVisibility(int visibility) {
        // Cloning the current constraints first means applyTo rewrites the other children
        // unchanged, so only cl_address's visibility changes.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(mClRoot);
        cs.setVisibility(R.id.cl_address, visibility);
        cs.applyTo(mClRoot);
    }

    private void fillFields() {
        mEtName.setText(mEmployee.getShowName());

        //光标位置放得最后
        mEtName.setSelection(mEmployee.getShowName().length());
        mTvPhoneValue.setText(mEmployee.getPhone());
        mTvNumber95Value.setText(mEmployee.getNumber95());
        mTvDepartmentName.setText(mDepartment.getName());
        mEtPosition.setText(mEmployee.getPosition());
        mEtAddress.setText(mEmployee.getAddress());
        //用户角色 1 代表是普通用户  2 代表管理员
        if ("2".equals(mEmployee.getRole())){
            mSwitchSetAdmin.setChecked(true);
        }else{
            mSwitchSetAdmin.setChecked(false);
        }
    }

    private void initTitleBar() {
        mTvTittle.setText("编辑成员");
        mToolbarDividingLine.setVisibility(View.GONE);
        mTvSave.setText("完成");
        mTvSave.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_save, R.id.tv_delete, R.id.cl_department})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Trimming first means a name made only of spaces counts as empty and is rejected.
                String nickname = mEtName.getText().toString().trim();
                if (StringUtils.isEmpty(nickname)){
                    showMessage("请填写姓名");
                    KeyboardUtils.showSoftInput(mEtName);
                    return;
                }
                // Only the lower bound is checked here, and the upper bound relies on the cap set
                // on mEtName in b; on failure the keyboard opens on the name field for correction.
                if (StringWidthUtils.getWidth(nickname) < 4) {
                    showMessage("姓名长度限制4-20个字符，中文占2个字符");
                    KeyboardUtils.showSoftInput(mEtName);
                    return;
                }

                String position = mEtPosition.getText().toString().trim();
                String address = mEtAddress.getText().toString().trim();
                String role;
                // Mirrors fillFields: a checked switch sends "2" and an unchecked one sends "1".
                if (mSwitchSetAdmin.isChecked()){
                    role = "2";
                }else{
                    role = "1";
                }

                // The fresh Employee carries only name, position, address, role and org id; phone
                // and number95 are not set here.
                Employee saveEmployee = new Employee();
                saveEmployee.setName(nickname);
                saveEmployee.setPosition(position);
                saveEmployee.setAddress(address);
                saveEmployee.setRole(role);
                // The department id is a string parsed to long; a non-numeric id throws
                // NumberFormatException before the presenter is called.
                saveEmployee.setOrgId(Long.parseLong(mDepartment.getId()));

                mPresenter.modifyEmployee(saveEmployee,mSaveCallback);
                break;
            case R.id.tv_delete:
                showDeleteConfirm();
                break;
            case R.id.cl_department:
                // Passes the current department to the picker; this screen takes a new department
                // only through revEvenBusNode.
                DepartmentSelectActivity.start(StaffModifyActivity.this, mDepartment, null);
                break;
        }
    }

    private void showDeleteConfirm() {
        // removeEmployee runs only when the dialog invokes this callback, so the delete request is
        // never sent without that step.
        MaterialDialogHelper.showConfirmAndCancel(StaffModifyActivity.this, "将员工从所在部门移出并删除，确认删除？", new MaterialDialog.SingleButtonCallback(){
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                mPresenter.removeEmployee(mDeleteCallback);
            }
        });
    }

    /**
     * Any TreeNode2 posted with this tag replaces mDepartment, so the next save uses its id as the
     * org id; the label updates at once.
     */
    @Subscriber(tag = "work_department_select_node")
    public void revEvenBusNode(TreeNode2 node) {
        mDepartment = node;
        mTvDepartmentName.setText(mDepartment.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are filled here, after the base onCreate has returned.
        ButterKnife.bind(this);
    }
}
