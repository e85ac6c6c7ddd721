/*
 * Lets the user pick a parent department from a tree held by a TreePresenter, showing a radio list
 * of nodes and, unless the root is an EnterpriseNode2, a horizontal navigation strip above it.
 * Drilling into a row, tapping a strip entry or pressing back changes the presenter's root node
 * and calls refreshData, which rebuilds both lists and then re-runs updateSaveState. Selecting a
 * row only records it as the current node, and the confirm button is enabled only while that node
 * is among the listed rows. Confirming posts the current node on the EventBus and closes the
 * screen.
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
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_workbench.presenter2.TreePresenter;
import com.draleto.shihua.mvp.f_workbench.tree.EnterpriseNode2;
import com.draleto.shihua.mvp.f_workbench.tree.OrgNode;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.mvp.item.ArrowItemBinder;
import com.draleto.shihua.mvp.item.ItemViewHolder;
import com.draleto.shihua.mvp.item.RadioBinder;
import com.draleto.shihua.mvp.item.RadioItem;
import com.draleto.shihua.mvp.item.WrapItem;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.EventBus;

/**
 * 所属上级部门选择
 */
public class DepartmentSelectActivity extends SHBaseActivity {
    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;
    @BindView(R.id.rv_body)
    RecyclerView mRvBody;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.rv_navigation)
    RecyclerView mRvNavigation;
    /**
     * Created in setupActivityComponent and dropped in onDestroy; every list build, selection and
     * root change goes through this instance.
     */
    TreePresenter presenter;

    public static void start(Activity activity, TreeNode2 currentNode, OrgNode oldNode) {
        TreePresenter presenter = new TreePresenter();
        presenter.setCurrentNode(currentNode);
        presenter.setSelectedNode(oldNode);
        activity.startActivity(new Intent(activity, DepartmentSelectActivity.class));
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        presenter = new TreePresenter();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_select_department;
    }

    /**
     * 响应选中事件
     */
    @NonNull
    private RadioBinder createBodyAdapter() {
        RadioBinder radioBinder = new RadioBinder();
        radioBinder.setListener(new RadioBinder.RadioListener() {
            @Override
            public void onSelected(ItemViewHolder holder, int position, RadioItem item) {
                // Selecting only records the node as current without rebuilding the list, so the
                // only visible change is the confirm button's state.
                TreeNode2 node = (TreeNode2) item.getTag();
                presenter.setCurrentNode(node);
                updateSaveState();
            }

            @Override
            public void onActionClick(ItemViewHolder holder, int position, RadioItem item) {
                // The row's action drills into the node: it becomes the root and both lists are
                // rebuilt from it.
                TreeNode2 node = (TreeNode2) item.getTag();
                presenter.setRootNode(node);
                refreshData();
            }
        });
        return radioBinder;
    }

    @NonNull
    private ArrowItemBinder createNavAdapter() {
        ArrowItemBinder arrowBinder = new ArrowItemBinder();
        arrowBinder.setOnArrowClickListener(new ArrowItemBinder.OnItemArrowClickListener() {
            @Override
            public void onItemArrowClick(ItemViewHolder holder, int position, WrapItem item) {
                // Tapping a strip entry makes that node the root, so the user can jump several
                // levels at once.
                TreeNode2 node = (TreeNode2) item.getData();
                presenter.setRootNode(node);
                refreshData();
            }
        });
        return arrowBinder;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTvTittle.setText("选择上级部门");
        mToolbarDividingLine.setVisibility(View.GONE);

        mTvSave.setVisibility(View.VISIBLE);
        mTvSave.setText("确定");


        // Kept in a field so refreshData can scroll the strip to its last entry.
        navLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRvNavigation.setLayoutManager(navLayoutManager);
        navAdapter.register(WrapItem.class, createNavAdapter());
        mRvNavigation.setAdapter(navAdapter);

        mRvBody.setLayoutManager(new LinearLayoutManager(this));

        // Only RadioItem rows are registered, and updateSaveState casts every body item to
        // RadioItem with a TreeNode2 tag, so buildTreeItems must return only such items.
        bodyAdapter.register(RadioItem.class, createBodyAdapter());

        mRvBody.setAdapter(bodyAdapter);

    }


    @Override
    protected void onStart() {
        // Rebuilding on every start shows the presenter's current tree each time the screen comes
        // back to the foreground.
        super.onStart();
        // 列表
        refreshData();
    }

    LinearLayoutManager navLayoutManager;
    /**
     * Both adapters exist from construction, before initData registers their binders.
     */
    MultiTypeAdapter navAdapter = new MultiTypeAdapter();
    MultiTypeAdapter bodyAdapter = new MultiTypeAdapter();

    private void refreshData() {
        // 是否显示导航
        if (presenter.getRootNode() instanceof EnterpriseNode2) {
            // 隐藏导航
            mRvNavigation.setVisibility(View.GONE);
        } else {
            // In the enterprise branch the strip is only hidden, not cleared, so navAdapter keeps
            // its previous items until the root changes again.
            mRvNavigation.setVisibility(View.VISIBLE);
            // 刷新导航
            Items items = presenter.buildItems();
            navAdapter.setItems(items);
            navAdapter.notifyDataSetChanged();

            // 滚动至最后
            if (!items.isEmpty()) {
                // Scrolls to the last strip entry, e.g. with 4 items to position 3; an empty list
                // is skipped because position -1 is not valid.
                navLayoutManager.scrollToPosition(items.size() - 1);
            }
        }

        // 刷新列表
        final Items items = presenter.buildTreeItems();
        bodyAdapter.setItems(items);
        bodyAdapter.notifyDataSetChanged();

        // The rebuilt list may no longer contain the current node, so the button state is
        // rechecked.
        updateSaveState();
    }

    /**
     * 判定保存状态
     * 仅在当前列表包含选中节点时才能保存
     */
    private void updateSaveState() {
        // 遍历当前选项检测
        List<?> adapterItems = bodyAdapter.getItems();
        TreeNode2 selected = presenter.getCurrentNode();

        // Compares by id rather than identity; e.g. a current node with id "12" enables the button
        // only if a listed node also has id "12", and a null current node leaves it disabled.
        boolean isFound = false;
        for (Object item : adapterItems) {
            TreeNode2 node = (TreeNode2) ((RadioItem) item).getTag();
            if (selected != null && node.getId().equals(selected.getId())) {
                isFound = true;
                break;
            }
        }
        mTvSave.setEnabled(isFound);
    }

    @Override
    public void onBackPressed() {
        // A root without a parent is the top of the tree, so back leaves the screen; otherwise the
        // root moves up one level and the lists are rebuilt.
        if (presenter.getRootNode().getParent() == null) {
            super.onBackPressed();
        } else {
            presenter.setRootNode(presenter.getRootNode().getParent());
            refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the root before dropping the presenter reference.
        presenter.setRootNode(null);
        presenter = null;
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // Subscribers registered under the tag "work_department_select_node" receive the node; the
        // button is clickable only when updateSaveState found it in the list.
        EventBus.getDefault().post(presenter.getCurrentNode(),
                "work_department_select_node");
        finish();
    }

}
