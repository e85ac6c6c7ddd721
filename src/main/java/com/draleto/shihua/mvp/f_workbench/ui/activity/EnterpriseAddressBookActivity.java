/*
 * Shows a company directory as a drill-down list of department rows, staff rows and a breadcrumb
 * row, driven by the EnterpriseAddressBookPresenter's current node. loadData builds the
 * breadcrumbs and rows inside an Observable scheduled by RxSchedulers.applySchedulers and swaps
 * them into the views only on success; on failure the previous rows stay. Breadcrumb taps,
 * next-level taps, back presses, pull to refresh, enterprise switches and every onStart change or
 * reread the presenter's position and then call loadData. Department rows also expand in place to
 * show their staff, staff rows open a user detail screen, and at the top level the title can open
 * a popup to switch enterprise.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.welmerio.ljqtree.TerminalNode;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.model.api.CallbackObserver;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.DividerDecoration;
import com.draleto.shihua.mvp.f_contact.ui.ContactSearchActivity;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.presenter.EnterpriseAddressBookPresenter;
import com.draleto.shihua.mvp.f_workbench.tree.EmployeeNode2;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.mvp.f_workbench.ui.addressbook.DepartmentItem;
import com.draleto.shihua.mvp.f_workbench.ui.addressbook.DepartmentItemViewBinder;
import com.draleto.shihua.mvp.f_workbench.ui.addressbook.StaffItem;
import com.draleto.shihua.mvp.f_workbench.ui.addressbook.StaffItemViewBinder;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.StaffViewBinder;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.TopBarItem;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.TopBarViewBinder;
import com.draleto.shihua.mvp.f_workbench.ui.dialog.OptionItem;
import com.draleto.shihua.mvp.f_workbench.ui.dialog.OptionListPopupView;
import com.draleto.shihua.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 公司通讯录
 */
