/*
 * Shows the contacts of one type for multi-selection and posts the checked items back through
 * EventBus. initData reads a SelectUserConfig from the launching intent, loads the items from
 * EmployeeListDomain, then wires the search box and the list. The adapter, the index bar and the
 * section-header decoration all share one contacts list. Each item's checked flag holds the
 * selection: row clicks and the select-all icon change it, and then updateConfirmButton and
 * updateSelectAllState recount it. Typing a query switches the list to filtered results shown by a
 * different row binder, and clearing the text restores the full list.
 */
package com.draleto.shihua.mvp.f_contact.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.common.SearchManager;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.ItemDividerDecoration;
import com.draleto.shihua.mvp.f_contact.domain.EmployeeListDomain;
import com.draleto.shihua.mvp.item.BaseItemBinder;
import com.draleto.shihua.mvp.item.CheckIconBinder;
import com.draleto.shihua.mvp.item.EmployeeItem;
import com.draleto.shihua.mvp.item.ItemViewHolder;
import com.draleto.shihua.mvp.item.SelectUserResultBinder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.EventBus;

public class SelectUserFroPrivateActivity extends SHBaseActivity {

    @BindView(R.id.item_search)
    SHSearchView searchView;
    @BindView(R.id.ll_body)
    LinearLayout llBody;
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.btn_OK)
    Button btnOk;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.index_bar_recycle)
    IndexBar indexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;
    @BindView(R.id.cl_none)
    ConstraintLayout constraintLayout;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id._tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    /**
     * True while the query is non-empty. The ClassLinker reads it on every bind to pick the row
     * binder, so it must be set before the adapter is notified.
     */
    boolean searching = false;
    /**
     * Full item list for the configured type. The index bar, the section decoration, the OK count
     * and the OK result all read this list, even while the adapter shows filtered results.
     */
    private List<EmployeeItem> contacts;
    private AppComponent appComponent;
    private SuspensionDecoration suspensionDecoration;
    private MultiTypeAdapter adapter;
    /**
     * Reused on each OK press: it is cleared, refilled and posted as the message payload.
     */
    private List<EmployeeItem> selectedContacts = new ArrayList<>();
    EmployeeListDomain contactDomain;
    /**
     * Read from the "ext_config" intent extra in initData. It is dereferenced with no null check,
     * so the launching intent must carry it.
     */
    private SelectUserConfig config;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_select_user_for_private;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        contactDomain = new EmployeeListDomain();
        config = (SelectUserConfig) getIntent().getSerializableExtra("ext_config");
        tvTittle.setText(config.getTitle());
        tvSetting.setVisibility(View.GONE);
        // contacts must be set before initList, because initList ends with refreshData, which
        // hands this list to the adapter.
        contacts = contactDomain.getItemsByType(config.getType());
        // The query listener uses adapter and suspensionDecoration, which initList creates. The
        // listener fires only on later text changes, after both exist.
        initSearchView();
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume, so the bar height tracks the current screen height.
        adjustIndexBarLayout();
    }

    /**
     * Runs on every onResume. It copies the current margins, pins the bar to the right, and sets
     * its height to ScreenUtils.getScreenHeight() minus SizeUtils.dp2px(259.0F).
     */
    public void adjustIndexBarLayout() {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(indexBar.getLayoutParams());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lp);
        params.gravity = Gravity.RIGHT;
        params.width = SizeUtils.dp2px(24.0F);
        // For example, at density 3.0, 259 dp is 777 px, so a 1920 px screen gives a 1143 px bar.
        params.height = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(259.0F);
        indexBar.setLayoutParams(params);
    }

    private void initSearchView() {
        searchView.applyStyle();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query ends searching. Any pending filter is cancelled so a late result
                // cannot replace the full list, and pull-to-refresh, the section headers and the
                // index bar come back.
                if (TextUtils.isEmpty(newText)) {
                    if (searchDisposable != null) {
                        searchDisposable.dispose();
                    }
                    refreshLayout.setEnableRefresh(true);
                    recyclerView.addItemDecoration(suspensionDecoration);
                    searching = false;
                    adapter.setItems(contacts);
                    adapter.notifyDataSetChanged();
                    constraintLayout.setVisibility(View.GONE);
                    indexBar.setVisibility(View.VISIBLE);
                    // Recomputed against the full list that is now in the adapter.
                    updateSelectAllState();
                } else {
                    // A non-empty query hides the section headers and the index bar. It also
                    // disables pull-to-refresh, whose refreshData would reset the adapter to the
                    // full list.
                    refreshLayout.setEnableRefresh(false);
                    recyclerView.removeItemDecoration(suspensionDecoration);
                    searching = true;
                    searchContacts(newText);
                    indexBar.setVisibility(View.GONE);
                }

                // Returning false leaves SearchView's default handling in place.
                return false;
            }
        });
    }

    Disposable searchDisposable;

    private void searchContacts(String keyword) {
        // Disposing the previous subscription first means only the latest keyword's result reaches
        // the list.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // The filter runs on a computation thread and the result is delivered on the main thread.
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        searchDisposable = Observable.<List<EmployeeItem>>create(emitter -> {
            emitter.onNext(SearchManager.getInstance().filterByKeyword(contacts, keyword));
            emitter.onComplete();
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(result -> {
                    // These rows render with SelectUserResultBinder, because searching was set to
                    // true before this search started.
                    adapter.setItems(result);
                    adapter.notifyDataSetChanged();
                    // Select-all now reflects only the filtered rows. For example, 2 results that
                    // are both checked show the icon as checked, even if other contacts are
                    // unchecked.
                    updateSelectAllState();
                    // An empty result shows the no-match image in the shared empty panel.
                    if(result.size() == 0){
                        imageView3.setImageResource(R.drawable.search_buddy_none);
                        constraintLayout.setVisibility(View.VISIBLE);
                    } else {
                        constraintLayout.setVisibility(View.GONE);
                    }
                }, (error) -> {
                    error.printStackTrace();
                });
    }

    private void initList() {
        //初始化数据源
        adapter = new MultiTypeAdapter();
        // Both binders handle EmployeeItem. The linker below picks one per row from the searching
        // flag, not from the item itself.
        adapter.register(EmployeeItem.class).to(createGroupBinder(), createContactBinder())
                .withClassLinker(new ClassLinker<EmployeeItem>() {
            @NonNull
            @Override
            public Class index(int position, @NonNull EmployeeItem item) {
                if(searching) {
                    return SelectUserResultBinder.class;
                } else {
                    return CheckIconBinder.class;
                }
            }
        });
        // 设置列表为线性布局
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        // 展开一列
        recyclerView.setLayoutManager(mManager);
        recyclerView.setAdapter(adapter);

        // 使用indexBar
        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setmLayoutManager(mManager);  //设置 RecyclerView 的LayoutManager

        // Starts with an empty list; refreshData later gives it contacts for its group titles.
        suspensionDecoration =
                new SuspensionDecoration(this,
                        new ArrayList<>());
        suspensionDecoration.setmTitleHeight(SizeUtils.dp2px(16.0F));
        suspensionDecoration.setColorTitleBg(getResources().getColor(R.color.color_main_bg));
        suspensionDecoration.setTitleFontSize(SizeUtils.dp2px(13.0F));
        suspensionDecoration.b(SizeUtils.dp2px(20.0F));
        recyclerView.addItemDecoration(suspensionDecoration);

        //如果add两个，那么按照先后顺序，依次渲染。
        ItemDividerDecoration dividerDecoration = new ItemDividerDecoration(this,
         adapter);
        dividerDecoration.setMarginLeft(SizeUtils.dp2px(65.0F));
        recyclerView.addItemDecoration(dividerDecoration);


        // Pull-to-refresh only re-renders the in-memory contacts list; nothing is reloaded from
        // contactDomain.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });

        // Initial render; this is where the empty panel is first shown or hidden.
        refreshData();

    }

    @NonNull
    private SelectUserResultBinder createContactBinder() {
        SelectUserResultBinder contactBinder = new SelectUserResultBinder();
        contactBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder, Object data) {
                toggleChecked(holder, (EmployeeItem) data);
            }

            public void toggleChecked(ItemViewHolder holder, EmployeeItem item) {
                item.setChecked(!item.isChecked());
                updateConfirmButton();
                updateSelectAllState();
                adapter.notifyItemChanged(adapter.getItems().indexOf(item));
            }
        });
        // This listener does not change the flag; it only refreshes the button and the select-all
        // icon.
        contactBinder.setListener(new CheckIconBinder.ItemCheckListener() {
            @Override
            public void onItemChecked(ItemViewHolder holder, EmployeeItem item) {
                updateConfirmButton();
                updateSelectAllState();
            }
        });
        return contactBinder;
    }

    @NonNull
    private CheckIconBinder createGroupBinder() {
        CheckIconBinder groupBinder = new CheckIconBinder();
        groupBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder, Object data) {
                toggleChecked(holder, (EmployeeItem) data);
            }

            public void toggleChecked(ItemViewHolder holder, EmployeeItem item) {
                item.setChecked(!item.isChecked());
                updateConfirmButton();
                updateSelectAllState();
                adapter.notifyItemChanged(adapter.getItems().indexOf(item));
            }
        });
        groupBinder.setListener(new CheckIconBinder.ItemCheckListener() {
            @Override
            public void onItemChecked(ItemViewHolder holder, EmployeeItem item) {
                updateConfirmButton();
                updateSelectAllState();
            }
        });
        return groupBinder;
    }

    /**
     * Points the adapter, the index bar and the section decoration at the same contacts list, then
     * chooses between showing the list and showing the empty panel.
     */
    private void refreshData() {
        adapter.setItems(contacts);
        indexBar.setmSourceDatas(contacts);//数据源更新
        suspensionDecoration.setmDatas(contacts);
        indexBar.invalidate();
        adapter.notifyDataSetChanged();

        // With no items, the body and the index bar are hidden and the empty panel shows a
        // type-specific hint.
        if(contacts.size() == 0){
            imageView3.setImageDrawable(getResources().getDrawable(R.drawable.bg_buddy_contact_empty));
            updateEmptyHint();
            constraintLayout.setVisibility(View.VISIBLE);
            indexBar.setVisibility(View.GONE);
            llBody.setVisibility(View.GONE);
        } else {
            constraintLayout.setVisibility(View.GONE);
            indexBar.setVisibility(View.VISIBLE);
            llBody.setVisibility(View.VISIBLE);
        }
        // Ends the pull-to-refresh animation.
        refreshLayout.finishRefresh();
    }

    private void updateEmptyHint(){
        // Types 0, 1 and 2 each set their own text; any other type leaves tvHint unchanged.
        switch (config.getType()){
            case 0:{
                tvHint.setText("您还没有好友");
                break;
            }

            case 1:{
                tvHint.setText("您还没有加入团队");
                break;
            }

            case 2:{
                tvHint.setText("没有可选择的数据");
                break;
            }
        }
    }

    @OnClick({R.id.iv_select_all, R.id.btn_OK})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_all: {
                // Toggles the selection: if every shown item is checked this unchecks them all,
                // otherwise it checks them all.
                selectAll(!allSelected);
                break;
            }
            case R.id.btn_OK: {
                // Collects from the full contacts list, so items that were checked before a search
                // narrowed the view are still included.
                selectedContacts.clear();
                for(EmployeeItem employeeItem: contacts) {
                    if (employeeItem.isChecked()) {
                        selectedContacts.add(employeeItem);
                    }
                }

                // The list is sent as Message.obj and posted under the configured event key.
                Message message = new Message();
                message.obj = selectedContacts;
                EventBus.getDefault().post(message, config.getEventKey());
                // RESULT_OK is set without a data intent; the selection travels only through the
                // event bus.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            }
        }
    }

    /**
     * Counts over the full list rather than the adapter's items, so the number includes checked
     * items hidden by a search. For example, 3 checked gives "确定(3)" and an enabled button, while
     * 0 gives a disabled plain "确定".
     */
    public void updateConfirmButton() {
        int selected = countSelected(contacts);
        if (selected == 0) {
            btnOk.setText("确定");
            btnOk.setEnabled(false);
        } else {
            btnOk.setText(String.format("确定(%d)", selected));
            btnOk.setEnabled(true);
        }
    }

    /**
     * Counts the items whose checked flag is set; an empty list gives 0.
     */
    private int countSelected(List<EmployeeItem> contacts) {
        int selected = 0;
        for (EmployeeItem contact : contacts) {
            if (contact.isChecked()) {
                selected++;
            }
        }
        return selected;
    }
    /**
     * Set only by updateSelectAllState; onClick reads it to decide which way select-all goes.
     */
    boolean allSelected = false;

    public void updateSelectAllState() {
        // Uses the adapter's current items, so during a search only the filtered rows count.
        List<EmployeeItem> items = (List<EmployeeItem>) adapter.getItems();
        // An empty list makes this 0 == 0, so the icon shows checked when no rows are displayed.
        if (countSelected(items) == items.size()) {
            allSelected = true;
        } else {
            allSelected = false;
        }
        if(allSelected){
            ivSelectAll.setImageResource(R.drawable.ic_node_status_check);
        } else {
            ivSelectAll.setImageResource(R.drawable.ic_node_status_un_check);
        }
    }

    /**
     * Changes only the rows currently in the adapter, so during a search the other contacts keep
     * their state.
     */
    private void selectAll(boolean check) {
        for (EmployeeItem employeeItem : (List<EmployeeItem>) adapter.getItems()) {
            employeeItem.setChecked(check);
        }
        updateConfirmButton();
        updateSelectAllState();
        // The full redraw is posted to the current thread's looper, so it runs after this click
        // handling returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void handleBack() {
        // The first back press only hides the keyboard, and only when softInputMode equals
        // STATE_VISIBLE exactly; a value that combines other flags fails this test.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else if (config.showExitConfirm && countSelected(contacts) > 0) {
            MaterialDialogHelper.showConfirmAndCancel(this, config.exitConfirmMessage, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }


    /**
     * Serializable so it can travel as the "ext_config" intent extra. Its fields are
     * package-private, so only code in this package can set them, and showExitConfirm and
     * exitConfirmMessage are read directly without getters.
     */
    public static class SelectUserConfig implements Serializable {
        String title;
        String eventKey;
        /**
         * Chooses which items EmployeeListDomain returns and which empty-list hint is shown (0, 1
         * or 2).
         */
        int type;
        boolean showExitConfirm;
        String exitConfirmMessage;

        public String getTitle() {
            return title;
        }

        public String getEventKey() {
            return eventKey;
        }

        public int getType() {
            return type;
        }
    }
}
