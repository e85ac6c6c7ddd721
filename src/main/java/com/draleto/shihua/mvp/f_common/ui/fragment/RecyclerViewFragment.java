/*
 * A single list screen whose content, title and extra chrome are chosen by a PageExtType passed as
 * an argument. initData first restores the type, then setupRecyclerView builds the type's adapter
 * and attaches it to the list. For the contact page it also wires an alphabet index bar and sticky
 * section headers, which refreshIndex resyncs from the adapter's data. EventBus subscribers
 * forward messages to the adapter or trigger refreshes. Views are bound by ButterKnife in
 * onCreateView and released in onDestroyView.
 */
package com.draleto.shihua.mvp.f_common.ui.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.welmerio.ljqtree.TerminalNode;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.draleto.shihua.R;
import com.draleto.shihua.di.component.DaggerRecyclerViewComponent;
import com.draleto.shihua.di.factory.RecycleViewModule;
import com.draleto.shihua.mvp.f_common.contract.RecycleViewContract;
import com.draleto.shihua.mvp.f_common.presenter.RecycleViewPresenter;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_contact.ui.ContactSearchActivity;

import org.simple.eventbus.Subscriber;

/**
 * ================================================
 * 展示 RecyclerView 的使用
 * <p>
 * ================================================
 */
public class RecyclerViewFragment extends BaseFragment<RecycleViewPresenter> implements RecycleViewContract.View2 {

    /**
     * The views below are injected by the generated binding during onCreateView and set back to
     * null on unbind.
     */
    @BindView(R.id.rv_frag_me)
    RecyclerView recyclerView;

    private RecyclerViewExtAdapter adapter;
    private TerminalNode terminalNode;
    private PageExtType pageExtType;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tvTittle)
    TextView tvTittle;

    @BindView(R.id.index_bar_recycle)
    IndexBar indexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;
    /**
     * Created only for contact_fragment; any use must be guarded by that page type.
     */
    SuspensionDecoration sectionDecoration;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.v_placeholder)
    View mVPlaceholder;

    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;

    Unbinder unbinder;

    /**
     * The enum is passed as its name string; initData turns it back through
     * PageExtType.findByName, so a contact_fragment page travels as "contact_fragment".
     */
    public static RecyclerViewFragment newInstance(PageExtType pageExtType) {
        RecyclerViewFragment fragment = new RecyclerViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageExtType", pageExtType.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setupFragmentComponent(com.jess.arms.a.a.a_2 appComponent) {
        // Builds the Dagger component from the app component plus a module that holds this
        // fragment as the view, then injects the presenter.
        DaggerRecyclerViewComponent
                .builder()
                .appComponent(appComponent)
                .recycleViewModule(new RecycleViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recycleview, parent, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Must run first, because setupRecyclerView and the title both read pageExtType.
        pageExtType = PageExtType.findByName(getArguments().getString("pageExtType"));
        toolbar.getChildAt(0);
        setupRecyclerView();
        tvTittle.setText(pageExtType.getTitle());
        tvTittle.setTypeface(Typeface.DEFAULT_BOLD);
        // The back button is hidden and the placeholder shown instead, so these pages are never
        // closed from this toolbar.
        mLlBack.setVisibility(View.GONE);
        mVPlaceholder.setVisibility(View.VISIBLE);

        // Both contact variants get the search menu and the fake status bar; the conference page
        // only gets the status bar.
        if (pageExtType == PageExtType.contact_fragment||pageExtType == PageExtType.contact_fragment_private) {
            setupSearchMenu();
            mFakeStatusBar.setVisibility(View.VISIBLE);
        }
        if (pageExtType == PageExtType.conference_fragment) {
            mFakeStatusBar.setVisibility(View.VISIBLE);
        }
    }

    private void setupRecyclerView() {

        // The same layout manager is later handed to the index bar so that tapping a letter can
        // scroll this list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        com.jess.arms.utils.ArmsUtils.configRecyclerView(recyclerView, linearLayoutManager);
        adapter = pageExtType.createAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter receives the activity and the toolbar before any data is bound, so it can
        // act on them during binding.
        adapter.attachActivity(getActivity());
        adapter.setupToolbar(toolbar);

        if (pageExtType == PageExtType.terminal_detail) {
            adapter.bindData(terminalNode);
            toolbar.setVisibility(View.GONE);
        }

        // Only the public contact page gets the index bar and section headers;
        // contact_fragment_private shares the search menu but not these.
        if (pageExtType == PageExtType.contact_fragment) {
            indexBar.setmPressedShowTextView(tvSideBarHint)
                    .setmLayoutManager(linearLayoutManager);
            indexBar.setVisibility(View.VISIBLE);

            // The decoration reads the adapter's list directly to decide where section titles
            // fall; refreshIndex passes the list in again after it changes.
            sectionDecoration = new SuspensionDecoration(getActivity(), adapter.getData());
            sectionDecoration.setColorTitleBg(getResources().getColor(R.color.color_main_bg));
            sectionDecoration.setTitleFontSize(SizeUtils.dp2px(13f));
            sectionDecoration.b(SizeUtils.dp2px(20f));
            sectionDecoration.setColorTitleFont(getResources().getColor(R.color.text_color_gray));
            recyclerView.addItemDecoration(sectionDecoration);
            // A vertical divider from a custom drawable is added after the section decoration, so
            // both are drawn on each item.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.shape_recyclerview_diveder));
            recyclerView.addItemDecoration(itemDecoration);

            // Called once here so the index bar and headers match the adapter's initial data.
            refreshIndex();
        }
    }

    public void loadData() {
        requestData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Requires indexBar and sectionDecoration to be set up, which only happens for
     * contact_fragment; every caller checks that type first.
     */
    private void refreshIndex() {
        indexBar.setmSourceDatas(adapter.getData())//注意：调用顺序，必须先setDataSource,然后调用invalidate
                .invalidate();
        sectionDecoration.setmDatas(adapter.getData());
        // The full refresh makes the list redraw with the section headers that were just
        // recomputed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Every message posted with this tag is passed to the adapter, which decides what to do with
     * it.
     */
    @Subscriber(tag = "recyclerviewactivity")
    public void eventBus(Message message) {
        adapter.handleMessage(message);
    }

    @Subscriber(tag = "ui_update_sort_pinyin")
    public void onUpdateSortPinyin(Message message) {
        // The guard keeps refreshIndex from running on pages where sectionDecoration was never
        // created.
        if (pageExtType == PageExtType.contact_fragment) {
            refreshIndex();
        }
    }

    @Subscriber(tag = "NETWORK")
    public void eventBusNetwork(Message message) {

    }

    /**
     * The count is not used; on the contact page the adapter's bindData is called again with null.
     */
    @Subscriber(tag = "badge")
    private void showBadge(Integer count) {
        if (pageExtType == PageExtType.contact_fragment) {
            adapter.bindData(null);
        }
    }

    @SuppressLint("RestrictedApi")
    private void setupSearchMenu() {

        // Inflated only for the contact pages; every item in this menu opens the same search
        // screen.
        toolbar.inflateMenu(R.menu.search_main);
        ((MenuBuilder) toolbar.getMenu()).setOptionalIconsVisible(true);//显示图标
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The search covers users and staff and includes inactive entries.
                ContactSearchActivity.Config config = new ContactSearchActivity.Config();
                config.searchUsers = true;
                config.searchStaff = true;
                config.includeInactive = true;
                ContactSearchActivity.start(getActivity(),config);
                return true;
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn down the view, setting the bound fields to null so
        // they no longer hold the old views.
        unbinder.unbind();
    }
}
