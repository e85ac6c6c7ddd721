/*
 * Shows a capped grid of the current group's members, followed by an add entry and, only for the
 * group lord, a delete entry, with a "more" footer when the group is larger than the cap. Each
 * grid entry carries an Action payload, and onItemClick dispatches on it to member detail, the
 * add-member screen or the remove-member screen. Member detail first resolves the member to a
 * TerminalNode from the enterprise directory or the IM contacts, depending on the group's
 * enterprise id and the app flavor. When no node is found in the allowed source, it fetches user
 * info remotely and opens the friend-request screen.
 */
package com.draleto.shihua.mvp.f_im.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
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
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.mvp.f_contact.ui.AppendFriendActivity;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_im.ui.GroupAddMemberActivity;
import com.draleto.shihua.mvp.f_im.ui.GroupReduceMemberActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailMemberGridAdapter extends RecyclerViewAdapter {


    /**
     * Read by loadData; openMemberDetail does not use it and reads the current group from
     * DataManager again on every click.
     */
    public Group group;

    public GroupDetailMemberGridAdapter(List<RecyclerViewDomain> data) {
        super(data);
        group = DataManager.getInstance().getGroupData().getCurrentGroup();
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        RecyclerViewDomain domain  = (RecyclerViewDomain) getData().get(position);
        // Entries built without a payload are ignored; Action.none has no case, so it also does
        // nothing.
        Action action = (Action) domain.getPayload();
        if(action == null){
            return;
        }
        switch (action) {
            case member: {
                openMemberDetail((GroupMember) domain.getData());
                break;
            }
            case add: {
                GroupAddMemberActivity.start(getActivity());
                break;
            }
            case delete: {
                GroupReduceMemberActivity.start(getActivity());
                break;
            }
        }
    }

    /**
     * Cap example: with maxSize 9, the lord sees at most 8 members plus add and delete, and anyone
     * else sees at most 9 members plus add, so both get 10 cells at most.
     */
    @Override public void loadData() {
        List<RecyclerViewDomain> data = new ArrayList<>();
        // An unusable group closes the screen without calling setNewData, so the grid keeps
        // whatever it showed before.
        if (group == null || !group.isUsable()) {
            ToastUtils.showShort(R.string.group_unusable);
            getActivity().finish();
            return;
        }
        List<GroupMember> memberList = group.listSortMember();
        int maxSize = 9;
        // True only when the group's lord id equals the logged-in terminal's uid; this decides
        // both the cap and whether a delete entry is added.
        boolean canDelete = group.getLord().equals(DataManager.getInstance().getCommonData().getTerminal().getUid());
        // the lord gets an extra delete entry, so one member slot fewer is shown
        if (canDelete) {
            maxSize--;
        }
        // Stops at the smaller of the member count and the cap, so listSortMember's order decides
        // which members are visible.
        for (int i = 0; i < memberList.size() && i < maxSize; i++) {
            GroupMember member = memberList.get(i);
            // The avatar URL travels in the right-text slot, and the member object is stored as
            // data so that onItemClick can cast it back.
            data.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.member_imageurl_title, Action.member).withRightText(member.fentchAvatar())
                .withTitle(member.fetchShowName()).withData(member).build());
        }

        data.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.member_imageurl_title, Action.add).withIconRes(R.drawable.ic_conf_create_add)
            .withTitle("增加")
            .build());
        if (canDelete) {
            data.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.member_imageurl_title, Action.delete).withIconRes(R.drawable.groupcreat_delete)
                .withTitle("删除")
                .build());
        }
        // Cleared on every load so that repeated loads do not stack several "more" footers.
        removeAllFooterView();
        // Counts getGroupMemberList rather than the sorted list. For example, a lord in a group of
        // 9 has maxSize 8, 9 > 8, so the footer appears; a non-lord with the same 9 members gets
        // no footer.
        if (group.getGroupMemberList().size() > maxSize) {
            View view = createMoreFooter();
            addFooterView(view);
        }
        setNewData(data);
    }

    private View createMoreFooter() {
        // Inflated without a parent, so the footer's root layout parameters from the XML are not
        // applied here.
        View view = activity.getLayoutInflater().inflate(R.layout.item_foot_more, null, false);
        TextView ivMore = view.findViewById(R.id.tv_more);
        ivMore.setText("查看更多群成员");
        view.setOnClickListener((v) -> onMoreFooterClick(v));
        return view;
    }

    private void onMoreFooterClick(View view) {
        // Opens the full member list page for a result under request code 1.
        RecyclerViewActivity.startForResult(getActivity(), 1, PageType.group_member);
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
        // The node is handed to the detail screen by storing it as DataManager's root node, set
        // before the activity starts, not through the intent.
        DataManager.getInstance().setRootNode(terminalNode);
        ArmsUtils.startActivity(new Intent(getActivity(), UserDetailActivity.class));
    }

    private void requestAndAddFriend(GroupMember member) {
        // The remote lookup uses the member's tid, while the local lookups above use its terminal
        // id.
        RemoteApi.getInstance().getUserInfo(member.getTid()).subscribe(new CallbackObserver(new ResponseCallback<UserInfo>() {
            @Override public void onSuccess(UserInfo userInfo) {
                // The card combines the member's tid and group nickname with the avatar, phone and
                // number95 returned by the server.
                LocalVCard vCard = new LocalVCard(member.getTid(), userInfo.getAvatarUrl(), member.getNick(), userInfo.getPhone(),
                    userInfo.getNumber95());
                // Marked as a subscribe action, so the opened screen is set up to request the
                // friendship.
                TelInfo telInfo = new TelInfo.TelInfoBuilder().withActionType(TelInfo.ActionType.subscribe).withLocalVCard(vCard).build();
                AppendFriendActivity.launch(GroupDetailMemberGridAdapter.this.activity, telInfo);
            }

            // On failure, no screen is opened; the error description is shown as a toast.
            @Override public void onError(CaseError error) {
                super.onError(error);
                error.printStackTrace();
                GroupDetailMemberGridAdapter.this.showToast(error.getDescription());
            }
        }));
    }

    /**
     * Click payloads stored on each grid entry; none is declared but never placed on an entry in
     * this adapter.
     */
    private enum Action {
        none, add, delete, member
    }
}
