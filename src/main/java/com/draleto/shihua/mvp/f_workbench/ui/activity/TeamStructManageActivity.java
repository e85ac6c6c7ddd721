/*
 * Shows an organisation tree one department at a time: a breadcrumb bar, the current department's
 * sub-departments and staff, and a search mode that filters employees. The presenter holds the
 * current node, so department and breadcrumb clicks and back presses only move the presenter and
 * then call loadStructs to rebuild the list. loadStructs and searchStaff share one disposable, and
 * each cancels the other's pending work before starting. The searching flag decides which of the
 * two reloads onStart, pull-to-refresh and back run, and which binder draws staff rows.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.model.api.CallbackObserver;
import com.draleto.shihua.mvp.f_common.model.common.SearchManager;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.DividerDecoration;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.mvp.f_workbench.tree.EmployeeNode2;
import com.draleto.shihua.mvp.f_workbench.presenter.TeamStructManagePresenter;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.DepartmentItem;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.DepartmentViewBinder;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.StaffItem;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.StaffSearchResultViewBinder;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.StaffViewBinder;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.TopBarItem;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.TopBarViewBinder;
import com.draleto.shihua.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TeamStructManageActivity extends SHBaseActivity<TeamStructManagePresenter> {

    @BindView(R.id.tv_add_setting_department)
    TextView tvBottomRight;
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.item_search)
    SHSearchView searchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cl_none)
    ConstraintLayout clNone;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Last hierarchy list built by loadStructs. It is put back into the adapter when the search
     * text is cleared and when a load fails.
     */
    Items items = new Items();
    /**
     * Breadcrumbs last given to the top bar. The field is only swapped on a successful load, so a
     * failed load keeps the old path.
     */
    List<TopBarItem> departments = new ArrayList<>();
    MultiTypeAdapter adapter;
    TopBarViewBinder topBarBinder;
    /**
     * Shared by searchStaff and loadStructs. Each disposes it before subscribing, so a slower
     * earlier result can't overwrite a newer one.
     */
    Disposable disposable;

    /**
     * Kept so that onStart and pull-to-refresh can rerun the same search.
     */
    private String searchKeyword;
    private boolean searching;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TeamStructManageActivity.class));
    }

    /**
     * The list is rebuilt here, so it refreshes each time the activity becomes visible again, e.g.
     * after coming back from the edit, create or batch screens it launches.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (searching) {
            searchStaff(searchKeyword);
        } else {
            loadStructs();
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mPresenter = new TeamStructManagePresenter();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_work_team_struct_manage;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar();
        setupSearchView();
        setupRecyclerView();
    }

    private void setupSearchView() {
        searchView.applyStyle();
        searchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String keyword) {
                // An empty query leaves search mode without reloading. A pending search is
                // cancelled and the cached hierarchy items are shown again.
                if (TextUtils.isEmpty(keyword)) {
                    if (searching && disposable != null) disposable.dispose();
                    searching = false;
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    clNone.setVisibility(View.GONE);
                } else {
                    searching = true;
                    searchStaff(keyword);
                }
                return false;
            }
        });
    }

    /**
     * Filters the presenter's full employee list by keyword on the computation scheduler and
     * delivers the result on the main thread. The subscription is tied to the activity lifecycle,
     * so it is dropped when the activity ends.
     */
    private void searchStaff(String keyword) {
        if (disposable != null) disposable.dispose();
        this.searchKeyword = keyword;
        disposable = Observable.<List>create(emitter -> {
            List<StaffItem> employees = mPresenter.getEmployees();
            emitter.onNext(SearchManager.getInstance().filterByKeyword3(employees, keyword));
            emitter.onComplete();
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(this::showStructs, this::showError);
    }

    /**
     * Takes a raw list because search results come back untyped. An empty result hides the list
     * and shows the clNone placeholder. The refresh spinner is stopped in either case.
     */
    private void showStructs(List list) throws Exception {
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        if (list.size() == 0) {
            clNone.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            clNone.setVisibility(View.GONE);
        }

        refreshLayout.finishRefresh();
    }

    /**
     * Only logs the error and stops the spinner; the list on screen stays as it was.
     */
    private void showError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        refreshLayout.finishRefresh();
    }

    /**
     * The first back press while searching collapses the search view and reloads the hierarchy.
     * After that, back reloads while the presenter reports it can go back. Otherwise the activity
     * closes and the presenter is reset.
     */
    @Override
    public void onBackPressed() {
        if (this.searching) {
            searchView.setIconified(true);
            searchView.clearFocus();
            this.searching = false;
            loadStructs();
            return;
        }
        if (mPresenter.canGoBack()) {
            loadStructs();
        } else {
            super.onBackPressed();
            mPresenter.reset();
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        adapter = new MultiTypeAdapter();
        topBarBinder = new TopBarViewBinder();
        DepartmentViewBinder departmentBinder = new DepartmentViewBinder();
        StaffViewBinder staffBinder = new StaffViewBinder();
        StaffSearchResultViewBinder searchResultViewBinder = new StaffSearchResultViewBinder();

        // Integer entries in the item list are drawn by the breadcrumb binder.
        adapter.register(Integer.class, topBarBinder);
        adapter.register(DepartmentItem.class, departmentBinder);
        // A StaffItem can be drawn by either binder. The choice comes from the searching flag at
        // bind time, not from the item, so after the flag changes the adapter must be notified to
        // re-pick.
        adapter.register(StaffItem.class)
                .to(staffBinder, searchResultViewBinder)
                .withClassLinker((position, staffItem) -> resolveViewType(position, staffItem));

        recyclerView.setAdapter(adapter);

        DividerDecoration divider = new DividerDecoration(this);
        recyclerView.addItemDecoration(divider);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (TeamStructManageActivity.this.searching) {
                    searchStaff(searchKeyword);
                } else {
                    loadStructs();
                }
            }
        });

        // Jumps the presenter straight to the tapped breadcrumb level, then rebuilds the list for
        // that node.
        topBarBinder.setOnItemClickListener((TopBarViewBinder.OnItemClickListener) breadcrumbsIndex -> {
            mPresenter.goToLevel(breadcrumbsIndex);
            loadStructs();
        });

        departmentBinder.setOnItemClickListener((BaseItemBinder.OnItemClickListener<DepartmentItem>) (holder, item) -> {
            mPresenter.setCurrent(item.getDepartment());
            loadStructs();
        });

        staffBinder.setOnChildClickListener(R.id.iv_staff_edit, (BaseItemBinder.OnChildClickListener<StaffItem>) (holder, view, item) -> {
            EmployeeNode2 employee = item.getStaff();
            StaffModifyActivity.startEdit(this, employee);
        });

        // Search results reload the employee from the repository, including the organisation name,
        // before editing. The id string is parsed with Long.valueOf, so it must be numeric.
        searchResultViewBinder.setOnChildClickListener(R.id.iv_staff_edit, (BaseItemBinder.OnChildClickListener<StaffItem>) (holder, view, item) -> {
            EmployeeNode2 employee = item.getStaff();
            employee.setEmployee(EnterpriseRepository.getInstance().getEmployeeWithOrgName(Long.valueOf(employee.getId())));
            StaffModifyActivity.startEdit(this, employee);
        });
    }

    /**
     * Position and item are ignored; only the current mode matters.
     */
    private Class resolveViewType(int position, StaffItem staffItem) {
        if (this.searching) {
            return StaffSearchResultViewBinder.class;
        } else {
            return StaffViewBinder.class;
        }
    }

    /**
     * Builds the breadcrumbs and items for the presenter's current department off the main thread,
     * then binds them. The breadcrumbs are built inside the background block, and departments is
     * replaced and handed to the top bar only in onSuccess.
     */
    private void loadStructs() {
        // Cancels any running search or load. When a load fails, crumbs is discarded and the
        // breadcrumbs on screen stay unchanged.
        if (disposable != null) disposable.dispose();
        final List<TopBarItem> crumbs = new ArrayList<>();

        disposable = Observable.create((ObservableOnSubscribe<Items>) emitter -> {
            TreeNode2 root = mPresenter.getCurrent();
            crumbs.addAll(mPresenter.buildBreadcrumbs(root));

            Items items = new Items();
            items.addAll(mPresenter.buildItems(root));
            emitter.onNext(items);
        })
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new CallbackObserver<>(new ResponseCallback<Items>() {
                    @Override
                    public void onSuccess(Items items) {
                        // Breadcrumbs and items are published together on the main thread, so the
                        // top bar and the list always describe the same node.
                        departments = crumbs;
                        topBarBinder.setItems(departments);
                        TeamStructManageActivity.this.items = items;
                        adapter.setItems(TeamStructManageActivity.this.items);
                        adapter.notifyDataSetChanged();
                        refreshHeader();
                    }

                    @Override
                    public void onError(CaseError response) {
                        super.onError(response);
                        showMessage(response.getDescription());
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        refreshHeader();
                    }
                }));
    }

    /**
     * The bottom button reads "添加部门" at the company root and "部门设置" below it. This also ends a
     * pull-to-refresh, because every load path reaches this method.
     */
    private void refreshHeader() {
        if (mPresenter.isCompanyRoot()) {
            tvBottomRight.setText("添加部门");
        } else {
            tvBottomRight.setText("部门设置");
        }

        tvTittle.setText(mPresenter.getCurrentName());
        refreshLayout.finishRefresh();
    }

    @OnClick({R.id.tv_add_setting_department, R.id.tv_add_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_setting_department:
                // DepartmentCRUDActivity.start is passed whether the current node is the company
                // root.
                if (mPresenter.isCompanyRoot()) {
                    DepartmentCRUDActivity.start(this, true);//公司根节点组织
                } else {
                    DepartmentCRUDActivity.start(this, false);
                }
                break;
            case R.id.tv_add_member:
                // The new member is created under the department currently shown.
                StaffCreateActivity.launch(this, mPresenter.getCurrent());
                break;
        }
    }

    /**
     * The cast to MenuBuilder uses a restricted support-library API, which is why the lint warning
     * is suppressed. setOptionalIconsVisible makes the overflow menu show icons. A single popup
     * instance is built once and shown for any menu item tapped.
     */
    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        toolbar.inflateMenu(R.menu.menu_more);
        MenuBuilder menu = (MenuBuilder) toolbar.getMenu();
        menu.setOptionalIconsVisible(true);
        StructBottomPopup popup = new StructBottomPopup(this);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                new XPopup.Builder(popup.getContext())
                        .asCustom(popup)
                        .show();
                return true;
            }
        });
    }

    private void openBatchModeZero() {
        // Opened by the popup's move entry. The mode passed is 0 and the node is the department
        // currently shown.
        StaffBatchProcessingActivity.launch(this, mPresenter.getCurrent(), 0);
    }

    private void openBatchModeOne() {
        // Opened by the popup's delete entry with mode 1.
        StaffBatchProcessingActivity.launch(this, mPresenter.getCurrent(), 1);
    }

    /**
     * Bottom popup with move, delete and cancel entries. Each entry calls dismiss() after its action.
     */
    public class StructBottomPopup extends BottomPopupView {
        public StructBottomPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_work_struct_bottom_view;
        }

        @Override
        protected void onCreate() {
            // Listeners are attached after super.onCreate, once the popup layout is inflated.
            // Because the class is an inner class, its handlers can call the activity's batch
            // methods directly.
            super.onCreate();
            findViewById(R.id.tv_struct_move).setOnClickListener(v1 -> onMoveClick(v1));
            findViewById(R.id.tv_struct_delete).setOnClickListener(v2 -> onDeleteClick(v2));
            findViewById(R.id.tv_struct_cancel).setOnClickListener(v3 -> onCancelClick(v3));
        }

        private void onMoveClick(View view) {
            openBatchModeZero();
            dismiss();
        }

        private void onDeleteClick(View view) {
            openBatchModeOne();
            dismiss();
        }

        private void onCancelClick(View view) {
            dismiss();
        }
    }
}
