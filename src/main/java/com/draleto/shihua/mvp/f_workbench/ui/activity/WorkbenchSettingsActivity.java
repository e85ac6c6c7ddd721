/*
 * Shows a settings screen listing the user's enterprises (teams), all read synchronously from the
 * EnterpriseRepository singleton. The list has a header, the default team, a second header, then
 * every team. initData sets the title, hooks up pull-to-refresh, registers three item binders on
 * one MultiTypeAdapter and loads the list. setupAdapters must run before reloadTeams, because
 * reloadTeams writes into the adapter field. Tapping the default-team row opens
 * SwitchDefaultTeamActivity, and tapping a team row stores its uid as the current enterprise id
 * and closes the screen.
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

import com.jess.arms.di.component.AppComponent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.enterprise.EnterpriseDefaultViewBinder;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.enterprise.EnterpriseItem;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.enterprise.EnterpriseViewBinder;
import com.draleto.shihua.mvp.item.StringItem;
import com.draleto.shihua.mvp.item.StringItemBinder;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class WorkbenchSettingsActivity extends SHBaseActivity{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvTittle)
    TextView mTvTittle;


    @BindView(R.id.recyclerView)
    RecyclerView mRvBody;
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;

    /**
     * Created in setupAdapters and null until then, so reloadTeams must not run before it.
     */
    MultiTypeAdapter adapter;

    /**
     * Launches with a plain startActivity, so this screen returns no result to the caller.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, WorkbenchSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setupComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activityworkbench_settings;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTvTittle.setText("工作台设置");
        mToolbarDividingLine.setVisibility(View.GONE);
        // getAllEnterprises returns the list directly, so the reload is complete when the refresh
        // indicator is finished right after it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadTeams();
                refreshLayout.finishRefresh();
            }
        });
        setupAdapters();
        reloadTeams();
    }

    private void setupAdapters() {
        EnterpriseDefaultViewBinder defaultTeamViewBinder = new EnterpriseDefaultViewBinder();
        EnterpriseViewBinder enterpriseViewBinder = new EnterpriseViewBinder();

        // Each item class maps to one binder. StringItem rows are section headers, EnterpriseItem
        // wraps the default team, and raw Enterprise objects are the full-list rows, so the
        // default team appears twice with two different layouts.
        adapter = new MultiTypeAdapter();
        adapter.register(StringItem.class, new StringItemBinder());
        adapter.register(EnterpriseItem.class, defaultTeamViewBinder);
        adapter.register(Enterprise.class, enterpriseViewBinder);

        mRvBody.setLayoutManager(new LinearLayoutManager(this));
        mRvBody.setAdapter(adapter);

        defaultTeamViewBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<EnterpriseItem>() {
            @Override
            public void onItemClick(ItemViewHolder viewHolder, EnterpriseItem item) {
                onDefaultTeamClick(viewHolder, item);
            }
            public void onDefaultTeamClick(ItemViewHolder viewHolder, EnterpriseItem item) {
                SwitchDefaultTeamActivity.start(WorkbenchSettingsActivity.this);
            }
        });
        enterpriseViewBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<Enterprise>() {
            @Override
            public void onItemClick(ItemViewHolder viewHolder, Enterprise item) {
                onEnterpriseClick(viewHolder, item);
            }

            public void onEnterpriseClick(ItemViewHolder viewHolder, Enterprise item) {
                // The uid is converted to a String before being stored; finish then goes back to
                // the previous screen without setting a result.
                EnterpriseRepository.getInstance().setCurrentEnterpriseId(item.getUid()+"");
                finish();
            }
        });
    }

    /**
     * Rebuilds the whole list. The first team flagged default is wrapped in an EnterpriseItem, and
     * if none is flagged the first team stands in. With teams [A, B(default), C] the items are
     * header, EnterpriseItem(B), header, A, B, C. The list must hold at least one team, since an
     * empty one makes teams.get(0) throw.
     */
    private void reloadTeams() {
        List<Enterprise> teams = EnterpriseRepository.getInstance().getAllEnterprises();
        EnterpriseItem defaultTeamItem = null;
        for (Enterprise t: teams){
            if(t.isDefault()){
                defaultTeamItem = new EnterpriseItem(t);
                break;
            }
        }
        // No team marked as default: show the first one instead
        if(defaultTeamItem == null)
            defaultTeamItem =  new EnterpriseItem(teams.get(0));

        Items items = new Items();
        items.add(new StringItem("默认团队"));
        items.add(defaultTeamItem);
        items.add(new StringItem("全部所在团队"));
        items.addAll(teams);
        adapter.setItems(items);
        // setItems only swaps the backing list; the notify call makes the RecyclerView redraw
        // every row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Any RESULT_OK, whatever the request code, reloads the list, so a change made in a launched
     * screen shows up here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            reloadTeams();
        }
    }
}
