/*
 * Lets the user pick contacts from a list that switches between a buddy view and an
 * enterprise-employee view, with a search mode over either. a() reads the SelectConfig from the
 * extras and builds the ContactSelectDomain. b() then sets the title and calls setupSearch and
 * setupRecyclerView. Every later list change goes through that one domain object and one
 * MultiTypeAdapter. Loading and searching run on a computation thread through RxJava and share the
 * single disposable field, so starting either one cancels the other. The searching and
 * enterpriseMode flags decide which binder draws rows and what onBack does. updateSelectionState
 * keeps the confirm button and the select-all icon in step with the domain's selected map.
 */
package com.draleto.shihua.mvp.f_contact.ui;

import android.os.Bundle;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jess.arms.a.a.a_2;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_common.ui.multitype.search.SearchTitleItem;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.ContactItem;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.EmptyContactBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.EmptyContactItem;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.SearchContactBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.SearchResultBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.SearchTopTitleBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.SearchTopTitleItem;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.SelectableItem;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.ItemDividerDecoration;
import com.draleto.shihua.mvp.f_contact.domain.ContactSelectDomain;
import com.draleto.shihua.mvp.f_contact.domain.SelectConfig;
import com.draleto.shihua.utils.ClickUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 选择联系人
 */
public class SelectContactActivity extends SHBaseActivity {

    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.cl_bottom)
    View clBottom;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.index_bar_recycle)
    IndexBar indexBar;
    @BindView(R.id._tv_hint)
    TextView tvHint;
    @BindView(R.id.cl_none)
    ConstraintLayout clNone;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;
    @BindView(R.id.btn_OK)
    Button btnOk;
    @BindView(R.id.ll_body)
    View llBody;
    @BindView(R.id.ll_search_top)
    LinearLayout llSearchTop;
    /**
     * The real search box inside ll_search_top, bound to item_search_top. searchViewFake is the
     * item_search box inside fl_search, shown outside search mode.
     */
    @BindView(R.id.item_search_top)
    SHSearchView searchView;
    @BindView(R.id.fl_search)
    FrameLayout flFake;
    @BindView(R.id.item_search)
    SHSearchView searchViewFake;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;

    /**
     * The one adapter for every mode. showContactList and showSearchResults replace its whole item
     * list.
     */
    private MultiTypeAdapter adapter;
    /**
     * Letter-header decoration fed the same list as the index bar. It is removed when search mode
     * starts or results show, and added back in exitSearchMode.
     */
    private SuspensionDecoration indexDecoration;
    /**
     * Set in a() from the extras. It is read for the title, for whether buddies are shown, and for
     * the title of the exit dialog.
     */
    public SelectConfig config;
    public ContactSelectDomain contactRepository;
    public a_2 appComponent;
    /**
     * Shared by loadContacts and searchContacts. Each one disposes the previous subscription
     * before it starts. An empty query and exitSearchMode also dispose it.
     */
    Disposable disposable;
    String queryText;
    /**
     * True from enterSearchMode until exitSearchMode. It picks the row binder in resolveItemClass,
     * stops pull-to-refresh from reloading, and makes onBack leave search first.
     */
    boolean searching = false;

    /**
     * Row binder used while searching. setKeyword passes it the current query, or an empty string
     * when search starts or ends.
     */
    SearchResultBinder enterpriseBinder;

    @OnClick({R.id.btn_OK, R.id.iv_select_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_all:
                // Toggles against allSelected, the value updateSelectionState last copied from
                // contactRepository.isAllChecked().
                selectAll(!allSelected);
                break;
            case R.id.btn_OK:
                // When ClickUtils.isFastClick reports this tap as too soon after the last one, the
                // tap is dropped and confirmSelection is not called.
                if (ClickUtils.isFastClick(view))
                    return;
                confirmSelection();
        }
    }

    public void confirmSelection() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the index bar height follows the current screen height.
        adjustIndexBarLayout();
    }

    /**
     * Pins the index bar to the right, 24dp wide and (screen height minus 259dp) tall. For
     * example, on a 1920 px screen at density 3 it is 72 px wide and 1920 - 777 = 1143 px tall.
     */
    private void adjustIndexBarLayout() {
        // Building through MarginLayoutParams carries the existing margins into the new
        // FrameLayout params.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(indexBar.getLayoutParams());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(params);
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.width = SizeUtils.dp2px(24);
        layoutParams.height = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(259.0F);
        indexBar.setLayoutParams(layoutParams);
    }

    @Override
    public void a(@NonNull a_2 appComponent) {
        this.appComponent = appComponent;
        this.config = (SelectConfig) appComponent.extras().get("SelectConfig");
        this.contactRepository = new ContactSelectDomain(config);
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        // The buddy title is used when the config shows buddies, and the enterprise title
        // otherwise.
        if (config.isShowBuddies()){
            tvTittle.setText("选择联系人");
        }else {
            tvTittle.setText("选择企业联系人");
        }
        tvSetting.setVisibility(View.GONE);
        setupSearch();
        setupRecyclerView();
    }

    private void setupSearch() {
        // With no contacts, the placeholder search bar is hidden.
        if (!contactRepository.hasContacts()) {
            flFake.setVisibility(View.GONE);
        }
        searchViewFake.applyStyle();
        // A tap on view_search_hold clears the query without submitting and focuses the real box.
        // It posts the keyboard toggle so it runs after the focus request, then switches to search
        // mode.
        findViewById(R.id.view_search_hold).setOnClickListener(view -> {
            searchView.setQuery(null, false);
            searchView.requestFocus();
            searchView.post(KeyboardUtils::toggleSoftInput);
            enterSearchMode();
        });
        searchView.applyStyle();
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling. Searching is
                // driven only by text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text cancels any running search and shows the full search-mode list
                // again, instead of an empty result.
                if (TextUtils.isEmpty(newText)) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    queryText = null;
                    enterSearchMode();
                } else {
                    // Each change starts a new search. searchContacts disposes the previous one,
                    // so only the latest text produces results.
                    searchContacts(newText);
                }
                return false;
            }
        });
    }

    /**
     * Shows the top search bar, hides the placeholder and the index bar, and drops the header
     * decoration. contactRepository.search("") runs before getContacts(), so the list shown is the
     * domain's contacts after an empty search.
     */
    private void enterSearchMode() {
        searching = true;

        llSearchTop.setVisibility(View.VISIBLE);
        flFake.setVisibility(View.GONE);
        indexBar.setVisibility(View.GONE);
        recyclerView.removeItemDecoration(indexDecoration);

        enterpriseBinder.setKeyword("");

        contactRepository.search("");
        showContactList(contactRepository.getContacts());
        clNone.setVisibility(View.GONE);
        indexBar.setVisibility(View.GONE);
    }

    /**
     * Reached only from onBack. It cancels running work, restores the normal layout and the header
     * decoration, reloads buddies or employees, and shows getItems(). The index bar and bottom bar
     * appear only when getContacts() is not empty.
     */
    private void exitSearchMode() {
        if (disposable != null) {
            disposable.dispose();
        }
        searching = false;

        searchView.clearFocus();
        llSearchTop.setVisibility(View.GONE);
        flFake.setVisibility(View.VISIBLE);
        indexBar.setVisibility(View.VISIBLE);
        recyclerView.addItemDecoration(indexDecoration);

        enterpriseBinder.setKeyword("");
        // Buddies load only when not in enterprise mode and the config shows buddies. Otherwise
        // employees load.
        if (!enterpriseMode && config.isShowBuddies()) {
            contactRepository.loadBuddies();
        } else {
            contactRepository.loadEmployees();
        }
        showContactList(contactRepository.getItems());
        clNone.setVisibility(View.GONE);
        if (contactRepository.getContacts().isEmpty()) {
            indexBar.setVisibility(View.GONE);
            clBottom.setVisibility(View.GONE);
        } else {
            indexBar.setVisibility(View.VISIBLE);
            clBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers the item types, ties the index bar and the decorations to the list's layout
     * manager, and sets the click listeners. It ends by starting the first load, once the adapter
     * and decoration that showContacts uses both exist.
     */
    private void setupRecyclerView() {
        adapter = new MultiTypeAdapter();

        SearchTopTitleBinder topTitleBinder = new SearchTopTitleBinder();
        EmptyContactBinder emptyContactBinder = new EmptyContactBinder();
        adapter.register(SearchTopTitleItem.class, topTitleBinder);
        adapter.register(EmptyContactItem.class, emptyContactBinder);

        SearchContactBinder contactBinder = new SearchContactBinder();
        adapter.register(String.class, new SearchTitleItem());
        enterpriseBinder = new SearchResultBinder();
        // ContactItem has two binders. The linker picks one per row from the searching flag alone.
        // enterSearchMode and exitSearchMode both notify the adapter after changing the flag, so
        // the rows switch look.
        adapter.register(ContactItem.class)
                .to(contactBinder, enterpriseBinder)
                .withClassLinker((int index, ContactItem item) -> resolveItemClass(index, item));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Pressing the bar shows the letter in tvSideBarHint and drives the same layout manager
        // the list uses.
        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setmLayoutManager(layoutManager);

        // Starts with an empty list. showContactList supplies the current data later.
        indexDecoration = new SuspensionDecoration(this, new ArrayList<>());
        indexDecoration.setmTitleHeight(SizeUtils.dp2px(16));
        indexDecoration.setColorTitleBg(getResources().getColor(R.color.color_main_bg));
        indexDecoration.setTitleFontSize(SizeUtils.dp2px(13));
        indexDecoration.b(SizeUtils.dp2px(20));
        recyclerView.addItemDecoration(indexDecoration);

        ItemDividerDecoration divider = new ItemDividerDecoration(this,
                adapter);
        // Divider lines start 98dp from the left. The divider is given the adapter.
        divider.setMarginLeft(SizeUtils.dp2px(98));
        recyclerView.addItemDecoration(divider);

        // The top title row switches to employees. The domain loads employees, the title changes,
        // and loadContacts shows getItems(). enterpriseMode is then set so onBack can return to
        // buddies.
        topTitleBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<SearchTopTitleItem>() {
            @Override
            public void onItemClick(ItemViewHolder holder, SearchTopTitleItem item) {
                contactRepository.loadEmployees();
                tvTittle.setText("选择企业联系人");
                loadContacts();
                enterpriseMode = true;
            }
        });

        // All four child click routes, for the row body and the checkbox in both binders, end in
        // toggleSelection.
        contactBinder.setOnChildClickListener(R.id.item_root, (holder, view, item) -> onItemRootClick(holder, view, item));
        contactBinder.setOnChildClickListener(R.id.cb_select, (holder, view, item) -> onItemCheckClick(holder, view, item));
        enterpriseBinder.setOnChildClickListener(R.id.item_root, (holder, view, item) -> onContactRootClick(holder, view, item));
        enterpriseBinder.setOnChildClickListener(R.id.cb_select, (holder, view, item) -> onContactCheckClick(holder, view, item));

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // While searching, a pull does not reload. refreshLayout.finishRefresh() is called and the
                // current results stay on screen.
                if (searching) {
                    refreshLayout.finishRefresh();
                    return;
                }
                loadContacts();
            }
        });
        loadContacts();
    }

    /**
     * position and item are ignored. The choice depends only on searching.
     */
    private Class resolveItemClass(int position, ContactItem item) {
        if (searching) {
            return SearchResultBinder.class;
        }
        return SearchContactBinder.class;
    }

    private void onItemRootClick(ItemViewHolder holder, View view, ContactItem item) {
        toggleSelection(item);
    }

    private void onItemCheckClick(ItemViewHolder holder, View view, ContactItem item) {
        toggleSelection(item);
    }

    private void onContactRootClick(ItemViewHolder holder, View view, ContactItem item) {
        toggleSelection(item);
    }

    private void onContactCheckClick(ItemViewHolder holder, View view, ContactItem item) {
        toggleSelection(item);
    }

    /**
     * Set when the top title row switches to employees, and cleared when onBack returns to
     * buddies. exitSearchMode and onBack read it.
     */
    private boolean enterpriseMode;

    /**
     * Disabled items ignore taps. The flipped state is written to the domain through setChecked.
     * Then the whole list is redrawn and the confirm button is recounted.
     */
    private void toggleSelection(ContactItem item) {
        if (item.getEnabled()) {
            boolean selected = !item.getSelected();
            item.setSelected(selected);
            contactRepository.setChecked(item);
            adapter.notifyDataSetChanged();
            updateSelectionState();
        }
    }

    /**
     * Runs contactRepository.search(text) on a computation thread and delivers the result on the
     * main thread, where showSearchResults uses it. The previous load or search is disposed first,
     * so its results are never delivered. Errors are only printed.
     */
    private void searchContacts(String text) {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.create((ObservableEmitter<List<ContactItem>> emitter) -> {
            queryContacts(text, emitter);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(SelectContactActivity.this))
                .subscribe((List<ContactItem> items) -> {
                    showSearchResults(text, items);
                }, (Throwable t) -> printError(t));
    }

    private void queryContacts(String text, ObservableEmitter<List<ContactItem>> emitter) throws Exception {
        List<ContactItem> items = (List) contactRepository.search(text);
        emitter.onNext(items);
        emitter.onComplete();
    }

    /**
     * Shows the raw results without the index bar or header decoration. An empty list shows the
     * no-result panel with the search_buddy_none image.
     */
    private void showSearchResults(String text, List<ContactItem> items) throws Exception {
        recyclerView.removeItemDecoration(indexDecoration);
        indexBar.setVisibility(View.GONE);

        enterpriseBinder.setKeyword(text);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        if (items.size() == 0) {
            imageView3.setImageResource(R.drawable.search_buddy_none);
            clNone.setVisibility(View.VISIBLE);
        } else {
            clNone.setVisibility(View.GONE);
        }
        updateSelectionState();
    }

    private static void printError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    boolean allSelected = false;

    /**
     * Reads getItems() off the main thread and shows it. It is called from setup, pull-to-refresh,
     * the title row and onBack, and it cancels any running search or load first.
     */
    private void loadContacts() {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.create(this::emitContacts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(SelectContactActivity.this))
                .subscribe(this::showContacts, this::onLoadError);
    }

    private void emitContacts(ObservableEmitter<List<ContactItem>> emitter) throws Exception {
        List<ContactItem> items = contactRepository.getItems();
        emitter.onNext(items);
        emitter.onComplete();
    }

    /**
     * Visibility of the index bar and bottom bar follows getContacts().size(), not the list that
     * was passed in.
     */
    private void showContacts(List<ContactItem> items) throws Exception {
        showContactList(items);
        clNone.setVisibility(View.GONE);
        if (contactRepository.getContacts().size() == 0) {
            indexBar.setVisibility(View.GONE);
            clBottom.setVisibility(View.GONE);
        } else {
            indexBar.setVisibility(View.VISIBLE);
            clBottom.setVisibility(View.VISIBLE);
        }
        // refreshLayout.finishRefresh() is called on success here and on failure in onLoadError.
        refreshLayout.finishRefresh();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        refreshLayout.finishRefresh();
    }

    /**
     * Example: with 3 entries in the selected map, the button reads "确定(3)", is enabled, and the
     * bottom bar is shown. With 0, the button shows the plain text and is disabled. This method
     * never hides the bottom bar.
     */
    private void updateSelectionState() {
        int selectedCount = contactRepository.getSelectedMap().size();
        if (selectedCount == 0) {
            btnOk.setText("确定");
            btnOk.setEnabled(false);
        } else {
            btnOk.setText(String.format("确定(%d)", selectedCount));
            btnOk.setEnabled(true);
            clBottom.setVisibility(View.VISIBLE);
        }

        // When isAllChecked() is true, the icon is the pre-check one if nothing is selected and
        // the check one otherwise. When it is false, the icon is the un-check one.
        allSelected = contactRepository.isAllChecked();
        if (allSelected) {
            if (selectedCount == 0) {
                ivSelectAll.setImageResource(R.drawable.ic_node_status_pre_check);
            } else {
                ivSelectAll.setImageResource(R.drawable.ic_node_status_check);
            }
        } else {
            ivSelectAll.setImageResource(R.drawable.ic_node_status_un_check);
        }
    }

    /**
     * Only enabled contacts from getContacts() change. Disabled ones keep their state, so after a
     * select-all the icon still depends on isAllChecked().
     */
    private void selectAll(boolean select) {
        for (ContactItem contact : contactRepository.getContacts()) {
            if (contact.getEnabled()) {
                contact.setSelected(select);
                contactRepository.setChecked(contact);
            }
        }
        updateSelectionState();
        adapter.notifyDataSetChanged();
    }

    /**
     * One list feeds the adapter, the index bar and the header decoration, so their positions
     * match. invalidate redraws the bar with the new letters.
     */
    private void showContactList(List<? extends SelectableItem> list) {
        adapter.setItems(list);
        indexBar.setmSourceDatas(list);
        indexDecoration.setmDatas(list);
        indexBar.invalidate();
        adapter.notifyDataSetChanged();
        updateSelectionState();
    }

    @Override
    public void onBack() {
        if (searching) {
            exitSearchMode();
        } else if (enterpriseMode && config.isShowBuddies()) {
            tvTittle.setText("选择联系人");
            contactRepository.loadBuddies();
            enterpriseMode = false;
            loadContacts();
        } else {
            if (!contactRepository.getSelectedMap().isEmpty()) {
                MaterialDialogHelper.showConfirmAndCancel(SelectContactActivity.this, config.getTitle(), (MaterialDialog dialog, DialogAction which) -> onExitConfirmed(dialog, which));
            } else {
                super.onBack();
            }
        }
    }

    /**
     * Closes the screen without checking which action was passed.
     */
    private void onExitConfirmed(MaterialDialog dialog, DialogAction which) {
        super.onBack();
    }

    @Override
    public int a(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_select_contact;
    }
}
