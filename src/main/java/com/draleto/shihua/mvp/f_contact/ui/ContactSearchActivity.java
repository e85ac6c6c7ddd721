/*
 * Searches contacts as the user types, over up to four sources switched on by a Config passed in
 * the Intent: user tree nodes, staff terminals, phone contacts and groups. Each text change
 * disposes of the previous search and runs queryResults on the computation scheduler. queryResults
 * builds one flat list of section title Strings and model objects, and showResults hands that list
 * to a MultiTypeAdapter on the main thread. The adapter picks a binder by item class, and picks
 * one of two binders for ContactModel through getItemClass. Item taps open either a chat or a user
 * detail screen.
 */
package com.draleto.shihua.mvp.f_contact.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.welmerio.ljqtree.GroupNode;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.common.SearchManager;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_common.ui.multitype.message.MessageGroup;
import com.draleto.shihua.mvp.f_common.ui.multitype.message.MessageGroupBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.search.BuddySearchItem;
import com.draleto.shihua.mvp.f_common.ui.multitype.search.ContactModel;
import com.draleto.shihua.mvp.f_common.ui.multitype.search.GroupSearchItem;
import com.draleto.shihua.mvp.f_common.ui.multitype.search.GroupSearchModel;
import com.draleto.shihua.mvp.f_common.ui.multitype.search.PhoneContactItem;
import com.draleto.shihua.mvp.f_common.ui.multitype.search.SearchTitleItem;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.DividerDecoration;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Search flags and the header setting are copied from the Config once, in initData, and are only
 * read after that.
 */
public class ContactSearchActivity extends SHBaseActivity {

    @BindView(R.id.item_search)
    SHSearchView searchView;

    @BindView(R.id.index_bar_recycle)
    IndexBar indexBar;

    @BindView(R.id.cl_none)
    ConstraintLayout constraintLayout;

    /**
     * Holds a mixed list in which a String is a section title and every other entry is a result
     * model, so the list order is the on-screen order.
     */
    private MultiTypeAdapter adapter;
    /**
     * nodeBinder and placeholderBinder both render ContactModel; getItemClass chooses between them
     * for each row.
     */
    private BuddySearchItem nodeBinder;
    private PhoneContactItem placeholderBinder;
    private MessageGroupBinder friendBinder;
    private GroupSearchItem groupBinder;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;

    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;


    /**
     * The running search, if any; it is disposed of before a new search starts, when the query is
     * emptied and in onDestroy, so a late result can never overwrite newer rows.
     */
    Disposable searchDisposable;

    /**
     * True only when two or more sources are enabled; it controls the titles for the user, staff
     * and phone sections and the toolbar divider.
     */
    private boolean showSectionHeaders;

    private boolean searchStaff;
    private boolean searchUsers;
    private boolean searchPhoneRecords;
    private boolean searchGroups;
    private boolean includeInactive;

    /**
     * Serializable so it can travel as the "config" Intent extra; every flag defaults to false,
     * and a null queryHint leaves the search view's own hint in place.
     */
    public static class Config implements Serializable{
        public boolean searchUsers = false;
        public boolean searchStaff = false;
        public boolean searchPhoneRecords = false;
        public boolean searchGroups = false;
        public boolean includeInactive = false;
        public String queryHint;
    }

