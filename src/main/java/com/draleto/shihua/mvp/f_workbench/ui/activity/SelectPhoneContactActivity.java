/*
 * Lets the user pick phone contacts up to a configured maximum and hands the picks back to the
 * caller. The caller passes a SelectUserConfig through start(); b() reads it, builds the list,
 * wires up search and loads contacts off the main thread through ContactPresenter. Row clicks and
 * checkbox changes set PhoneContactItem's checked flag on the shared contacts list, and each
 * change refreshes the count button and the select-all icon. Search swaps the adapter's items for
 * a filtered list, so select-all and its icon act on what is shown, while the count and the submit
 * step always read the full contacts list. Confirming posts the checked items on EventBus under
 * the config's tag and finishes with RESULT_OK.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.common.SearchManager;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.ItemDividerDecoration;
import com.draleto.shihua.mvp.f_workbench.presenter2.ContactPresenter;
import com.draleto.shihua.mvp.item.BaseItemBinder;
import com.draleto.shihua.mvp.item.ItemViewHolder;
import com.draleto.shihua.mvp.item.PhoneContactItem;
import com.draleto.shihua.mvp.item.SelectPhoneContactBinder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.EventBus;

/**
 * 选择手机联系人
 */
public class SelectPhoneContactActivity extends SHBaseActivity {
    /**
     * Created in b() before anything reads it; every count the screen shows or checks comes from
     * its countJoined or countNotJoined calls.
     */
    ContactPresenter contactPresenter;
    @BindView(R.id.ll_body)
    LinearLayout llBody;
    @BindView(R.id.item_search)
    SHSearchView searchView;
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
     * Its items are either the full contacts list or a search result, so code that reads
     * getItems() sees only what is on screen.
     */
    private MultiTypeAdapter contactAdapter;
    /**
     * Full contact list; starts empty until loadContacts replaces it, so counts taken before
     * loading finishes are over an empty list.
     */
    private List<PhoneContactItem> contacts = new ArrayList<>();
    /**
     * Draws the floating group titles; it is removed while a query is active and added back when
     * the query is cleared.
     */
    private SuspensionDecoration indexDecoration;

    /**
     * Request code 100 identifies this screen's result in the caller's onActivityResult; the
     * config travels as a Serializable extra under SELECT_CONFIG.
     */
    public static void start(Activity activity, SelectUserConfig selectConfig) {
        Intent intent = new Intent(activity, SelectPhoneContactActivity.class);
        intent.putExtra(SELECT_CONFIG, selectConfig);
        activity.startActivityForResult(intent, 100);

    }

    private AppComponent appComponent;

    @Override
    public void a(@NonNull AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        contactPresenter = new ContactPresenter();
        // The screen needs this extra; start() always supplies it, so any other launcher must also
        // put a SelectUserConfig under SELECT_CONFIG.
        selectConfig = (SelectUserConfig) getIntent().getSerializableExtra(SELECT_CONFIG);
        tvTittle.setText(selectConfig.getTitle());
        tvSetting.setVisibility(View.GONE);
        // Starts at zero selected, e.g. "确定(0/5)" for a maximum of 5, before any contact has
        // loaded.
        btnOk.setText(String.format("确定(%d/%d)", 0, selectConfig.getMaxCount()));
        // The recycler view must be set up first, because the search listener and the load
        // callback both use contactAdapter and indexDecoration.
        initRecyclerView();
        setupSearch();
        loadContacts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resizeIndexBar();
    }

    /**
     * Runs from onResume, so the size is recomputed every time the screen returns. Margins are
     * copied from the current params. FrameLayout params with right gravity assume a FrameLayout
     * parent. Height is ScreenUtils.getScreenHeight() less 259dp.
     */
    public void resizeIndexBar() {
        ViewGroup.MarginLayoutParams indexLayoutParams = new ViewGroup.MarginLayoutParams(indexBar.getLayoutParams());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(indexLayoutParams);
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.width = SizeUtils.dp2px(24);
        // Example: on a 1920px-high screen at density 3, 259dp is 777px, so the bar is 1143px tall
        // and 72px wide.
        layoutParams.height = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(259);
        indexBar.setLayoutParams(layoutParams);
    }

