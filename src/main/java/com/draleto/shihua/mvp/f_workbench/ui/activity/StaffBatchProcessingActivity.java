/*
 * Lists a department's employees as checkable rows and lets the user act on the checked ones in
 * bulk: actionType 0 moves them to another department and 1 deletes them. launch passes the
 * department node through the app component's extras map and the action type through the Intent.
 * initData reads both, then sets up the header, the adapter and the rows in that order. Each
 * toggle rebuilds selectedEmployees and enables the confirm text only when something is checked.
 * Confirming either opens DepartmentSelectActivity, whose choice returns as a tagged event that
 * starts the move, or asks for confirmation and then deletes.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SizeUtils;
import com.jess.arms.a.a.a_2;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.presenter2.EmployeePresenter;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.mvp.item.BaseItemBinder;
import com.draleto.shihua.mvp.item.CheckableItem;
import com.draleto.shihua.mvp.item.CheckableItemBinder;
import com.draleto.shihua.mvp.item.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.Subscriber;

/**
 * 员工批量处理
 * 包括批量删除成员和批量移动成员
 */
public class StaffBatchProcessingActivity extends SHBaseActivity {
    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.rv_staff_name)
    RecyclerView mRvStaffName;
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;
    MultiTypeAdapter adapter;
    private List<CheckableItem> itemList;
    private EmployeePresenter staffRepository;
    private TreeNode2 departmentNode;
    a_2 appComponent;
    List<Employee> staffList;
    /**
     * 0 means move and 1 means delete. With any other value the title is left unset and the
     * confirm click does nothing, because neither switch has a default.
     */
    int actionType=0;
    private static final String ARG_PARENT_NODE_STAFF_BATCH_PROCESSING = "arg_parent_node_staff_batch_processing";
    /**
     * Starts the page for a result with request code 100, and only a successful move sets
     * RESULT_OK. The node must be in the extras map when initData runs, or loadStaff fails on a
     * null node.
     */
    public static void launch(Activity activity,TreeNode2 departmentNode, int actionType) {
        Intent intent = new Intent(activity,StaffBatchProcessingActivity.class);
        intent.putExtra("action_type", actionType);
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(activity).extras().put(ARG_PARENT_NODE_STAFF_BATCH_PROCESSING,departmentNode);
        activity.startActivityForResult(intent, 100);
    }


    @Override
    public void setupComponent(@NonNull a_2 appComponent) {
        this.appComponent = appComponent;
        staffRepository = new EmployeePresenter();
    }

    private void updateHeader() {
        switch (actionType) {
            case 0:
                mTvTittle.setText("批量移动成员");
                break;
            case 1:
                mTvTittle.setText("批量删除成员");
                break;
        }
        mToolbarDividingLine.setVisibility(View.GONE);
        mTvSave.setVisibility(View.VISIBLE);
        mTvSave.setText("确定");
        // The confirm text starts disabled. toggleSelection enables it once at least one row is
        // checked, so onViewClicked is reached only with a non-empty selection.
        mTvSave.setEnabled(false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        actionType = getIntent().getIntExtra("action_type", 0);
        // The node is read from the app component extras that launch filled, not from the Intent.
        departmentNode = (TreeNode2) appComponent.extras().get(ARG_PARENT_NODE_STAFF_BATCH_PROCESSING);
        updateHeader();
        // initRecyclerView must run before loadStaff, which fills the adapter that
        // initRecyclerView creates.
        initRecyclerView();
        loadStaff();
    }

    private void initRecyclerView() {
        adapter = new MultiTypeAdapter();
        adapter.register(CheckableItem.class, createSelectionBinder());
        mRvStaffName.setLayoutManager(new LinearLayoutManager(this));
        mRvStaffName.setAdapter(adapter);
    }

    @NonNull
    private CheckableItemBinder createSelectionBinder() {
        CheckableItemBinder binder = new CheckableItemBinder();
        binder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<CheckableItem>() {

            @Override
            public void onItemClick(ItemViewHolder itemViewHolder, CheckableItem checkableItem) {
                handleItemClick(itemViewHolder, checkableItem);
            }

            public void handleItemClick(ItemViewHolder itemViewHolder, CheckableItem checkableItem) {
                toggleSelection(checkableItem);
            }
        });

        // Tapping the select icon toggles the row the same way as tapping the row itself.
        binder.addChildClickListener(R.id.iv_select, new BaseItemBinder.ChildClickListener<CheckableItem>() {
            @Override
            public void onChildClick(ItemViewHolder holder, View view, CheckableItem data) {
                toggleSelection(data);
            }
        });
        return binder;
    }

    /**
     * Holds the Employee of every checked row, in row order. It is rebuilt on each toggle and is
     * what the move or delete request sends.
     */
    List<Employee> selectedEmployees = new ArrayList<>(4);

    private void toggleSelection(CheckableItem checkableItem) {
        // Clearing first and rescanning all rows keeps the list in row order and free of
        // duplicates, whatever order the clicks came in. For example, checking row 3 and then row
        // 1 gives [row 1, row 3] and the text 确定(2). Unchecking both restores a disabled 确定.
        selectedEmployees.clear();
        checkableItem.setChecked(!checkableItem.isChecked());
        for (CheckableItem item : itemList){
            if (item.isChecked()){
                selectedEmployees.add((Employee) item.getData());
            }
        }
        if (selectedEmployees.size() > 0) {
            mTvSave.setEnabled(true);
            mTvSave.setText(String.format("确定(%s)", selectedEmployees.size()));
        } else {
            mTvSave.setEnabled(false);
            mTvSave.setText("确定");
        }
        // Only the toggled row is redrawn, found by indexOf in the adapter's items.
        int checkablePosition = adapter.getItems().indexOf(checkableItem);
        adapter.notifyItemChanged(checkablePosition);
    }

    @SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        switch (actionType){
            case 1:
                // The delete request is sent from the dialog's button callback, not directly by
                // this click.
                MaterialDialogHelper.showConfirmAndCancel(this, "将员工从所在部门移出并删除，确认删除？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteStaff();
                    }
                });
                break;
            case 0:
                //选择要移动的部门
                DepartmentSelectActivity.start(this, departmentNode,null);
                break;
        }

    }

    private void loadStaff() {
        itemList = new ArrayList<CheckableItem>();
        // The second argument is true only in delete mode. Each employee becomes one CheckableItem
        // that carries the Employee as its data, which toggleSelection later collects.
        staffList = staffRepository.getEmployees(departmentNode.getId(), actionType == 1);
        int size = staffList.size();
        for (int i = 0; i < size; i++) {
            Employee employee = staffList.get(i);
            CheckableItem checkableItem = new CheckableItem(employee.getAvatar(), employee.getName(), employee);
            // The last row gets a zero-height divider. With 3 employees only index 2 is changed,
            // and an empty list adds no rows.
            if (i == size - 1) {
                checkableItem.setDividerHeight(SizeUtils.dp2px(0.0F));
            }
            itemList.add(checkableItem);
        }
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_staff_batch_processing;
    }

    /**
     * Receives the department picked in DepartmentSelectActivity under this tag and starts the
     * move at once. departmentNode is replaced by the target, so after this it no longer names the
     * department whose staff are listed.
     */
    @Subscriber(tag = "work_department_select_node")
    public void revEvenBusNode(TreeNode2 treeNode2){
        this.departmentNode = treeNode2;
        moveStaff();
    };
    /**
     * 移动员工
     */
    private void moveStaff(){
        // The loading message shown in onStart is hidden only on error. On success the page
        // finishes with RESULT_OK for the caller.
        staffRepository.moveEmployees(departmentNode.getId(),selectedEmployees,new ResponseCallback<String>(){
            @Override
            public void onStart() {
                super.onStart();
                showLoading("正在移动，请稍候");
            }

            @Override
            public void onSuccess(String s) {
                setResult(RESULT_OK);
                finish();
            }
            @Override
            public void onError(CaseError error) {
                super.onError(error);
                hideLoading();
                showMessage(error.getDescription());
            }
        });
    }
    /**
     * 删除员工
     */
    private void deleteStaff(){
        // Unlike a move, a successful delete finishes without setting a result, so the caller
        // receives RESULT_CANCELED.
        staffRepository.deleteEmployees(selectedEmployees,new ResponseCallback<String>(){
            @Override
            public void onStart() {
                super.onStart();
                showLoading("正在删除，请稍候");
            }

            @Override
            public void onSuccess(String s) {
                finish();
            }
            @Override
            public void onError(CaseError error) {
                super.onError(error);
                hideLoading();
                showMessage(error.getDescription());
            }
        });
    }
}
