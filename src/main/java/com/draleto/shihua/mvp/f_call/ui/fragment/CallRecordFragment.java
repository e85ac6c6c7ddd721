/*
 * Shows the call history list with an all-calls/missed-calls segment switch and an edit mode for
 * marking and deleting records. The adapter is created here and passed to the presenter, which
 * every load, save and update call goes through. Each row's accessory type carries the mode: info
 * in normal mode, where tapping opens a detail page, and check or uncheck in edit mode, where
 * tapping toggles it. In edit mode updateDeleteIcon recomputes hasChecked after each toggle. The
 * tv_right button cycles edit, select all and unselect all, and resetEditState returns every row
 * to info. Event-bus handlers reload the list for currentTab.
 */
package com.draleto.shihua.mvp.f_call.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jess.arms.a.a.a_2;
import com.jess.arms.utils.Preconditions;
import com.welmerio.data.DataManager;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.di.component.CallRecordComponentImpl;
import com.draleto.shihua.di.factory.CallRecordModule;
import com.draleto.shihua.mvp.f_call.contract.CallRecordContract;
import com.draleto.shihua.mvp.f_call.presenter.CallRecordPresenter;
import com.draleto.shihua.mvp.f_call.ui.DialplateActivity;
import com.draleto.shihua.mvp.f_call.ui.adapter_ext.TelPhoneAdapter;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.mvp.f_common.ui.widget.dialog.ListPickerDialog;
import com.draleto.shihua.utils.SharedPrefs;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 通话记录
 */
public class CallRecordFragment extends BaseFragment<CallRecordPresenter> implements CallRecordContract.CallRecordContractView {

    /**
     * Holds RecyclerViewExtDomain rows. The same adapter object is passed to the presenter in
     * initData.
     */
    private TelPhoneAdapter telPhoneAdapter;
    /**
     * Position 0 loads every record with loadAllRecords, and position 1 uses loadRecords(false).
     * refreshData repeats whichever load matches currentTab.
     */
    private String[] tabTitles = {"全部通话", "未接来电"};
    private int currentTab; // 当前选中的 tab 序号
    /**
     * Kept in step with the rows by updateDeleteIcon. clickDelete does nothing while it is false.
     */
    private boolean hasChecked; // 编辑状态下 是否有选中的待删除项

