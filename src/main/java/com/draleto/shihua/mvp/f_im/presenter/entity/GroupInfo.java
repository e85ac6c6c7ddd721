/*
 * Snapshot of a Group for display, computed once in the constructor: whether a notice exists, the
 * owner's display name and avatar, and whether the signed-in user is the owner. Later changes to
 * the Group are not reflected in these derived fields.
 */
package com.draleto.shihua.mvp.f_im.presenter.entity;

import android.text.TextUtils;

import com.welmerio.data.DataManager;
import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;

public class GroupInfo {
    private Group group;
    private String lordName;
    private String lordAvatar;

    public String getNoticeTime() {
        return noticeTime;
    }

    private String noticeTime;
    private String notice;
    private int noticeStatus;

    public int getNoticeStatus() {
        return noticeStatus;
    }

    public Group getGroup() {
        return group;
    }

    public String getLordName() {
        return lordName;
    }

    public String getLordAvatar() {
        return lordAvatar;
    }

    public boolean isOwner() {
        return owner;
    }

    private boolean owner=false;



    public GroupInfo(Group group)
    {
        this.group=group;
        this.noticeTime=group.getNoticeTime();
        this.notice=group.getNotice();
        // noticeStatus is 0 for a null or empty notice and 1 otherwise.
        if (TextUtils.isEmpty(notice)){
            this.noticeStatus=0;
        }else {
            this.noticeStatus=1;
        }

        // Stops at the first member whose terminal id equals the lord; if none matches, lordName
        // and lordAvatar stay null.
        for (GroupMember groupMember:group.getGroupMemberList()
             ) {
            if (groupMember.getTerminalId().equals(group.getLord())){
                this.lordName=groupMember.fetchShowName();
                this.lordAvatar=groupMember.fentchAvatar();
                break;
            }
        }
        // owner becomes true only when the lord id equals the signed-in terminal's uid; otherwise
        // it keeps its false default.
        if (group.getLord().equals(DataManager.getInstance().getCommonData().getTerminal().getUid())){
            owner=true;
        }
    }

    public String getNotice() {
        return notice;
    }
}