public class EnterpriseAddressBookActivity extends SHBaseActivity<EnterpriseAddressBookPresenter> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    // 标题
    @BindView(R.id.tvTittle)
    TextView tvTitle;
    @BindView(R.id.tv_add_setting_department)
    TextView tvBottomRight;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    // 列表数据集
    Items items = new Items();
    // 面包屑
    List<TopBarItem> orgList = new ArrayList<>();
    /**
     * Built in setupDialogs around orgDialog and anchored to the title; it is shown from the title
     * click listener that onSuccess installs.
     */
    BasePopupView popup;
    /**
     * Its options and checked entry are reset in onSuccess each time the enterprise switch is
     * offered.
     */
    OptionListPopupView orgDialog;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the pending load so a new loadData or onDestroy disposes it first, keeping a stale
     * load from writing into the views.
     */
    Disposable loadDisposable;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, EnterpriseAddressBookActivity.class));
    }

    @Override
    protected void onStart() {
        // Reloading on every start refreshes the list after returning from the search or detail
        // screens.
        super.onStart();
        // 每次启动刷新数据
        loadData();
    }

    @Override
    protected void onDestroy() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The presenter is created directly, so nothing is injected from appComponent.
        mPresenter = new EnterpriseAddressBookPresenter();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_work_enterprise_address_book;
    }

    /**
     * 设置菜单搜索
     */
    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        toolbar.inflateMenu(R.menu.search_main);

        // The menu is cast to MenuBuilder to show item icons in the overflow, an API restricted to
        // the support library, hence the lint suppression.
        MenuBuilder menuBuilder = (MenuBuilder) toolbar.getMenu();
        menuBuilder.setOptionalIconsVisible(true);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ContactSearchActivity.Config config =
                        new ContactSearchActivity.Config();
                config.searchStaff = true;
                ContactSearchActivity.start(EnterpriseAddressBookActivity.this, config);
                return true;
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // initData must run before the first loadData, because onSuccess uses orgAdapter,
        // orgDialog and popup, which are all created here.
        setupToolbar();
        setupDialogs();
        setupRecyclerView();
    }

    /**
     * 拦截物理返回
     * 也可以通过 Breadcrumb 返回
     */
    @Override
    public void onBackPressed() {
        // When the presenter reports it can go back, the screen stays and reloads whatever node
        // the presenter now holds as current.
        if (mPresenter.canGoBack()) {
            loadData();
        } else {
            super.onBackPressed();
            // Presenter state is reset only when the screen is actually left.
            mPresenter.resetData();
        }
    }

    MultiTypeAdapter adapter;
    TopBarViewBinder orgAdapter;

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new MultiTypeAdapter();
        orgAdapter = new TopBarViewBinder();
        DepartmentItemViewBinder departmentItemViewBinder = new DepartmentItemViewBinder();
        StaffItemViewBinder staffItemViewBinder = new StaffItemViewBinder();
        // 员工项
        StaffViewBinder staffViewBinder = new StaffViewBinder();
        // org adapter
        adapter.register(Integer.class, orgAdapter);
        adapter.register(DepartmentItem.class, departmentItemViewBinder);
        adapter.register(StaffItem.class, staffItemViewBinder);
        // Two different StaffItem classes share a simple name: the addressbook one appears when a
        // department is expanded, and this structure one is built by the presenter.
        adapter.register(com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.StaffItem.class, staffViewBinder);

        recyclerView.setAdapter(adapter);

        final DividerDecoration dividerDecoration = new DividerDecoration(this);
        recyclerView.addItemDecoration(dividerDecoration);

        // 禁止动画
        disableItemAnimations();

        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });

        orgAdapter.setOnItemClickListener(new TopBarViewBinder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 定位到面包屑指定的节点
                mPresenter.goToLevel(position);
                // 刷新列表
                loadData();
            }
        });

        departmentItemViewBinder.setOnChildClickListener(R.id.tv_name, new BaseItemBinder.OnChildClickListener() {
            @Override
            public void onChildClick(ItemViewHolder holder, View view, Object item) {
                toggleDepartment(holder, view, (DepartmentItem) item);
            }

            // 展开或折叠部门
            public void toggleDepartment(ItemViewHolder holder, View view, DepartmentItem departmentItem) {
                List<StaffItem> childItems = departmentItem.getChildren();
                // 找出当前项的位置
                int position = items.indexOf(departmentItem);
                boolean expanded = departmentItem.isExpanded();
                // With no children only the expanded flag flips and the row is redrawn.
                if (!childItems.isEmpty()) {
                    if (expanded) {
                        // 折叠 移除子项
                        items.removeAll(childItems);
                        adapter.notifyItemRangeRemoved(position + 1, childItems.size());
                    } else {
                        // 展开 加入子项
                        items.addAll(position + 1, childItems);
                        adapter.notifyItemRangeInserted(position + 1, childItems.size());
                    }
                }
                departmentItem.setExpanded(!expanded);
                // 局部刷新状态
                adapter.notifyItemChanged(position);
            }

        });

        // 多级部门处理
        departmentItemViewBinder.setOnChildClickListener(R.id.tv_next, new BaseItemBinder.OnChildClickListener() {
            @Override
            public void onChildClick(ItemViewHolder holder, View view, Object item) {
                selectDepartment(holder, view, (DepartmentItem) item);
            }

            // 下一级 进入部门
            public void selectDepartment(ItemViewHolder holder, View view, DepartmentItem departmentItem) {
                // Opening a department makes it the current node, so the reload shows its contents
                // and a breadcrumb one level deeper.
                mPresenter.setCurrent(departmentItem.getDepartment());
                loadData();
            }
        });

        // 点击员工查看详情
        staffItemViewBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder, Object item) {
                openStaffDetail(holder, (StaffItem) item);
            }

            public void openStaffDetail(ItemViewHolder holder, StaffItem staffItem) {
                EmployeeNode2 employeeNode2 = staffItem.getStaff();
                // UserDetailActivity takes a TerminalNode, so the employee is wrapped in one.
                TerminalNode node = new TerminalNode(employeeNode2.getEmployee());
                UserDetailActivity.start(EnterpriseAddressBookActivity.this, node);
            }
        });

        staffViewBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder, Object item) {
                openStaffDetail(holder, (com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.StaffItem) item);
            }

            public void openStaffDetail(ItemViewHolder holder,
                    com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.StaffItem staffItem) {
                EmployeeNode2 employeeNode = staffItem.getStaff();
                // 补全员工所属部门名称
                TreeNode2 department =
                        EnterpriseRepository.getInstance().getParentItem(employeeNode.getId());
                if (department != null) {
                    employeeNode.getEmployee().setOrgName(department.getName());
                }

                TerminalNode node = new TerminalNode(employeeNode.getEmployee());
                UserDetailActivity.start(EnterpriseAddressBookActivity.this, node);
            }
        });

    }

    private void loadData() {
        // Disposing first means only the latest request can update the views.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }

        // Breadcrumbs are collected into a fresh list and become orgList only on success.
        final List<TopBarItem> crumbs = new ArrayList<>();
        loadDisposable =
                Observable.create(new ObservableOnSubscribe<Items>() {
                    @Override
                    public void subscribe(ObservableEmitter<Items> emitter) throws Exception {
                        // 当前节点
                        TreeNode2 currentNode = mPresenter.getCurrentNode();
                        // 构建面包屑
                        crumbs.addAll(mPresenter.buildBreadcrumbs(currentNode));
                        // 构建列表数据
                        Items built = new Items();
                        // built is a fresh list; the fields change only in onSuccess. If buildItems
                        // throws, onError shows the current list.
                        List<Object> childItems = mPresenter.buildItems(currentNode);
                        built.addAll(childItems);
                        emitter.onNext(built);
                    }
                }).compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new CallbackObserver<>(new ResponseCallback<Items>() {

                            @Override
                            public void onSuccess(Items data) {
                                // 成功构建数据后更新视图
                                orgList = crumbs;
                                // The new crumbs reach the screen when the adapter is notified
                                // below; the switch is then offered only at the top level, when
                                // exactly one crumb exists and the presenter reports several
                                // enterprises, and one level deeper the title loses its listener
                                // and arrow.
                                orgAdapter.setItems(orgList);

                                // 注册切换企业
                                if (orgList.size() == 1 && mPresenter.hasMultipleEnterprises()) {
                                    // 打开对话
                                    tvTitle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A second tap while the popup is open does not show
                                            // it again.
                                            if (!popup.isShow()) {
                                                popup.show();
                                            }
                                        }
                                    });
                                    // 更改箭头
                                    Drawable img_off = getResources().getDrawable(R.drawable.icon_work_pop_close);
                                    // setCompoundDrawables draws using the drawable's own bounds,
                                    // so they are set to its intrinsic size first.
                                    img_off.setBounds(0, 0, img_off.getIntrinsicWidth(),
                                            img_off.getIntrinsicHeight());
                                    tvTitle.setCompoundDrawables(null, null, img_off, null);
                                    orgDialog.setOptions(mPresenter.getEnterpriseOptions(),
                                            mPresenter.getSelectedEnterprise());
                                } else {
                                    tvTitle.setOnClickListener(null);
                                    tvTitle.setCompoundDrawables(null, null, null, null);
                                }

                                // The field now points at the new list, so later expand and
                                // collapse taps index into it.
                                items = data;
                                adapter.setItems(items);
                                adapter.notifyDataSetChanged();

                                refreshTitle();
                            }

                            @Override
                            public void onError(CaseError error) {
                                // The rows are shown again unchanged from the field and the built
                                // crumbs are discarded; the title and the refresh indicator are
                                // still updated.
                                super.onError(error);

                                ToastUtils.showShort(error.getDescription());
                                // 发生错误更新视图
                                adapter.setItems(items);
                                adapter.notifyDataSetChanged();

                                refreshTitle();
                            }
                        }));

    }

    private void refreshTitle() {
        // Called on both success and error so the pull-to-refresh indicator always stops.
        tvTitle.setText(mPresenter.getCurrentName());
        // 通知刷新控件
        refreshLayout.finishRefresh();
    }

    public void disableItemAnimations() {
        // Zero durations make expand and collapse inserts and removals appear at once; a list
        // without an animator is left alone.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setAddDuration(0);
            animator.setChangeDuration(0);
            animator.setMoveDuration(0);
            animator.setRemoveDuration(0);
        }
    }

    /**
     * 设置对话框
     */
    private void setupDialogs() {
        orgDialog = new OptionListPopupView(this);
        orgDialog.setOnCheckListener(new OptionListPopupView.OnOptionCheckListener() {
            @Override
            public void onOptionChecked(OptionItem option) {
                // Option values must be Enterprise objects, as set through getEnterpriseOptions.
                Enterprise enterprise = (Enterprise) option.getValue();
                mPresenter.switchEnterprise(enterprise);
                loadData();

                // The title changes at once from the option; refreshTitle overwrites it with the
                // presenter's current name when the load finishes.
                tvTitle.setText(option.getTitle());
            }
        });

        // The popup swaps the title's arrow icon between open and closed as it is shown and
        // dismissed.
        popup = new com.lxj.xpopup.XPopup.Builder(this)
                .atView(tvTitle)
                // 弹窗状态监听
                .setPopupCallback(new com.lxj.xpopup.interfaces.XPopupCallback() {
                    @Override
                    public void onShow() {
                        // 更改箭头
                        Drawable img_off = getResources().getDrawable(R.drawable.icon_work_pop_open);
                        img_off.setBounds(0, 0, img_off.getIntrinsicWidth(), img_off.getIntrinsicHeight());
                        tvTitle.setCompoundDrawables(null, null, img_off, null);
                    }

                    @Override
                    public void onDismiss() {
                        // 更改箭头
                        Drawable img_off = getResources().getDrawable(R.drawable.icon_work_pop_close);
                        img_off.setBounds(0, 0, img_off.getIntrinsicWidth(), img_off.getIntrinsicHeight());
                        tvTitle.setCompoundDrawables(null, null, img_off, null);
                    }
                })
                .asCustom(orgDialog);
    }
}
