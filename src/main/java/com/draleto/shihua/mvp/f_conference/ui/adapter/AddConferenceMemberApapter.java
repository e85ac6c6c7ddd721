/*
 * Drives the member list of a new video conference. The local user comes first, then one row per
 * member node collected from the enterprise and IM contact trees held by DataManager, then an add
 * row. The nodes' check status is the state this list shares with the member selection screen.
 * initView and setExtra reset it, tapping a member unchecks its node and drops the row, and
 * loadData rebuilds the rows from getMemberNodes. The host activity must be a
 * CreateVideoConfActivity, since removing a member casts to it to refresh the count.
 */
package com.draleto.shihua.mvp.f_conference.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmerio.data.DataManager;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.mvp.f_conference.ui.ConferenceSelectUserActivity;
import com.draleto.shihua.mvp.f_conference.ui.CreateVideoConfActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddConferenceMemberApapter extends RecyclerViewAdapter {

    public AddConferenceMemberApapter(List<RecyclerViewDomain> data) {
        super(data);
    }

    @Override
    public void initView() {
        // Both trees are cleared before applySearch runs with the local terminal's id, so check
        // status left from an earlier selection does not carry into this list.
        DataManager.getInstance().getEnterpriseData().getRootNode().resetCheckStatus();
        DataManager.getInstance().getImContactData().getRootNode().resetCheckStatus();

        DataManager.getInstance().getEnterpriseData().getRootNode().applySearch(DataManager.getInstance().getCommonData().getTerminal().getTid());
        DataManager.getInstance().getImContactData().getRootNode().applySearch(DataManager.getInstance().getCommonData().getTerminal().getTid());

    }

    /**
     * Row payloads: me tags the local user's row, user tags a member row, and add tags the
     * trailing add row.
     */
    private enum Action {me, none, add, user}
    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        super.onItemClick(adapter1,view,position);
        RecyclerViewDomain domain = (RecyclerViewDomain) getData().get(position);
        // Rows without an Action payload are ignored; the me row matches no case and does nothing.
        Action action = (Action) domain.getPayload();
        if(action == null)return;

        switch(action) {
            case add:
                ConferenceSelectUserActivity.start(getActivity(), 1);
                break;
            case user:
                TerminalNode node = (TerminalNode) domain.getData();
                // Employee nodes are unchecked directly; for any other node type the parent is
                // unchecked instead.
                if(node.getNodeType() == TreeNode.NodeType.employee){
                    node.setCheckStatus(TreeNode.CheckStatus.uncheck);
                }else {
                    node.getParent().setCheckStatus(TreeNode.CheckStatus.uncheck);
                }
                // The row is dropped in place before the activity is asked to recount, and the
                // rows after it shift up by one position.
                remove(position);

                ((CreateVideoConfActivity)activity).updateMemberCount();
                break;

        }
    }

    @Override
    public void loadData() {
        List<RecyclerViewDomain> list = new ArrayList<>();
        // The local user's row is always at position 0 and the add row always last, so member rows
        // sit between them.
        list.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.member_imageurl_title,
                Action.me).withRightText(getTerminal().getAvatarUrl())
                .withTitle(getTerminal().getNick()).build());

        List<TreeNode> mTerminals = getMemberNodes();
        for (int i = 0; i < mTerminals.size(); i++) {
            // The cast requires every collected node to be a TerminalNode.
            TerminalNode terminal = (TerminalNode) mTerminals.get(i);
            list.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.member_imageurl_title,
                    Action.user).withRightText(terminal.getAvatarUrl())//头像
                    .withTitle(terminal.getName())//标题
                    .withData(terminal).build());
        }

        list.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.member_imageurl_title,
                Action.add).withIconRes(R.drawable.ic_conf_create_add).withTitle("增加").build());

        setNewData(list);
    }
    /**
     * Merges nodes from both trees by getCode; a later node with the same code replaces an earlier
     * one, so a code present in both trees keeps the IM contact tree's node. For example,
     * enterprise codes 7 and 9 plus contact code 9 give two nodes, with the 9 taken from the
     * contact tree. The result follows HashMap iteration order, not tree order.
     */
    public List<TreeNode> getMemberNodes() {
        List<TreeNode> getSearch = new ArrayList<>();
        DataManager.getInstance().getEnterpriseData().getRootNode().collectAll(getSearch);
        DataManager.getInstance().getImContactData().getRootNode().collectAll(getSearch);

        List<TreeNode> result = new ArrayList<>();
        Map<Integer,TreeNode> treeNodeMap = new HashMap<>();
        for (TreeNode node : getSearch ){
            treeNodeMap.put(node.getCode(), node);
        }

        for (Map.Entry<Integer, TreeNode> treeNode : treeNodeMap.entrySet()) {
            result.add(treeNode.getValue());
        }
        return result;
    }

    @Override
    public void setExtra(Object extra) {
        // The extra must be a Boolean: anything else fails the cast, and null fails on unboxing.
        boolean isCheck = (boolean) extra;
        // When true, the trees are reset and every member still listed is checked again, pushed
        // down with applyCheckStatus and its parent refreshed, so the trees match the current
        // rows. When false, the rows are rebuilt from the trees instead.
        if(isCheck) {
            DataManager.getInstance().getEnterpriseData().getRootNode().resetCheckStatus();
            DataManager.getInstance().getImContactData().getRootNode().resetCheckStatus();

            DataManager.getInstance().getEnterpriseData().getRootNode().applySearch(getTerminal().getTid());
            DataManager.getInstance().getImContactData().getRootNode().applySearch(getTerminal().getTid());

            for (RecyclerViewDomain domain: (List<RecyclerViewDomain>) getData()) {
                Action action = (Action) domain.getPayload();
                if(action != Action.user)continue;
                TerminalNode node = (TerminalNode) domain.getData();
                node.setCheckStatus(TreeNode.CheckStatus.check);
                node.applyCheckStatus(TreeNode.CheckStatus.check);
                node.getParent().refreshCheckStatus();
            }
        }else {
            loadData();
        }
    }
}
