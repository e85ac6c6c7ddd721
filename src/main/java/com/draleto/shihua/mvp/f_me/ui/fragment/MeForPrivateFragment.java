/*
 * Shows a private user's page as a list: a header row built from the cached terminal, then the
 * about and setting rows. refreshTerminal is the only place the list is built. It runs on every
 * onStart, on pull-to-refresh and on the "ui_main_me_work_info_refresh" event, and each run
 * replaces the adapter's whole list. A terminal event on the "recyclerviewactivity" tag only
 * redraws row 0. The view fields are bound in onCreateView and nulled in onDestroyView, so the
 * views can be used only between those two calls.
 */
package com.draleto.shihua.mvp.f_me.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.a.a.a_2;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.multitype.me.MeSettingBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.me.MeSettingBinder.SettingType;
import com.draleto.shihua.mvp.f_common.ui.multitype.me.PrivateInfoBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.me.TerminalItem;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.DividerDecoration;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.Subscriber;

public class MeForPrivateFragment extends BaseFragment {

    @BindView(R.id.rv_frag_me)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;

    MultiTypeAdapter adapter;
    a_2 appComponent;

    @Override
    public void setupComponent(@NonNull a_2 appComponent) {
        this.appComponent = appComponent;
    }

    public static MeForPrivateFragment newInstance() {
        return new MeForPrivateFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_me_for_private, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both row types are registered before any list is set, because the adapter needs a binder
        // for every item class it receives. A new row type added in refreshTerminal also needs a
        // register call here.
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        adapter.register(MeSettingBinder.SettingType.class, new MeSettingBinder());
        adapter.register(TerminalItem.class, new PrivateInfoBinder());

        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));

    }

    /**
     * finishRefresh follows refreshTerminal directly because the rebuild is synchronous. The null
     * check covers a refresh callback that arrives after onDestroyView has unbound the views.
     */
    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshTerminal();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh(); 
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshTerminal();
    }

    /**
     * With no terminal in DataManager's common data, the current list stays as it is and the
     * spinner closes after 1000 ms. Otherwise a new three-row list (terminal, about, setting)
     * replaces the adapter's content.
     */
    private void refreshTerminal() {
        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
        if (terminal == null) {
            smartRefreshLayout.finishRefresh(1000);
            return;
        }

        TerminalItem terminalItem = new TerminalItem();
        terminalItem.setTerminal(terminal);

        Items items = new Items();
        items.add(terminalItem);
        items.add(SettingType.about);
        items.add(SettingType.setting);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * message.obj must be a RecyclerViewEventBus. Row 0 is the TerminalItem that refreshTerminal
     * always puts first, so only that row is redrawn and the list is not rebuilt.
     */
    @Subscriber(tag = "recyclerviewactivity")
    public void eventBus(Message message) {
        if (((RecyclerViewEventBus) message.obj).getType() != RecyclerViewEventBus.EventType.terminal) {
            return;
        }
        adapter.notifyItemChanged(0);
    }

    @Subscriber(tag = "ui_main_me_work_info_refresh")
    public void receiveRefresh(Object o) {
        refreshTerminal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
