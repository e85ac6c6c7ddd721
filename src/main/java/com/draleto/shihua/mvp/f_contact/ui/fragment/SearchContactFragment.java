/*
 * Searches contacts and group chats as the user types and shows the matches in one list. initView
 * registers binders and sets up the search view. Each text change either clears the list or calls
 * startSearch, which cancels the previous search and runs buildSearchResults on a computation
 * thread. buildSearchResults collects a contact section and a group section, then posts the
 * finished items to the main thread. There they replace the list only if their keyword is still
 * current. searchKeyword and searchDisposable are the shared state that ties a result to the
 * latest query.
 */
package com.draleto.shihua.mvp.f_contact.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.a.a.a_2;
import com.jess.arms.utils.RxLifecycleUtils;
import com.welmerio.domain.GroupMember;
import com.welmerio.ljqtree.GroupNode;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.common.SearchManager;
import com.draleto.shihua.mvp.f_common.ui.activity.MultiRecycleViewActivity.From;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.ImageAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.ItemAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.StringAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.TextAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.DefaultBasicItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.ItemData;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.ItemDataBuilder;
import com.draleto.shihua.mvp.f_common.ui.multitype.search.RelayContactItem;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.ItemDividerDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SearchContactFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tvTittle)
    public TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rv_frag_me)
    RecyclerView recyclerView;
    @BindView(R.id.item_search)
    SHSearchView searchView;

    MultiTypeAdapter adapter;
    private From from;

    /**
     * Stores from under the "from" key read in initView. Creating the fragment any other way
     * leaves getArguments() null, and initView throws.
     */
    public static SearchContactFragment newInstance(From from) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", from);
        SearchContactFragment fragment = new SearchContactFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void setupActivityComponent(a_2 appComponent) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llBack.setOnClickListener(this::onBackClick) ;
        tvTitle.setText("搜索联系人");

        from = (From) getArguments().getSerializable("from");
        LinearLayoutManager niceManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(niceManager);
        adapter = new MultiTypeAdapter();
        // Only ItemData rows (contacts and groups) and ItemDataBuilder rows (section headers)
        // appear in this list, so two binders cover it.
        adapter.register(ItemData.class, new RelayContactItem());
        adapter.register(ItemDataBuilder.class, new DefaultBasicItemBinder());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDividerDecoration(getContext(), adapter));

        setupSearchView();
    }

    private void onBackClick(View view) {
        getActivity().onBackPressed();
    }


    private void setupSearchView() {
        searchView.applyStyle();
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        // Expands the search view right away instead of leaving it collapsed.
        searchView.onActionViewExpanded();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; results already follow
                // every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text sets searchKeyword to null, so a search still running finds no
                // match for its keyword and its posted items are dropped. The running subscription
                // is disposed and the list emptied.
                if (TextUtils.isEmpty(newText)) {
                    searchKeyword = null;
                    if (searchDisposable != null) {
                        searchDisposable.dispose();
                    }
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    startSearch(newText);
                }
                return false;
            }
        });
    }


    Disposable searchDisposable;
    private String searchKeyword;

    /**
     * keyword is stored before the new search starts so buildSearchResults can compare against it.
     * The previous subscription is disposed first, so its result callback no longer fires.
     */
    private void startSearch(final String keyword) {
        searchKeyword = keyword;
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // subscribeOn runs searchInBackground on a computation thread, and observeOn delivers
        // onSearchResult on the main thread. The subscription is tied to the fragment's lifecycle
        // through RxLifecycleUtils.
        this.searchDisposable = Observable.<String>create(e -> SearchContactFragment.this.searchInBackground(keyword, e))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())

                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(s -> SearchContactFragment.this.onSearchResult(s),
                        e -> SearchContactFragment.onSearchError(e));
    }

    /**
     * The emitted "OK" is only a signal. The real output is the item list that buildSearchResults
     * hands to the adapter on the main thread.
     */
    private void searchInBackground(String text, ObservableEmitter e) throws Exception {
        this.buildSearchResults(text);
        e.onNext("OK");
        e.onComplete();
    }

    private static void onSearchError(Throwable e) throws Exception {

    }

    /**
     * Only refreshes the list; the items themselves were posted to the adapter by
     * buildSearchResults.
     */
    private void onSearchResult(String result) throws Exception {
        adapter.notifyDataSetChanged();
    }


    /**
     * Runs on the computation thread and builds the whole list there. It adds a "联系人" header plus
     * contact rows if any contacts match, then a "群聊" header plus group rows if any groups match.
     * With no match at all, the list becomes empty.
     */
    private void buildSearchResults(String text) {

        Items items = new Items();

        List<TerminalNode> terminalNodeList = SearchManager.getInstance().searchTerminals(text, true);
        if (terminalNodeList.size() > 0) {
            ItemDataBuilder itemDataBuilder = createHeader("联系人");
            items.add(itemDataBuilder);

            // The terminals are copied into a TreeNode list because toContactItems takes that
            // type. Every element is still a TerminalNode, so the cast there holds.
            List<TreeNode> treeNodes = new ArrayList<>();
            treeNodes.addAll(terminalNodeList);
            List<ItemData> itemData = toContactItems(treeNodes);
            items.addAll(itemData);
        }
        addGroupItems(text, items);
        // Items are applied on the main thread, and only while this keyword is still the current one.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            // Example: typing "li" then "lin" starts two searches. If the "li" search finishes
            // last, its items are dropped because searchKeyword is already "lin".
            if (text.equals(searchKeyword)) {
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Turns each node into a contact row with its avatar, its name limited to 20 ems, the node as
     * row data and the From label. Every node must be a TerminalNode or the cast throws.
     */
    private List<ItemData> toContactItems(List<TreeNode> terminalNodeList) {
        List<ItemData> items = new ArrayList<>();

        ImageAttr.ImageAttrBuilder imageAttrBuilder = ImageAttr.builder();
        TextAttr.TextAttrBuilder textAttrBuilder = TextAttr.builder();
        for (TreeNode node : terminalNodeList) {
            TerminalNode n = (TerminalNode) node;

            ImageAttr imageAttr = imageAttrBuilder.setUrl(n.getAvatarUrl()).build();
            TextAttr textAttr = textAttrBuilder
                    .setMaxEms(20).setText(n.getName()).build();

            ItemData item = new ItemData().setData(n).setAvatarAttr(imageAttr).setTitleAttr(textAttr)
                    .setExtraAttr(new StringAttr(from.getLabel()));
            items.add(item);
        }
        return items;
    }

    /**
     * Appends group matches to items. The header is added only when at least one group matches,
     * and every node must be a GroupNode.
     */
    private void addGroupItems(String text, Items items) {
        List<TreeNode> groupTreeNodeList = SearchManager.getInstance().searchGroups(text);

        ImageAttr.ImageAttrBuilder imageAttrBuilder = ImageAttr.builder();
        TextAttr.TextAttrBuilder textAttrBuilder = TextAttr.builder();

        if (groupTreeNodeList.size() > 0) {
            ItemDataBuilder itemDataBuilder = createHeader("群聊");
            items.add(itemDataBuilder);
        }
        for (TreeNode node : groupTreeNodeList) {
            GroupNode n = (GroupNode) node;


            ImageAttr imageAttr = imageAttrBuilder.setUrl(n.getGroup().fetchAvatarUrl())
                    .build();

            // Title and subtitle come from the same text builder instance, and each sets its own
            // color and size before build().
            TextAttr titleAttr = textAttrBuilder
                    .setMaxEms(30).setColor(R.color.text_color_main)
                    .setTextSize(16).setText(node.getName()).build();
            ItemData item = new ItemData()
                    .setData(n)
                    .setAvatarAttr(imageAttr)
                    .setTitleAttr(titleAttr)
                    .setExtraAttr(new StringAttr(from.getLabel()));

            // Lists the group members matched by the search as a subtitle, joined by "、" with no
            // trailing separator. For example, matched members A and B give "包含：A、B". Groups with
            // no matched members get no subtitle.
            int memberCount = n.getMatchedMembers().size();
            if (memberCount > 0) {
                StringBuilder memberNames = new StringBuilder();
                for (int ii = 0; ii < memberCount; ii++) {
                    GroupMember gm = n.getMatchedMembers().get(ii);
                    String name = gm.fetchShowName();
                    memberNames.append(name);
                    if (ii < memberCount - 1) {
                        memberNames.append("、");
                    }
                }
                TextAttr subTitleAttr = textAttrBuilder.setText("包含：" + memberNames.toString()).setColor(R.color.text_color_gray)
                        .setTextSize(12).build();

                item.setSubtitleAttr(subTitleAttr);
            }
            items.add(item);
        }
    }

    /**
     * Builds a section header row: a size-12 title on the main background color at the h32 row
     * height, the same style as the recent-chat header in RecentContactFragment.
     */
    private ItemDataBuilder createHeader(String title) {
        TextAttr header = TextAttr.builder().setText(title).setTextSize(12).build();
        return new ItemDataBuilder()
                .withTitleAttr(header)
                .withItemAttr(ItemAttr.builder().setHeight(ItemAttr.RowHeight.h32.getValue()).setBackgroundColor(R.color.color_main_bg).build());
    }

}