    public static void start(Context context, Config config) {
        Intent starter = new Intent(context, ContactSearchActivity.class);
        starter.putExtra("config", config);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.act_contact_search;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Without the extra, config is null and all flags stay false, so every search emits an
        // empty list and shows the empty-state layout.
        Config config = (Config) getIntent().getSerializableExtra("config");
        String queyHint = null;

        if (config != null) {
            searchUsers = config.searchUsers;
            searchStaff = config.searchStaff;
            searchPhoneRecords = config.searchPhoneRecords;
            includeInactive = config.includeInactive;
            searchGroups = config.searchGroups;
            queyHint = config.queryHint;
        }

        // Example: searchUsers and searchGroups set gives 2, so headers show and the divider is
        // hidden; searchStaff alone gives 1, so no headers and the divider stays visible.
        int sectionCount = 0;

        if (searchUsers) {
            sectionCount++;
        }

        if (searchStaff) {
            sectionCount++;
        }

        if (searchPhoneRecords) {
            sectionCount++;
        }

        if (searchGroups) {
            sectionCount++;
        }

        showSectionHeaders = sectionCount > 1;

        if (showSectionHeaders) {
            mToolbarDividingLine.setVisibility(View.GONE);
        } else {
            mToolbarDividingLine.setVisibility(View.VISIBLE);
        }

        // The adapter must exist before the first query change, because the query listener clears
        // and fills it.
        setupRecyclerView();

        // If applyStyle throws, the query listener is never registered and typing does nothing;
        // the exception is only printed.
        try {
            setupSearchView();

            if (queyHint != null) {
                searchView.setQueryHint(queyHint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.iv_back).setOnClickListener(v-> onBackClick(v));
    }

    private void onBackClick(View view) {
       onBackPressed();
    }

    private void setupRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        adapter = new MultiTypeAdapter();

        // String items render as section titles.
        adapter.register(String.class, new SearchTitleItem());

        nodeBinder = new BuddySearchItem();
        placeholderBinder = new PhoneContactItem();
        // One class mapped to two binders; the linker returns the binder class for each
        // ContactModel row.
        adapter.register(ContactModel.class)
                .to(nodeBinder, placeholderBinder)
                .withClassLinker((position, item) -> getItemClass(position, item));

        friendBinder = new MessageGroupBinder();
        groupBinder = new GroupSearchItem();

        adapter.register(MessageGroup.class, friendBinder);
        adapter.register(GroupSearchModel.class, groupBinder);

        recyclerView.setAdapter(adapter);

        // The index bar is wired to the list's layout manager and the hint text view, then hidden;
        // no code in this class shows it again.
        indexBar.setmPressedShowTextView(tvSideBarHint).setmLayoutManager(manager);
        indexBar.setVisibility(View.GONE);

        DividerDecoration dividerDecoration = new DividerDecoration(this);
        recyclerView.addItemDecoration(dividerDecoration);

        // The choice between chat and details depends on the searchGroups flag, not on the tapped
        // row. With the flag set, any open ChatActivity instance is finished first, then a chat
        // opens with the node's code text, box uid, name and a false flag.
        nodeBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<ContactModel>() {
            @Override
            public void onItemClick(ItemViewHolder holder, ContactModel item) {
                final TerminalNode itemNode = (TerminalNode) item.getItem();

                if (searchGroups) {
                    if (ChatActivity.instance != null) {
                        ChatActivity.instance.finish();
                    }

                    final String number = itemNode.codeText();
                    final int username = itemNode.getBox().getUid();

                    ChatActivity.start(recyclerView.getContext(),
                            number,
                            username,
                            itemNode.getName(),
                            false
                    );

                } else {
                    UserDetailActivity.start((Activity) recyclerView.getContext(), itemNode);
                }

            }
        });

        // Opens the chat for the group's last entry.
        friendBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<MessageGroup>() {
            @Override
            public void onItemClick(ItemViewHolder holder, MessageGroup item) {

                ChatActivity.start(recyclerView.getContext(), item.getLast());
            }
        });

