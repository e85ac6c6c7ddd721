/*
 * Shows the company contact list as a scrolling list with an alphabetic side index and sticky
 * section headers, topped by a pinned entry that opens the group chats screen. initViews sets up
 * the toolbar and the RecyclerView. refreshData rebuilds the list from EnterpriseRepository
 * employees on every onResume, on pull-to-refresh, and when an EnterpriseDataLoaded event arrives.
 * Each rebuild hands one list object to the adapter, the SuspensionDecoration and the IndexBar, so
 * the three stay aligned by position. Tapping a row opens MyGroupActivity or UserDetailActivity,
 * and the toolbar menu opens the staff search.
 */
package com.draleto.shihua.mvp.f_contact.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.jess.arms.a.a.a_2;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.welmerio.ljqtree.TerminalNode;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.ItemDividerDecoration;
import com.draleto.shihua.mvp.f_contact.ui.ContactSearchActivity;
import com.draleto.shihua.mvp.f_contact.ui.MyGroupActivity;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.mvp.item.BaseItemBinder;
import com.draleto.shihua.mvp.item.ContactItem;
import com.draleto.shihua.mvp.item.ContactItemBinder;
import com.draleto.shihua.mvp.item.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.Subscriber;

public class ContactForPrivateFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView               mIvBack;
    @BindView(R.id.tvTittle)
    TextView                mTvTittle;
    @BindView(R.id.item_search)
    SearchView              mItemSearch;
    @BindView(R.id.ll_search)
    LinearLayout            mLlSearch;
    @BindView(R.id.fake_status_bar)
    View                    mFakeStatusBar;
    @BindView(R.id.toolbar)
    Toolbar                 mToolbar;
    @BindView(R.id.v_placeholder)
    View                    mVPlaceholder;
    @BindView(R.id.rv_frag_me)
    RecyclerView            mRvBody;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout      mRefreshLayout;
    @BindView(R.id.index_bar_recycle)
    IndexBar                mIndexBarRecycle;
    @BindView(R.id.tv_side_bar_hint)
    TextView                mTvSideBarHint;

    a_2 appComponent;
    /**
     * Draws the sticky letter headers from the list that refreshData gives it, so it must be
     * updated together with the adapter items.
     */
    private SuspensionDecoration decoration;
    MultiTypeAdapter adapter;
    /**
     * Last list built by buildContactList: index 0 is always the pinned group chat entry, followed
     * by the employees other than the current user.
     */
    List<ContactItem>        contacts;
    /**
     * Holds the host Activity. It is used for the layout manager, the decorations, the search
     * launch and the detail launch, which casts it to Activity. It stays null until
     * onActivityCreated.
     */
    Context                  context;


    @Override
    public void setupFragmentComponent(a_2 appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getActivity();
    }

    /**
     * Takes no arguments; everything shown is read from EnterpriseRepository and DataManager.
     */
    public static ContactForPrivateFragment newInstance() {
        return new ContactForPrivateFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume means that returning from a detail or search screen shows the
        // repository's current employees.
        refreshData();
    }

    /**
     * RestrictedApi is suppressed because MenuBuilder is a support-library internal class.
     * setOptionalIconsVisible makes the search_main items show their icons in the overflow menu
     * too.
     */
    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        mToolbar.inflateMenu(R.menu.search_main);
        MenuBuilder menuBuilder = (MenuBuilder) mToolbar.getMenu();
        menuBuilder.setOptionalIconsVisible(true);
        // The listener ignores menuItem, so every item in the menu starts the same staff search,
        // with inactive staff included.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                ContactSearchActivity.Config config = new ContactSearchActivity.Config();
                config.searchStaff = true;
                config.includeInactive = true;
                ContactSearchActivity.start(context, config);
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recycleview, container, false);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        mFakeStatusBar.setVisibility(View.VISIBLE);
        mTvTittle.setText("联系人");
        mTvTittle.setTextColor(getResources().getColor(R.color.color_text_primary));
        mTvTittle.setTypeface(Typeface.DEFAULT_BOLD);
        // The back arrow is hidden, so the header shows only the bold title "Contacts".
        mIvBack.setVisibility(View.GONE);

        mFakeStatusBar.setVisibility(View.VISIBLE);
        mVPlaceholder.setVisibility(View.VISIBLE);
        // setupRecycler must run before any refreshData, because refreshData dereferences adapter
        // and decoration, which are created there.
        setupToolbar();
        setupRecycler();
    }

    private void setupRecycler() {
        /**
         * 初始化Recycle
         */
        adapter = new MultiTypeAdapter();
        // Only ContactItem is registered, so every item given to the adapter must be a
        // ContactItem. The pinned group entry and the employee rows both use that class.
        adapter.register(ContactItem.class, createContactAdapter());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRvBody.setLayoutManager(manager);
        mRvBody.setAdapter(adapter);

        /**
         * 初始化indexBar
         */
        mIndexBarRecycle.setmPressedShowTextView(mTvSideBarHint).setmLayoutManager(manager);

        /**
         * Decoration
         */
        decoration = new SuspensionDecoration(context, new ArrayList<>());
        // The decoration starts with an empty list, which refreshData replaces. Sizes are
        // converted from dp to pixels so the headers scale with screen density.
        decoration.setmTitleHeight(SizeUtils.dp2px(16f));
        decoration.setColorTitleBg(getResources().getColor(R.color.color_main_bg));
        decoration.setTitleFontSize(SizeUtils.dp2px(13f));
        decoration.b(SizeUtils.dp2px(20f));
        mRvBody.addItemDecoration(decoration);
        // The divider is given the adapter and is indented 65 dp from the left edge.
        ItemDividerDecoration itemDividerDecoration = new ItemDividerDecoration(context, adapter);
        itemDividerDecoration.setMarginLeft(SizeUtils.dp2px(65f));
        mRvBody.addItemDecoration(itemDividerDecoration);

        /**
         * refreshLayout
         */
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh rebuilds synchronously from the repository. refreshData ends
                // with finishRefresh, which stops the spinner.
                refreshData();
            }
        });
    }

    @NonNull
    private ContactItemBinder createContactAdapter() {
        // The click listener branches on whether the tapped ContactItem carries an employee.
        ContactItemBinder mainGroupBinder = new ContactItemBinder();
        mainGroupBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder, Object data) {
                // The cast holds because ContactItem is the only type registered with the adapter.
                handleItemClick(holder, (ContactItem) data);
            }

            public void handleItemClick(ItemViewHolder holder, ContactItem item) {
                Employee employee = item.getEmployee();
                if(employee==null){ //群组
                    // An item without an employee is the pinned "my group chats" entry built in
                    // buildContactList.
                    MyGroupActivity.start(getActivity());
                }else {
                    // look up the employee's organization node to fill in the org name
                    TreeNode2 parentNode = EnterpriseRepository.getInstance().getParentItem("" + employee.getTerminalId());
                    String name;
                    // When the repository has no parent node for this terminal id, the employee
                    // keeps whatever org name it already had.
                    if(parentNode!=null) {
                        name = parentNode.getName();
                       employee.setOrgName(name);
                    }
                    // The employee is wrapped in a TerminalNode because UserDetailActivity.start
                    // takes that type.
                    TerminalNode bean = new TerminalNode(employee);

                    // The cast holds because context comes from getActivity().
                    UserDetailActivity.start((Activity) context, bean);
                }
            }
        });
        return mainGroupBinder;
    }

    /**
     * Builds a fresh list and passes the same instance to the adapter, the header decoration and
     * the index bar, so the letter for a position matches the row drawn there.
     */
    private void refreshData() {
        contacts = buildContactList();
        adapter.setItems(contacts);
        adapter.notifyDataSetChanged();

        decoration.setmDatas(contacts);
        mIndexBarRecycle.setmSourceDatas(contacts);
        // invalidate redraws the side index with the new letters.
        mIndexBarRecycle.invalidate();
        if (contacts.size() == 0) {
            mIndexBarRecycle.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mIndexBarRecycle.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        // Runs at the end of every rebuild, whatever triggered it, so a pull-to-refresh spinner
        // stops once the list is updated.
        mRefreshLayout.finishRefresh();
    }
    /**
     * Returns a new list each time: the pinned group entry first, then one ContactItem per current
     * employee in repository order.
     */
    @NonNull
    private List<ContactItem> buildContactList() {
            List<Employee> list = EnterpriseRepository.getInstance().getCurrentEmployees();
            List<ContactItem> contacts = new ArrayList<>();
            ContactItem item = new ContactItem("我的群聊");
            // The entry carries the tag "↑" instead of a letter, so the header decoration and the
            // index bar group it apart from the employee letters.
            item.setResId(R.drawable.contacts_my_groups).setTop(true).setBaseIndexTag("↑");
            contacts.add(item);
            // The signed-in terminal's tid is a string, parsed to long for comparison. For
            // example, "1024" becomes 1024L, and Long.equals then matches an employee whose
            // terminal id is 1024 by value.
            Terminal me = DataManager.getInstance().getCommonData().getTerminal();
            for (Employee employee : list) {
                // skip the current user
                if(!employee.getTerminalId().equals(Long.parseLong(me.getTid()))) {
                    ContactItem contactItem = new ContactItem(employee);
                    contacts.add(contactItem);
                }
            }

            return contacts;
    }
    /**
     * Invoked through the event bus for events tagged EnterpriseDataLoaded. moduleFlag is ignored
     * and the whole list is rebuilt.
     */
    @Subscriber(tag = "EnterpriseDataLoaded")
    public void refreshUI(int moduleFlag) {
        refreshData();
    }
}