    @BindView(R.id.cl_call_record)
    ConstraintLayout constraintLayout;
    @BindView(R.id.tl_1)
    SegmentTabLayout tabLayout;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.rv_call_record)
    RecyclerView recyclerView;
    @BindView(R.id.iv_call_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.call_fab)
    FloatingActionButton fab;

    /**
     * Builds the injection component with a CallRecordModule wrapping this view, then injects this
     * fragment.
     */
    @Override
    public void setupComponent(a_2 appComponent) {
        CallRecordComponentImpl.builder()
                .appComponent(appComponent)
                .callRecordModule(new CallRecordModule(this))
                .build()
                .injectCallRecordFragment(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call_record, container, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The roaming tip is shown until the user closes it once. clickCloseTip stores the flag,
        // so later starts skip the tip.
        if (!SharedPrefs.getInstance().getBoolean("sp_already_tip_international_roaming", false)) {
            ll_tip.setVisibility(View.VISIBLE);
        }

        // tab 切换
        tabLayout.setTabData(tabTitles);
        // Each switch records the tab, reloads the list for it and leaves edit mode, so check
        // marks never carry over between tabs.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) { // 全部
                    currentTab = 0;
                    mPresenter.loadAllRecords();
                    resetEditState();
                } else {
                    currentTab = 1;
                    mPresenter.loadRecords(false);
                    resetEditState();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // 初始化 BaseQuickAdapter
        telPhoneAdapter = new TelPhoneAdapter(null);
        com.jess.arms.utils.ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(getContext()));
        // The adapter was created with no data. Its rows arrive when the presenter loads records.
        recyclerView.setAdapter(telPhoneAdapter);

        /** 设置 adapter 到 presenter */
        mPresenter.setAdapter(telPhoneAdapter);

        // 长按删除
        telPhoneAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Single-record delete: asks for confirmation. On the positive button it saves the
                // record together with its child records and removes its row from the list.
                new MaterialDialog.Builder(getActivity()).content("删除").positiveText("确定").
                        negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        RecyclerViewExtDomain recyclerViewExtDomain = (RecyclerViewExtDomain) telPhoneAdapter.getData().get(position);
                        CallRecord current = (CallRecord) recyclerViewExtDomain.getData();
                        // The record is appended to its own child list, so the list passed to
                        // saveRecords holds the children plus the record itself.
                        current.getChildRecords().add(current);
                        mPresenter.saveRecords(current.getChildRecords());
                        // The following row, when there is one, is removed first so that the
                        // pressed row's position does not shift. Example: with 5 rows and position
                        // 2, row 3 is removed and then row 2.
                        if (position + 1 < adapter.getData().size()) adapter.remove(position + 1);
                        adapter.remove(position);

                    }
                }).show();
                // Returning true consumes the long press, so no ordinary click is delivered for
                // it.
                return true;
            }
        });

        /** 设置点击事件 */
        telPhoneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RecyclerViewExtDomain recyclerViewExtDomain = (RecyclerViewExtDomain) telPhoneAdapter.getData().get(position);
                // Info rows (normal mode) open the detail page. The record is passed through
                // DataManager.lastCallRecord rather than the intent, and the request code is 1.
                if (recyclerViewExtDomain.getAccessoryType() == RecyclerViewExtDomain.AccessoryType.info) {
                    CallRecord current = (CallRecord) recyclerViewExtDomain.getData();
                    DataManager.getInstance().lastCallRecord = current;
                    // The flavor check picks the tel_record_detail page type or its _private
                    // variant.
                    if (FlavorUtils.isNotEnterpriseC()) {
                        RecyclerViewExtActivity.startForResult(getActivity(), 1,
                                PageExtType.tel_record_detail);
                    } else {
                        RecyclerViewExtActivity.startForResult(getActivity(), 1,
                                PageExtType.tel_record_detail_private);
                    }
                } else {
                    // In edit mode, check becomes uncheck and any other non-info type becomes
                    // check.
                    if (recyclerViewExtDomain.getAccessoryType() == RecyclerViewExtDomain.AccessoryType.check)
                        recyclerViewExtDomain.setAccessoryType(RecyclerViewExtDomain.AccessoryType.uncheck);
                    else recyclerViewExtDomain.setAccessoryType(RecyclerViewExtDomain.AccessoryType.check);
                    // Only this row is redrawn. The delete icon and hasChecked are then recomputed
                    // from all rows.
                    telPhoneAdapter.notifyItemChanged(position);
                    updateDeleteIcon();
                }
            }
        });

        // The first load shows all records, matching currentTab's initial value of 0.
        mPresenter.loadAllRecords();
    }

    public void startActivityForIntent(@android.support.annotation.NonNull Intent intent) {
        // A null intent fails here, before any start is attempted.
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @OnClick(R.id.call_fab)
    public void clickCallFab() {
        // 跳转到拨号界面
        startActivityForIntent(new Intent(getContext(), DialplateActivity.class));
    }

    /**
     * Stops at the first checked row, setting the green icon and hasChecked true. With no checked
     * row, including an empty list, the icon is gray and hasChecked is false.
     */
    private void updateDeleteIcon() {
        for (RecyclerViewExtDomain item : telPhoneAdapter.getData()) {
            if (item.getAccessoryType() == RecyclerViewExtDomain.AccessoryType.check) {
                ivDelete.setImageResource(R.drawable.ic_delete_green_24dp);
                hasChecked = true;
                return;
            }
        }
        ivDelete.setImageResource(R.drawable.ic_delete_gray_24dp);
        hasChecked = false;
    }

    @OnClick(R.id.tv_sure)
    public void clickSure() {
        resetEditState();
    }

    @OnClick(R.id.tv_right)
    public void clickRight() {
        String edit = getString(R.string.toolbar_call_record_edit);
        String allSelect = getString(R.string.toolbar_call_record_all_select);
        String allUnselect = getString(R.string.toolbar_call_record_all_unselect);
        // The label is read once before any branch runs. A single click therefore moves only one
        // step, even though the first branch sets the text the second branch tests.
        String currentText = tvRight.getText().toString().trim();
        // Per click: edit becomes select all with every row unchecked. Select all becomes unselect
        // all with item rows checked. Unselect all becomes select all with item rows unchecked.
        // resetEditState brings back edit.
        if (currentText.equals(edit)) {
            /** 进入编辑状态 */
            tvRight.setText(allSelect);
            tvSure.setVisibility(View.VISIBLE);
            // Visibility changes go through a ConstraintSet cloned from the current layout, so the
            // other constraints are kept when it is applied.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            constraintSet.setVisibility(R.id.ll_call_record_del, View.VISIBLE);
            constraintSet.setVisibility(R.id.call_fab, View.GONE);
            constraintSet.applyTo(constraintLayout);
            // Entering edit mode sets every row to uncheck, whatever its item type.
            for (RecyclerViewExtDomain item : telPhoneAdapter.getData()) {
                item.setAccessoryType(RecyclerViewExtDomain.AccessoryType.uncheck);
            }
            telPhoneAdapter.notifyDataSetChanged();
        }
        if (currentText.equals(allSelect)) {
            tvRight.setText(allUnselect);
            for (RecyclerViewExtDomain item : telPhoneAdapter.getData()) {
                // Select all and unselect all touch only rows of type universally_item_layout.
                if (item.getRecyclerItemType() != RecyclerItemType.universally_item_layout) continue;
                item.setAccessoryType(RecyclerViewExtDomain.AccessoryType.check);
            }
            telPhoneAdapter.notifyDataSetChanged();
        }
        if (currentText.equals(allUnselect)) {
            tvRight.setText(allSelect);
            for (RecyclerViewExtDomain item : telPhoneAdapter.getData()) {
                if (item.getRecyclerItemType() != RecyclerItemType.universally_item_layout) continue;
                item.setAccessoryType(RecyclerViewExtDomain.AccessoryType.uncheck);
            }
            telPhoneAdapter.notifyDataSetChanged();
        }
        updateDeleteIcon();
    }

    @OnClick(R.id.iv_tip_close)
    public void clickCloseTip() {
        ll_tip.setVisibility(View.GONE);
        SharedPrefs.getInstance().putBoolean("sp_already_tip_international_roaming", true);
    }

    @OnClick(R.id.ll_call_record_del)
    public void clickDelete() {
        // With nothing checked, the delete bar does not open the picker.
        if (!hasChecked) return;
        List<String> data = new ArrayList<>();
        data.add(getText(R.string.call_record_dlg_delete).toString());
        // The picker offers a single entry. Choosing it, whatever the index, deletes every checked
        // row.
        ListPickerDialog.show((AppCompatActivity) getActivity(), data, new ListPickerDialog.OnItemPickListener() {
            @Override
            public void onItemPick(String item, int index) {
                deleteChecked();
            }
        });
    }

    private void deleteChecked() {
        // Rows are collected first and removed together after the scan.
        List<RecyclerViewExtDomain> dlet = new ArrayList<>();
        int size = telPhoneAdapter.getData().size();
        for (int i = size - 1; i >= 0; i--) {
            RecyclerViewExtDomain item = (RecyclerViewExtDomain) telPhoneAdapter.getData().get(i);
            if (item.getAccessoryType() == RecyclerViewExtDomain.AccessoryType.check) {
                CallRecord current = (CallRecord) item.getData();
                // Each checked record is saved the same way as in the long-press delete, with
                // itself appended to its child records.
                current.getChildRecords().add(current);
                mPresenter.saveRecords(current.getChildRecords());

                dlet.add(item);
                // The row right after a checked one is collected too when it exists. Example: size
                // 4 with row 1 checked collects rows 1 and 2, while a checked last row collects
                // only itself.
                int index = i + 1;
                if (index < size) {
                    RecyclerViewExtDomain jsonItem = (RecyclerViewExtDomain) telPhoneAdapter.getItem(index);
                    if (jsonItem != null) dlet.add(jsonItem);
                }
            }
        }
        // The adapter's list is edited directly. The notifyDataSetChanged inside resetEditState is
        // what redraws it.
        telPhoneAdapter.getData().removeAll(dlet);
        resetEditState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the views are bound, which is why resetEditState null-checks
        // tvRight and telPhoneAdapter.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) resetEditState(); // 不可见时重置编辑状态
    }

    /** 重置编辑状态 */
    private void resetEditState() {
        // Dismisses any open delete picker, restores the edit label, hides the delete bar and
        // shows the call button. It then sets every row back to info.
        ListPickerDialog.dismiss();
        if (tvRight != null) {
            tvRight.setText(R.string.toolbar_call_record_edit);
            tvSure.setVisibility(View.GONE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            constraintSet.setVisibility(R.id.ll_call_record_del, View.GONE);
            constraintSet.setVisibility(R.id.call_fab, View.VISIBLE);
            constraintSet.applyTo(constraintLayout);
        }
        if (telPhoneAdapter != null) {
            for (RecyclerViewExtDomain item : telPhoneAdapter.getData()) {
                item.setAccessoryType(RecyclerViewExtDomain.AccessoryType.info);
            }
            telPhoneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showEmptyView() {
    }

    /**
     * These tagged bus handlers reload the list for the tab on screen through refreshData.
     */
    @Subscriber(tag = "ui_update_call_record")
    private void onUpdateUI(Message message) {
        refreshData();
    }

    /**
     * Recomputes the delete icon when another component posts this tag.
     */
    @Subscriber(tag = "ui_update_call_record_check_status")
    private void onUpdatecheck(Message message) {
        updateDeleteIcon();
    }

    @Subscriber(tag = "EnterpriseDataLoaded")
    private void onEnterpriseDataLoaded(Integer loadResultType) {
        refreshData();
    }

    @Subscriber(tag = "RosterLoaded")
    private void onRosterLoaded(Integer loadResultType) {
        refreshData();
    }

    /**
     * Repeats the load that matches currentTab, so a refresh while the second tab is shown keeps
     * showing that tab's records.
     */
    private void refreshData() {
        if (currentTab == 0) mPresenter.loadAllRecords();
        else mPresenter.loadRecords(false);
    }

    @Subscriber(tag = "recyclerviewactivity")
    public void eventBus(Message msg) {
        // msg.obj must be a RecyclerViewEventBus or the cast fails. Remark changes reload the
        // list, user_info_change passes the changed UserInfo to the presenter, and other types are
        // ignored.
        RecyclerViewEventBus recyclerViewEventBus = (RecyclerViewEventBus) msg.obj;
        switch (recyclerViewEventBus.getType()) {
            case remark:
                refreshData();
                break;
            case user_info_change:
                mPresenter.updateRecordsForUser((UserInfo) recyclerViewEventBus.getData());
                break;
            default:
                break;
        }
    }
}