    private void setupSearch() {
        searchView.applyStyle();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Clearing the query restores the full list, pull-to-refresh, the index bar and
                // the group titles, and hides any empty placeholder a search showed.
                if (TextUtils.isEmpty(query)) {
                    refreshLayout.setEnableRefresh(true);
                    recyclerView.addItemDecoration(indexDecoration);
                    searching = false;
                    contactAdapter.setItems(contacts);
                    contactAdapter.notifyDataSetChanged();
                    constraintLayout.setVisibility(View.GONE);
                    indexBar.setVisibility(View.VISIBLE);
                    updateSelectAllState();
                } else {
                    refreshLayout.setEnableRefresh(false);
                    // The decoration's data is the full contacts list set in refreshContactViews,
                    // so it is taken off while the adapter shows a filtered list.
                    recyclerView.removeItemDecoration(indexDecoration);
                    searching = true;
                    searchContacts(query);
                    indexBar.setVisibility(View.GONE);
                }
                // Returning false leaves the SearchView's own handling of the event in place.
                return false;
            }
        });
    }

    /**
     * True while a non-empty query is in the box.
     */
    boolean searching = false;
    Disposable searchDisposable;

    /**
     * 根据关键词搜索联系人
     */
    private void searchContacts(String key) {
        // Cancels a search still running for an older query so its result cannot overwrite the
        // newer one.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        searchDisposable = Observable.create(new ObservableOnSubscribe<List>() {
            @Override
            public void subscribe(ObservableEmitter<List> e) throws Exception {
                // Filtering runs on the computation scheduler; the result is applied on the main
                // thread, and bindToLifecycle drops it once the activity's lifecycle ends.
                e.onNext(SearchManager.getInstance().filterByKeyword2(contacts, key));
                e.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new Consumer<List>() {
                               @Override
                               public void accept(List list) throws Exception {
                                   contactAdapter.setItems(list);
                                   contactAdapter.notifyDataSetChanged();
                                   updateSelectAllState();
                                   // An empty result shows the placeholder with the no-match image
                                   // over the empty list.
                                   if (list.size() == 0) {
                                       imageView3.setImageResource(R.drawable.search_buddy_none);
                                       constraintLayout.setVisibility(View.VISIBLE);
                                   } else {
                                       constraintLayout.setVisibility(View.GONE);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed search only logs; the adapter keeps whatever it showed
                                // before.
                                throwable.printStackTrace();
                            }
                        });
    }

    Disposable contactsDisposable;

    private void loadContacts() {
        // Permission only decides whether the placeholder or the index bar shows first; the load
        // below runs either way and refreshContactViews sets the final visibility.
        if (PermissionUtils.isGranted(Manifest.permission.READ_CONTACTS)) {
            constraintLayout.setVisibility(View.GONE);
            indexBar.setVisibility(View.VISIBLE);
        } else {
            constraintLayout.setVisibility(View.VISIBLE);
            indexBar.setVisibility(View.GONE);
        }
        if (contactsDisposable != null) {
            contactsDisposable.dispose();
        }

        contactsDisposable = Observable.create(new ObservableOnSubscribe<List<PhoneContactItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PhoneContactItem>> e) throws Exception {
                // Runs on the computation scheduler, not on the main thread.
                e.onNext(contactPresenter.loadContacts());
                e.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new Consumer<List<PhoneContactItem>>() {
                               @Override
                               public void accept(List<PhoneContactItem> list) throws Exception {
                                   // Replaces the field, so later counts, searches and submit all
                                   // read this list.
                                   SelectPhoneContactActivity.this.contacts = list;
                                   refreshContactViews();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                // refreshLayout.finishRefresh() is called on both the error path and the
                                // success path (through refreshContactViews).
                                refreshLayout.finishRefresh();
                            }
                        });

    }

    private void initRecyclerView() {
        contactAdapter = new MultiTypeAdapter();
        // Only PhoneContactItem is registered, so the adapter's lists must hold nothing else.
        contactAdapter.register(PhoneContactItem.class, createContactBinder());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(contactAdapter);

        // The index bar scrolls through this layout manager and shows the touched letter in
        // tvSideBarHint.
        indexBar.setmPressedShowTextView(tvSideBarHint).setmLayoutManager(layoutManager);

        // Begins with an empty list; refreshContactViews gives it the loaded contacts.
        indexDecoration = new SuspensionDecoration(this, new ArrayList<>());
        indexDecoration.setmTitleHeight(SizeUtils.dp2px(16));
        indexDecoration.setColorTitleBg(getResources().getColor(R.color.color_main_bg));
        indexDecoration.setTitleFontSize(SizeUtils.dp2px(13));
        indexDecoration.b(SizeUtils.dp2px(20));
        recyclerView.addItemDecoration(indexDecoration);

        ItemDividerDecoration divider = new ItemDividerDecoration(this, contactAdapter);
        divider.setMarginLeft(SizeUtils.dp2px(65));
        recyclerView.addItemDecoration(divider);
    }

    @NonNull
    private SelectPhoneContactBinder createContactBinder() {
        SelectPhoneContactBinder contactBinder = new SelectPhoneContactBinder();
        contactBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder, Object item) {
                toggleContact(holder, (PhoneContactItem) item);
            }

            public void toggleContact(ItemViewHolder holder, PhoneContactItem item) {
                // Checking an unchecked item is refused when one more would pass the maximum;
                // unchecking is always allowed. Example: max 5 with countJoined at 5 gives 5 + 1 >
                // 5, so a sixth contact stays unchecked.
                if (isAtLimitAfterOne() && !item.isChecked()) {
                } else {
                    item.setChecked(!item.isChecked());
                    updateSelectionCount();
                    updateSelectAllState();
                    // The index comes from the adapter's current items, so it matches the row in
                    // both the full and the filtered list.
                    contactAdapter.notifyItemChanged(contactAdapter.getItems().indexOf(item));
                }

            }
        });
        contactBinder.setListener(new SelectPhoneContactBinder.ContactListener() {
            @Override
            public void onCheckChanged(ItemViewHolder holder, PhoneContactItem item, boolean checked) {
                // Same limit rule as a row click, applied when the checkbox itself changes.
                if (checked) {
                    if (isAtLimitAfterOne()) {
                        CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_select);
                        // Only the view is reset; the item itself is not changed.
                        checkBox.setChecked(false);
                    } else {
                        item.setChecked(checked);
                        updateSelectionCount();
                        updateSelectAllState();
                    }
                } else {
                    item.setChecked(checked);
                    updateSelectionCount();
                    updateSelectAllState();
                }
            }
        });
        return contactBinder;
    }

    private void refreshContactViews() {
        contactAdapter.setItems(contacts);
        // The adapter, index bar and group decoration all get the same list object so positions
        // and letters match.
        indexBar.setmSourceDatas(contacts);
        indexDecoration.setmDatas(contacts);
        indexBar.invalidate();
        contactAdapter.notifyDataSetChanged();
        // No contacts at all: the body is hidden and the placeholder shows the empty-address-book
        // image and text.
        if (contacts.size() == 0) {
            imageView3.setImageDrawable(getResources().getDrawable(R.drawable.bg_buddy_contact_empty));
            tvHint.setText("手机通讯录中没有联系人");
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

    /**
     * Reused and cleared on each submit; this same list object is what EventBus subscribers
     * receive.
     */
    private List<PhoneContactItem> selectedContacts = new ArrayList<>();

    @OnClick({R.id.iv_select_all, R.id.btn_OK})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_all:
                // Checked before toggling, whether the toggle would select or clear.
                if (isSelectAllOverLimit()) {
                    MaterialDialogHelper.showMessage(this, "选择人数已超出上限");
                } else {
                    // Toggles: when every shown item is already checked this clears them all,
                    // otherwise it checks them all.
                    selectAll(!selectAllChecked);
                }
                break;
            case R.id.btn_OK:
                // Uses a strict greater-than, so selecting exactly the maximum is accepted.
                if (exceedsSelectLimit()) {
                    MaterialDialogHelper.showMessage(this, "选择人数已超出上限");
                } else {
                    submitSelection();
                }
                break;
        }
    }

    private void submitSelection() {
        selectedContacts.clear();
        // Walks the full contacts list, not the adapter's items, so contacts checked during a
        // search are included even if the current filter hides them.
        for (PhoneContactItem item : contacts) {
            if (item.isChecked()) {
                selectedContacts.add(item);
            }
        }
        Message m = new Message();
        // Subscribers find the selection in Message.obj and must be registered under the config's
        // event tag to receive it.
        m.obj = selectedContacts;
        EventBus.getDefault().post(m, selectConfig.getEventTag());
        // The result carries no data; the selection itself arrives only through EventBus.
        setResult(RESULT_OK);
        finish();
    }

    private boolean isSelectAllOverLimit() {
        List items = contactAdapter.getItems();
        // Adds countNotJoined over the shown items to countJoined over all contacts. Example: max
        // 10, 3 from countJoined and 8 from countNotJoined gives 11 > 10, so the limit dialog
        // shows instead.
        int noJoinedCount = contactPresenter.countNotJoined(items);
        int selectedCount = contactPresenter.countJoined(contacts);
        return noJoinedCount + selectedCount > selectConfig.getMaxCount();
    }

    /**
     * True when one more selection would exceed the maximum; with maxCount left at 0 this is true
     * from the start.
     */
    private boolean isAtLimitAfterOne() {
        contactAdapter.getItems();
        return contactPresenter.countJoined(contacts) + 1 > selectConfig.getMaxCount();
    }


    private boolean exceedsSelectLimit() {
        contactAdapter.getItems();
        return contactPresenter.countJoined(contacts) > selectConfig.getMaxCount();
    }

    /**
     * Example: 2 selected of max 5 shows "确定(2/5)"; with none selected the button is disabled, so
     * an empty selection cannot be submitted.
     */
    public void updateSelectionCount() {
        int selected = contactPresenter.countJoined(contacts);
        btnOk.setText(String.format("确定(%d/%d)", selected, selectConfig.getMaxCount()));
        if (selected == 0) {
            btnOk.setEnabled(false);
        } else {
            btnOk.setEnabled(true);
        }
    }

    /**
     * Mirrors the icon; onClick uses it to decide whether select-all checks or clears.
     */
    boolean selectAllChecked = false;

    public void updateSelectAllState() {
        // This local shadows the field: it is the adapter's items, so during a search the icon
        // reflects only the matches. An empty list gives 0 == 0 and shows the checked icon.
        List contacts = contactAdapter.getItems();
        int selectedCount = contactPresenter.countJoined(contacts);
        if (selectedCount == contacts.size()) {
            selectAllChecked = true;
        } else {
            selectAllChecked = false;
        }
        if (selectAllChecked) {
            ivSelectAll.setImageResource(R.drawable.ic_node_status_check);
        } else {
            ivSelectAll.setImageResource(R.drawable.ic_node_status_un_check);
        }
    }

    /**
     * 全选
     */
    private void selectAll(boolean select) {
        // Only the shown items change, so during a search select-all touches just the matches.
        for (PhoneContactItem item : ((List<PhoneContactItem>) contactAdapter.getItems())) {
            item.setChecked(select);
        }
        updateSelectionCount();
        updateSelectAllState();
        // The full refresh is posted to this thread's looper and runs after the current click
        // handling returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                contactAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackClick() {
        // Back first closes the keyboard when the window's soft-input state is visible, so a
        // further back press is needed to leave.
        if (getWindow().getAttributes().softInputMode ==
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            // 输入法正在显示时，先隐藏输入法
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            // Asks before leaving only when confirmOnExit is set and something is selected;
            // leaving this way sets no result, so the caller sees RESULT_CANCELED.
            if (selectConfig.confirmOnExit && contactPresenter.countJoined(contacts) > 0) {
                MaterialDialogHelper.showConfirmAndCancel(this, selectConfig.exitMessage, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            } else {
                finish();
            }
        }
    }

    @Override
    public int a(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_select_phone_contact;
    }

    /**
     * Caller-side settings for one launch, Serializable so it can ride in the Intent. The two
     * chainable setters return this; setMaxCount returns nothing, so it has to be called as a
     * separate statement.
     */
    public static class SelectUserConfig implements Serializable {


        public SelectUserConfig(String title, String eventTag) {
            this.title = title;
            this.eventTag = eventTag;
        }

        boolean confirmOnExit = false;
        String exitMessage = "";
        String title;
        String eventTag;
        /**
         * Stays 0 when setMaxCount is never called, which makes every attempt to check a contact
         * hit the limit.
         */
        int maxCount;


        public String getTitle() {
            return title;
        }

        public String getEventTag() {
            return eventTag;
        }

        public SelectUserConfig setConfirmOnExit(boolean confirmOnExit) {
            this.confirmOnExit = confirmOnExit;
            return this;
        }

        public SelectUserConfig setExitMessage(String exitMessage) {
            this.exitMessage = exitMessage;
            return this;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(int max) {
            maxCount = max;
        }
    }

    private SelectUserConfig selectConfig;

    /**
     * Intent extra key shared by start() and b().
     */
    public static final String SELECT_CONFIG = "ext_config";
}
