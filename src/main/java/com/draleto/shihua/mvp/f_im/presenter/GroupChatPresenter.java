/*
 * Gives group chat screens access to the group currently held in DataManager and forwards edits to
 * the server. Reads go straight to DataManager on every call, so they always see the latest group.
 * Notice and name updates go through the inherited repository, and the self card goes through
 * RemoteApi; each reports its result through the supplied ResponseCallback.
 */
package com.draleto.shihua.mvp.f_im.presenter;

import com.welmerio.data.DataManager;
import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.model.api.CallbackObserver;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.mvp.f_im.presenter.entity.GroupInfo;

public class GroupChatPresenter extends RepositoryHolder {

    /**
     * Snapshot built from the current group; if DataManager holds no group, the GroupInfo
     * constructor throws.
     */
    public GroupInfo getGroupInfo() {
        Group group= getGroup();
        return new GroupInfo(group);
    }

    public Group getGroup() {
        return DataManager.getInstance().getGroupData().getGroup();
    }

    /**
     * Matches each member's terminal id against the signed-in terminal's uid and returns the first
     * match, or null when the user is not in the member list.
     */
    public GroupMember getCurrentMember() {
        for (GroupMember groupMember:getGroup().getGroupMemberList()
             ) {
            if (groupMember.getTerminalId().equals(DataManager.getInstance().getCommonData().getTerminal().getUid())){
                return groupMember;
            }
        }
        return null;
    }

    /**
     * Arguments are passed unchanged to repository.updateGroupNotice.
     */
    public void updateNotice(String number, String valueOf, String format, ResponseCallback<String> callback) {
        repository.updateGroupNotice(number,valueOf,format,callback);
    }

    public void updateGroupInfo(String number, String name, ResponseCallback<String> callback) {
        repository.updateGroupName(number,name,callback);
    }

    /**
     * Sets the signed-in user's card (nickname) in the group through setSelfGroupName, with the
     * current time as msgId.
     */
    public void modifyGroupCard(String number, String name, ResponseCallback<String> callback) {
        // CallbackObserver reports the result of the RemoteApi call to the given callback.
        RemoteApi.getInstance().setSelfGroupName(number, String.valueOf(System.currentTimeMillis()), name)
                .subscribe(new CallbackObserver<>(callback));
    }
}
