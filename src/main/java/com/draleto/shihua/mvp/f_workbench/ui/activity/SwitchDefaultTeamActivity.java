/*
 * Lets the user choose one enterprise as the default team and save that choice. loadEnterprises
 * reads every enterprise from EnterpriseRepository, settles on one default, and copies the list
 * into the enterprises field, which the adapter shows. Row and checkbox clicks go through
 * setDefaultEnterprise, which updates the flags on that shared list and records defaultEnterprise.
 * The save button sends both to the repository; on success the activity sets RESULT_OK, posts an
 * EventBus event and finishes.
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

import com.jess.arms.di.component.AppComponent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.enterprise.EnterpriseDefaultSelectViewBinder;
import com.draleto.shihua.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.EventBus;

public class SwitchDefaultTeamActivity extends SHBaseActivity {

    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRvBody;

    private MultiTypeAdapter adapter;

    /**
     * Mirror of the most recently loaded list. setDefaultEnterprise changes the flags on these
     * objects and the save call sends this list, so it must hold the same objects the adapter is
     * showing.
     */
    List<Enterprise> enterprises = new ArrayList<>();

    /**
     * Stays null when the repository returns an empty list, and in that case the save call
     * receives null.
     */
    Enterprise defaultEnterprise;

    public static void start(Activity activity){
        // The caller gets request code 100, and RESULT_OK only after a successful save.
        activity.startActivityForResult(new Intent(activity, SwitchDefaultTeamActivity.class), 100);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_switch_default_team;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTvTittle.setText("切换默认团队");
        mTvSave.setVisibility(View.VISIBLE);
        mTvSave.setText("确定");

        initRecyclerView();

        // A pull-to-refresh reloads the list from the repository in the same call and ends the
        // refresh indicator right away. The mirror list is replaced, so the picked default comes
        // from the reloaded data again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                adapter.setItems(loadEnterprises());
                adapter.notifyDataSetChanged();
                refreshlayout.finishRefresh();
            }
        });

        // Must run after initRecyclerView, because adapter is null before that call.
        adapter.setItems(loadEnterprises());
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        EnterpriseDefaultSelectViewBinder binder = new EnterpriseDefaultSelectViewBinder();
        adapter = new MultiTypeAdapter();
        mRvBody.setLayoutManager(new LinearLayoutManager(this));
        adapter.register(Enterprise.class, binder);
        adapter.notifyDataSetChanged();
        mRvBody.setAdapter(adapter);

        // The checkbox and the row both call setDefaultEnterprise, so tapping either one selects
        // that enterprise.
        binder.setOnChildClickListener(R.id.cb_select, this::onEnterpriseCheckChanged);
        binder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder, Object o) {
                selectEnterprise(holder, (Enterprise) o);
            }

            public void selectEnterprise(ItemViewHolder holder, Enterprise enterprise) {
                setDefaultEnterprise(enterprise);
            }
        });
    }

    private void onEnterpriseCheckChanged(ItemViewHolder itemViewHolder, View view, Enterprise enterprise) {
        setDefaultEnterprise(enterprise);
    }

    /**
     * Compares by uid, not by reference. For example, with A, B and C having uids 1, 2 and 3,
     * tapping B sets B to true and A and C to false, and defaultEnterprise becomes B. If no uid
     * matches, every flag is cleared and defaultEnterprise keeps its old value.
     */
    private void setDefaultEnterprise(Enterprise enterprise){
        for (Enterprise e : enterprises){
            if (e.getUid().equals(enterprise.getUid())){
                e.setDefault(true);
                defaultEnterprise = e;
            }else {
                e.setDefault(false);
            }
        }
        adapter.setItems(enterprises);
        adapter.notifyDataSetChanged();
    }

    /**
     * Picks the default in two steps. If several enterprises are flagged, the last one in the list
     * wins. If none is flagged, the first one is flagged and used. For example, flags [false,
     * false] result in item 0 being set to true.
     */
    private List<Enterprise> loadEnterprises() {
        List<Enterprise> enterpriseList = EnterpriseRepository.getInstance().getAllEnterprises();
        Enterprise flagged = null;
        for (Enterprise enterprise : enterpriseList){
            if (enterprise.isDefault()){
                flagged = enterprise;
            }
        }

        if (flagged == null && !enterpriseList.isEmpty()){
            flagged = enterpriseList.get(0);
            flagged.setDefault(true);
        }
        if (flagged != null){
            defaultEnterprise = flagged;
        }

        // Clear plus addAll keeps the same field instance and fills it with the objects being
        // returned, so later flag changes affect exactly what the adapter displays.
        enterprises.clear();
        enterprises.addAll(enterpriseList);
        return enterpriseList;
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // A second tap that comes too soon after the last one is dropped, so only one save request
        // is sent.
        if (ClickUtils.isFastClick(mTvSave)){
            return;
        }
        showLoading("正在设置...");
        EnterpriseRepository.getInstance().setDefaultEnterprise(defaultEnterprise, enterprises, new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                hideLoading();
                setResult(RESULT_OK);
                // Tells subscribers of the work_enterprise_default_change tag that the default
                // changed, before the screen closes.
                EventBus.getDefault().post("enterpriseSetDefault", "work_enterprise_default_change");
                finish();
            }

            @Override
            public void onError(CaseError error) {
                // On failure the loading dialog is hidden and the error text is shown. The screen
                // stays open so the user can try again.
                super.onError(error);
                hideLoading();
                showMessage(error.getDescription());
            }
        });
    }
}
