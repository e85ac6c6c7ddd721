/*
 * Fills a grid with every member of the current group, uncapped, followed by an add entry and,
 * only for the group lord, a delete entry. Each entry carries an Action payload that onItemClick
 * uses to route to member detail, the add-member screen or the remove-member screen. Member detail
 * resolves the member to a TerminalNode from the enterprise directory or the IM contacts,
 * depending on the group's enterprise id and the app flavor. When no node is found, it fetches
 * user info remotely to open a friend request.
 */
package com.draleto.shihua.mvp.f_im.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.localDomain.LocalVCard;
import com.welmerio.localDomain.TelInfo;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.model.api.CallbackObserver;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.mvp.f_contact.ui.AppendFriendActivity;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_im.ui.GroupAddMemberActivity;
import com.draleto.shihua.mvp.f_im.ui.GroupReduceMemberActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberGridAdapter extends RecyclerViewAdapter {


    public GroupMemberGridAdapter(List<RecyclerViewDomain> data) {
        super(data);
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        RecyclerViewDomain domain  = (RecyclerViewDomain) getData().get(position);
        // Entries without a payload are ignored, and none falls through to the default branch, so
        // it does nothing.
        Action action = (Action) domain.getPayload();
        if(action == null){
            return;
        }
        switch (action) {
            case member:
                openMemberDetail((GroupMember) domain.getData());
                break;
            case add: {
                Group group = DataManager.getInstance().getGroupData().getCurrentGroup();
                GroupAddMemberActivity.start(getActivity());
                break;
            }
            case delete: {
                GroupReduceMemberActivity.start(getActivity());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Example: a lord in a 12-member group gets 14 cells (12 members, add, delete), and a non-lord
     * gets 13.
     */
    @Override public void loadData() {
        List<RecyclerViewDomain> data = new ArrayList<>();
        // The current group is read from DataManager on each load, so a reload reflects whichever
        // group is current at that moment.
        Group group = DataManager.getInstance().getGroupData().getCurrentGroup();
        List<GroupMember> memberList = group.listSortMember();
        // True only when the group's lord id equals the logged-in terminal's uid.
        boolean canDelete = group.getLord().equals(DataManager.getInstance().getCommonData().getTerminal().getUid());
        for (int i = 0; i < memberList.size(); i++) {
            GroupMember member = memberList.get(i);
            // The avatar URL is carried in the right-text slot, and the member object is stored as
            // data for onItemClick to cast back.
            data.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.member_imageurl_title, Action.member).withRightText(member.fentchAvatar())
                .withTitle(member.fetchShowName())
                .withData(member)
                .build());
        }

        data.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.member_imageurl_title, Action.add).withIconRes(R.drawable.ic_conf_create_add)
            .withTitle("增加")
            .build());
        // The delete entry is added last, after add, so it appears only for the lord.
        if (canDelete) {
            data.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.member_imageurl_title, Action.delete).withIconRes(R.drawable.groupcreat_delete)
                .withTitle("删除")
                .build());
        }
        setNewData(data);
    }

    /**
     * In an enterprise group, the enterprise directory is tried first; the non-enterprise flavor
     * then falls back to IM contacts and then to a remote lookup. In a non-enterprise group, the
     * enterprise flavor checks only the enterprise directory. When that lookup finds nothing, the
     * click does nothing.
     */
    private void openMemberDetail(GroupMember member) {
        if (DataManager.getInstance().getGroupData().getCurrentGroup().getEnterpriseId() > 0) {
            // Both directories are searched by the member's terminal id converted to a string.
            TerminalNode enterpriseMember = DataManager.getInstance().getEnterpriseData().findNode(member.getTerminalId() + "");
            if (enterpriseMember != null) {
                openUserDetail(enterpriseMember);
            } else {
                if (FlavorUtils.isNotEnterpriseF()) {
                    TerminalNode friend = DataManager.getInstance().getImContactData().findNode(member.getTerminalId() + "");
                    if (friend != null) {
                        openUserDetail(friend);
                    } else {
                        requestAndAddFriend(member);
                    }
                }
            }
        } else {
            if (FlavorUtils.isNotEnterpriseF()) {
                TerminalNode friend = DataManager.getInstance().getImContactData().findNode(member.getTerminalId() + "");
                if (friend != null) {
                    openUserDetail(friend);
                } else {
                    requestAndAddFriend(member);
                }
            } else {
                TerminalNode enterpriseMember = DataManager.getInstance().getEnterpriseData().findNode(member.getTerminalId() + "");
                if (enterpriseMember != null) {
                    openUserDetail(enterpriseMember);
                }
            }
        }
    }

    private void openUserDetail(TerminalNode terminalNode) {
        // The detail screen gets its node from DataManager's root node, so the node is stored
        // there before the activity starts.
        DataManager.getInstance().setRootNode(terminalNode);
        ArmsUtils.startActivity(new Intent(getActivity(), UserDetailActivity.class));
    }

    private void requestAndAddFriend(GroupMember member) {
        // The server is queried by the member's tid, while the local lookups use the terminal id.
        RemoteApi.getInstance().getUserInfo(member.getTid()).subscribe(new CallbackObserver(new ResponseCallback<UserInfo>() {
            @Override public void onSuccess(UserInfo userInfo) {
                // The card merges the member's tid and group nickname with the avatar, phone and
                // number95 from the server.
                LocalVCard vCard = new LocalVCard(member.getTid(), userInfo.getAvatarUrl(), member.getNick(), userInfo.getPhone(),
                    userInfo.getNumber95());
                TelInfo telInfo = new TelInfo.TelInfoBuilder().withActionType(TelInfo.ActionType.subscribe).withLocalVCard(vCard).build();
                AppendFriendActivity.launch(GroupMemberGridAdapter.this.activity, telInfo);
            }

            // On failure, no screen is opened and the error description is shown as a toast.
            @Override public void onError(CaseError error) {
                super.onError(error);
                error.printStackTrace();
                GroupMemberGridAdapter.this.showToast(error.getDescription());
            }
        }));
    }

    /**
     * Click payloads attached to grid entries; none is declared but never attached here.
     */
    private enum Action {
        none, add, delete, member
    }
}
