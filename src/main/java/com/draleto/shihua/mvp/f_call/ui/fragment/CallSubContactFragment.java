/*
 * Shows the user's contacts in an indexed, pull-to-refresh list on the call screen, and opens a
 * user detail screen when one is tapped. initView wires the search box to a contact search and
 * then builds the list, its index bar and its decorations. Each time the fragment becomes visible,
 * and on each pull, refreshData rebuilds the contact list. loadContacts picks its source by build
 * flavor: IM buddies, or the current enterprise's employees minus the signed-in terminal. One list
 * object goes to the adapter, the floating header decoration and the index bar so the three stay
 * in step, and call button taps go to the host's listener.
 */
package com.draleto.shihua.mvp.f_call.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.jess.arms.a.a.a_2;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.welmerio.im.bean.Buddy;
import com.welmerio.ljqtree.TerminalNode;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.mvp.item.BaseItemBinder;
import com.draleto.shihua.mvp.item.ContactItem;
import com.draleto.shihua.mvp.item.ContactItemBinder;
import com.draleto.shihua.mvp.item.ItemViewHolder;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.ItemDividerDecoration;
import com.draleto.shihua.mvp.f_contact.ui.ContactSearchActivity;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class CallSubContactFragment extends BaseFragment {


    @BindView(R.id.item_search)
    SHSearchView searchView;
    @BindView(R.id.recyclerView)
    RecyclerView mRvBody;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.index_bar_recycle)
    IndexBar mIndexBarRecycle;
    @BindView(R.id.tv_side_bar_hint)
    TextView mTvSideBarHint;
    @BindView(R.id.cl_none)
    ConstraintLayout constraintLayout;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id._tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_setting)
    TextView tvSetting;

    /**
     * adapter is created in initViews; refreshData replaces items with a new list on every run,
     * and the adapter, decoration and index bar all receive that same instance.
     */
    MultiTypeAdapter adapter;
    List<ContactItem> items;
    /**
     * Set in onActivityCreated; used to build the layout manager and decorations, and cast to
     * Activity to start the detail screen.
     */
    Context context;
    a_2 presenter;
    private SuspensionDecoration indexDecoration;
    /**
     * Optional host callback for the call button; while it is null a tap does nothing.
     */
    private View.OnClickListener clickListener;


    @Override
    public void setPresenter(a_2 presenter) {
        this.presenter = presenter;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Stored before the base call so that later setup and click handlers that read context
        // find it set.
        context = getActivity();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns a fragment with no arguments; chain setOnClickListener on the result to hook up the
     * call button.
     */
    public static CallSubContactFragment newInstance() {

        return new CallSubContactFragment();
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_call_sub_contact_for_private, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The listener is applied to the search box and its children, so a tap anywhere on it
        // opens the search screen over users, staff and phone records, inactive entries included.
        searchView.applyStyle();
        SHSearchView.setClickListenerRecursive(searchView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactSearchActivity.Config config = new ContactSearchActivity.Config();
                config.searchUsers = true;
                config.searchStaff = true;
                config.searchPhoneRecords = true;
                config.includeInactive = true;
                ContactSearchActivity.start(getActivity(), config);
            }
        });

        // refreshData needs the adapter and indexDecoration made here, so the list must be set up
        // before the first onVisible.
        initViews();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads on every visibility change, not once, so contacts changed elsewhere appear when
        // the fragment is shown again.
        refreshData();
    }

    /**
     * Registers one binder for ContactItem, gives the index bar the list's layout manager and the
     * hint view for the pressed letter, then adds the section header decoration before the
     * divider.
     */
    private void initViews() {

        adapter = new MultiTypeAdapter();
        adapter.register(ContactItem.class, createItemBinder());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRvBody.setLayoutManager(layoutManager);
        mRvBody.setAdapter(adapter);
        mIndexBarRecycle.setmPressedShowTextView(mTvSideBarHint).setmLayoutManager(layoutManager);
        // Starts with an empty list; refreshData supplies the real items. Sizes are given in dp
        // and converted to pixels, e.g. 16 dp becomes 32 px at 2x density.
        indexDecoration = new SuspensionDecoration(context, new ArrayList<>());
        indexDecoration.setmTitleHeight(SizeUtils.dp2px(16.0F));
        indexDecoration.setColorTitleBg(getResources().getColor(R.color.color_main_bg));
        indexDecoration.setTitleFontSize(SizeUtils.dp2px(13.0F));
        indexDecoration.b(SizeUtils.dp2px(20.0F));

        mRvBody.addItemDecoration(indexDecoration);
        ItemDividerDecoration dividerDecoration = new ItemDividerDecoration(context, adapter);
        // Dividers start 65 dp in from the left edge.
        dividerDecoration.setMarginLeft(SizeUtils.dp2px(65.0F));
        mRvBody.addItemDecoration(dividerDecoration);

        // A pull runs the same refresh, and refreshData ends the spinner itself.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    /**
     * The click handler builds a TerminalNode from the employee when the item has one, otherwise
     * from the buddy, and opens the user detail screen with it.
     */
    @NonNull
    private ContactItemBinder createItemBinder() {

        ContactItemBinder itemBinder = new ContactItemBinder();
        itemBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder, Object item) {
                handleItemClick(holder, (ContactItem) item);
            }

            public void handleItemClick(ItemViewHolder holder, ContactItem item) {
                TerminalNode node;
                if (null != item.getEmployee()) {
                    node = new TerminalNode(item.getEmployee());
                    UserDetailActivity.start((Activity) context, node);
                } else {
                    node = new TerminalNode(item.getBuddy());
                    UserDetailActivity.start((Activity) context, node);
                }

            }
        });
        return itemBinder;
    }


    /**
     * Pushes the fresh list to the adapter, the header decoration and the index bar, then redraws
     * the index bar so its letters match the new data. With zero contacts the index bar and the
     * refresh layout are both hidden.
     */
    private void refreshData() {
        items = loadContacts();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        indexDecoration.setmDatas(items);
        mIndexBarRecycle.setmSourceDatas(items);
        mIndexBarRecycle.invalidate();
        if (items.size() == 0) {
            mIndexBarRecycle.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mIndexBarRecycle.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        // Called on every path, including the onVisible call where no pull was started.
        mRefreshLayout.finishRefresh();
    }


    @NonNull
    private List<ContactItem> loadContacts() {
        // Non-enterprise flavors list IM buddies, each wrapped as a ContactItem; the enterprise
        // flavor lists the current employees instead.
        if (FlavorUtils.isNotEnterpriseH()) {
            List<Buddy> buddies = DataManager.getInstance().getImContactData().getBuddies();
            List<ContactItem> contacts = new ArrayList<>();
            for (Buddy buddy : buddies) {
                ContactItem contact = new ContactItem(buddy);
                contacts.add(contact);
            }
            return contacts;
        } else {
            List<Employee> employees = EnterpriseRepository.getInstance().getCurrentEmployees();
            List<ContactItem> contacts = new ArrayList<>();
            // The signed-in terminal id is a string and is parsed to long on each loop pass, so a
            // non-numeric id throws NumberFormatException and the refresh fails. Example: tid
            // "1005" leaves out the employee whose terminal id equals 1005L; a null employee
            // terminal id throws NullPointerException.
            Terminal me = DataManager.getInstance().getCommonData().getTerminal();
            for (Employee employee : employees) {
                // Skip the current user's own terminal
                if (employee.getTerminalId().equals(Long.parseLong(me.getTid()))) {
                    continue;
                }
                ContactItem contact = new ContactItem(employee);
                contacts.add(contact);
            }
            return contacts;
        }
    }


    /**
     * Returns this so the call can be chained after newInstance.
     */
    public CallSubContactFragment setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * Only the call button is bound here; its tap is forwarded to the host listener.
     */
    @OnClick({R.id.call_fab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.call_fab:
                if (clickListener != null) clickListener.onClick(view);
                break;
        }
    }
}