        // Opens a chat with the group's code text, box id and name, passing true where the contact
        // tap passes false.
        groupBinder.setOnItemClickListener
                (
                        new BaseItemBinder.OnItemClickListener<GroupSearchModel>() {
                            @Override
                            public void onItemClick(ItemViewHolder holder, GroupSearchModel item) {
                                final GroupNode groupNode = item.getGroupNode();

                                ChatActivity.start(
                                        recyclerView.getContext(),
                                        groupNode.codeText(),
                                        groupNode.getGroup().getBoxId(),
                                        groupNode.getName(),
                            true
                                );
                            }
                        }
                );

    }

    /**
     * 根据TerminalNode的不同数据类型,返回对应的ItemBinder类
     */
    private static Class getItemClass(int position, ContactModel item) {
        // The cast holds because every build method stores a TerminalNode as the item. A buddy or
        // employee gives BuddySearchItem; a node with neither, such as a phone contact, gives
        // PhoneContactItem.
        final TerminalNode itemNode = (TerminalNode) item.getItem();

        if (
                itemNode.getBuddy() != null || itemNode.getEmployee() != null
                ) {
            return BuddySearchItem.class;
        } else {
            return PhoneContactItem.class;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
    }

    private void setupSearchView() {
        searchView.applyStyle();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself; results already
                // follow each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String key) {

                // Cancelling first keeps an in-flight result from refilling the list after it has
                // been cleared.
                if (TextUtils.isEmpty(key)) {
                    if (searchDisposable != null) {
                        searchDisposable.dispose();
                    }
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                    constraintLayout.setVisibility(View.GONE);
                    indexBar.setVisibility(View.GONE);
                } else {
                    search(key);
                }
                return false;
            }
        });
    }

    private void search(final String key) {

        // Example: typing "a" and then "ab" quickly disposes of the "a" search, so only the "ab"
        // results reach showResults.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }

        // subscribeOn moves queryResults onto a computation thread and observeOn returns the
        // result to the main thread; the lifecycle binding ends the stream with the activity.
        searchDisposable = Observable.create(new ObservableOnSubscribe<List<Object>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Object>> emitter) throws Exception {
                queryResults(key, emitter);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(objects -> showResults(key, objects), error -> logError(error));

    }

    /**
     * Sections always appear in the order users, staff, phone, groups, and each one is sorted on
     * its own. Empty sections add no title. Exactly one list is emitted, and an exception thrown
     * here becomes onError and reaches logError.
     */
    private void queryResults(String key, ObservableEmitter<List<Object>> emitter) throws Exception {

        final List<Object> results = new ArrayList<>();

        if (searchUsers) {
            final List<TreeNode> nodes = SearchManager.getInstance().searchTree(key);

            if (nodes.size() > 0) {
                final ArrayList<ContactModel> items = new ArrayList<>();
                buildUserItems(key, nodes, items);
                AppUtils.sortList(items);
                if (showSectionHeaders) {
                    results.add("联系人");
                }
                results.addAll(items);
            }
        }

        if (searchStaff) {
            final List<TerminalNode> nodes = SearchManager.getInstance().searchTerminals(key, includeInactive);

            if (nodes.size() > 0) {
                final ArrayList<ContactModel> items = new ArrayList<>();
                buildStaffItems(key, nodes, items);
                AppUtils.sortList(items);
                if (showSectionHeaders) {
                    results.add(getString(R.string.text_contact));
                }
                results.addAll(items);
            }
        }

        if (searchPhoneRecords) {
            final List<TreeNode> nodes = SearchManager.getInstance().searchNodes(key);

            if (nodes.size() > 0) {
                final ArrayList<ContactModel> items = new ArrayList<>();
                buildPhoneItems(key, nodes, items);
                AppUtils.sortList(items);
                if (showSectionHeaders) {
                    results.add("手机通讯录");
                }
                results.addAll(items);
            }
        }

        if (searchGroups) {
            final List<GroupSearchModel> nodes = searchGroupItems(key);
            if (nodes.size() > 0) {
                // The group title is added even when showSectionHeaders is false, so a search over
                // groups alone still shows it.
                results.add("群组");
                results.addAll(nodes);
            }
        }

        emitter.onNext(results);
        emitter.onComplete();
    }

    /**
     * setItems replaces the whole list. The keyword goes to friendBinder so that its rows can use
     * it, and an empty list shows the empty-state layout.
     */
    private void showResults(String key, List<Object> objects) throws Exception {
        adapter.setItems(objects);

        friendBinder.setKeyword(key);

        adapter.notifyDataSetChanged();

        if (objects.size() == 0) {
            constraintLayout.setVisibility(View.VISIBLE);
        } else {
            constraintLayout.setVisibility(View.GONE);
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    /**
     * Each tree node's terminal supplies the avatar, number, phone and target, and the name comes
     * from the tree node. The phone comes from the terminal's buddy, so a node without one throws
     * on the computation thread.
     */
    private void buildUserItems(String key, List<TreeNode> nodes, List<ContactModel> items) {
        for (TreeNode treeNode : nodes) {
            final TerminalNode terminal = treeNode.terminal;
            final ContactModel model = new ContactModel();
            model.setAvatarUrl(terminal.getAvatarUrl())
                    .setName(treeNode.getName())
                    .setNumber95(terminal.getNumber())
                    .setPhone(terminal.getBuddy().getPhone())
                    .setTarget(terminal.target)
                    .setKeyword(key)
            .setItem(terminal);
            items.add(model);
        }
    }

    /**
     * Here each node is itself the terminal, and the displayed fields come from its Employee
     * rather than from the node.
     */
    private void buildStaffItems(String key, List<TerminalNode> nodes, List<ContactModel> items) {
        for (TerminalNode treeNode : nodes) {
            final Employee employee = treeNode.getEmployee();
            final ContactModel model = new ContactModel();
            model.setAvatarUrl(employee.getAvatar())
                    .setName(employee.getShowName())
                    .setNumber95(employee.getNumber95())
                    .setPhone(employee.getPhone())
                    .setTarget(treeNode.target)
                    .setKeyword(key)
                    .setItem(treeNode);
            items.add(model);
        }
    }

    /**
     * Each node is cast to TerminalNode; no avatar or number95 is set, only the name, the
     * phone-contact phone, the target and the keyword.
     */
    private void buildPhoneItems(String key, List<TreeNode> nodes, List<ContactModel> items) {
        for (TreeNode treeNode : nodes) {
            final TerminalNode terminalNode = (TerminalNode) treeNode;
            final ContactModel model = new ContactModel();
            model.setName(treeNode.getName())
                    .setPhone(terminalNode.getPhoneContact().getPhone())
                    .setTarget(terminalNode.target)
                    .setKeyword(key)
                    .setItem(terminalNode);
            items.add(model);
        }
    }

    /**
     * Sorts the raw nodes before wrapping them, so the models keep the sorted order; each node is
     * cast to GroupNode and carries the query for its row.
     */
    private List<GroupSearchModel> searchGroupItems(String query) {
        List<TreeNode> list = SearchManager.getInstance().searchGroups(query);
        AppUtils.sortList(list);
        List<GroupSearchModel> models = new ArrayList<>(list.size());
        for (TreeNode treeNode : list) {
            GroupNode groupNode = (GroupNode) treeNode;
            GroupSearchModel groupSearchModel = new GroupSearchModel(groupNode, query);
            models.add(groupSearchModel);
        }
        return models;
    }

}
