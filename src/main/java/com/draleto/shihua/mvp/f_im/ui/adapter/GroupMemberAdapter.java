/*
 * Shows a single list row that hosts a nested five-column grid of group members. The grid's
 * adapter is obtained from PageType.GroupMemberGridAdapter and given the hosting activity as its
 * extra. The row is rebuilt when a group event reports a member change, so the nested grid is
 * recreated with fresh data.
 */
package com.draleto.shihua.mvp.f_im.ui.adapter;

import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.domain.Group;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends RecyclerViewAdapter {

    /**
     * Replaced on every bind of the grid row; it holds only the most recently created grid
     * adapter.
     */
    private RecyclerViewAdapter memberGridAdapter;

    public GroupMemberAdapter(List<RecyclerViewDomain> data) {
        super(data);
    }

    @Override
    protected void bindView(BaseViewHolder helper, RecyclerViewDomain viewDomain) {
        // Only the member_recylerview row gets the nested grid; every other item type uses the
        // base binding.
        if(viewDomain.getRecyclerItemType() == RecyclerItemType.member_recylerview){
            RecyclerView recyclerView = helper.getView(R.id.rv_member);
            // Five columns per row in the nested member grid.
            ArmsUtils.configRecyclerView(recyclerView, new GridLayoutManager(recyclerView.getContext(),5));
            // A new grid adapter is created on each bind, so its data is loaded afresh rather than
            // reused.
            memberGridAdapter = PageType.GroupMemberGridAdapter.createAdapter();
            recyclerView.setAdapter(memberGridAdapter);
            // The activity is passed after setAdapter; the grid adapter uses it to start screens
            // from its clicks.
            memberGridAdapter.setExtra(activity);
        } else{
            super.bindView(helper, viewDomain);
        }
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        RecyclerViewDomain domain  = (RecyclerViewDomain) getData().get(position);
        // A null payload returns early; the only defined action, none, leads to no handling.
        Action action = (Action) domain.getPayload();
        if(action == null){
            return;
        }
        switch (action) {
        }
    }

    @Override
    public void loadData() {
        List<RecyclerViewDomain> data = new ArrayList<>();
        // The whole list is this one row; its tag carries the name of the grid's page type.
        data.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.member_recylerview, Action.none)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTag(PageType.GroupMemberGridAdapter.name())
                .build());
        setNewData(data);
    }

    @Override
    public void onMessage(Message message) {
        // The message object must be a RecyclerViewEventBus, and for group events its data must be
        // a Group.FieldType, or the casts throw.
        RecyclerViewEventBus eventBus = (RecyclerViewEventBus)message.obj;
        switch (eventBus.getType()){
            case group:{
                Group.FieldType type = (Group.FieldType)eventBus.getData();
                switch (type){
                        case member_change:
                        // setNewData refreshes the list, so the row is bound again and bindView
                        // creates a new grid adapter that loads the changed members.
                        loadData();
                        break;
                }
                break;
            }
        }
    }

    private enum Action {
      none
    }
}
