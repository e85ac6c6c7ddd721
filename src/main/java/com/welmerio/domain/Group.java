/*
 * Holds one group's fields and its member list, with helpers built on them. The number and avatar
 * path give an avatar URL, which the QR code info reuses together with a box id that is fixed at
 * 1. Members can be looked up by terminal id or returned with the lord first and the rest ordered
 * by creation time. msgRight is checked against the MsgNotify constants for no-disturb.
 */
package com.welmerio.domain;

import com.draleto.shihua.mvp.f_common.model.entity.QRCodeInfo;
import com.draleto.shihua.utils.FormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能：群组实体类
 */
public class Group implements Serializable{
	
	private Integer uid;
	private String number;
	private String name;
	private Integer creater;
	private Integer lord;
	private String managers;
	private String notice;
	private int msgRight;
	private String avatar;
	private String noticeTime;
	/**
	 * Defaults to 0L, and usable to true, so a group built without these values still has
	 * non-null, defined settings.
	 */
	private Long enterpriseId = 0L;
	private boolean usable = true;
	/**
	 * May be null; findGroupMember and listSortMember both treat null as having no members.
	 */
	private List<GroupMember> groupMemberList;

	public boolean isUsable() {
		return usable;
	}

	public Group setUsable(boolean usable) {
		this.usable = usable;
		return this;
	}

	public String fetchAvatarUrl(){
		// Delegates to FormatUtils with the group number and the stored avatar path.
		return FormatUtils.buildUrlWithPath(number,avatar);
	}

	public QRCodeInfo createQRCodeInfo(){
		// The box id comes from getBoxId, which always returns 1, so the last argument is the
		// string "1".
		return new QRCodeInfo("group",fetchAvatarUrl(),name,number,getBoxId()+"");
	}

	public Integer getUid() {
		return uid;
	}
	public void setUid(Integer uid) {
		this.uid = uid;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getCreater() {
		return creater;
	}
	public void setCreater(Integer creater) {
		this.creater = creater;
	}
	public Integer getLord() {
		return lord;
	}
	public void setLord(Integer lord) {
		this.lord = lord;
	}
	public String getManagers() {
		return managers;
	}
	public void setManagers(String managers) {
		this.managers = managers;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getMsgRight() {
		return msgRight;
	}

	public void setMsgRight(int msgRight) {
		this.msgRight = msgRight;
	}

	public String getNoticeTime() {
		return noticeTime;
	}

	public void setNoticeTime(String noticeTime) {
		this.noticeTime = noticeTime;
	}

	public Long getEnterpriseId() {
		return enterpriseId;
	}

	public Group setEnterpriseId(Long enterpriseId) {
		this.enterpriseId = enterpriseId;
		return this;
	}

	public List<GroupMember> getGroupMemberList() {
		return groupMemberList;
	}

	public void setGroupMemberList(List<GroupMember> groupMemberList) {
		this.groupMemberList = groupMemberList;
	}
	
	/**
	 * Returns the first member whose terminal id, turned to text, equals tid, or null when none
	 * matches or the list is null; for tid "42" a member with terminal id 42 matches.
	 */
	public GroupMember findGroupMember(String tid){
		if (groupMemberList == null)
			return null;
		for (GroupMember groupMember : groupMemberList) {
			if (tid.equals(groupMember.getTerminalId().toString())) {
				return groupMember;
			}
		}
		return null;
	}

	public boolean isNoDisturb() {
		// True only when msgRight equals MsgNotify.NO_DISTURB, which is 1; 0 and any other value
		// count as not silenced.
		return getMsgRight() == MsgNotify.NO_DISTURB;
	}
	
	// 群主排在首位，其余成员按加入时间排序
	public List<GroupMember> listSortMember(){
		// This new list is returned only when groupMemberList is null; otherwise the method
		// reorders groupMemberList in place and returns that same list, so any holder of it sees
		// the new order.
		ArrayList<GroupMember> list = new ArrayList<GroupMember>();
		if (groupMemberList == null)
			return list;
		GroupMember lordMember = null;
		for (GroupMember groupMember : groupMemberList) {
			// Compares the member's tid with lord turned to text; if lord is null the target
			// becomes the string "null".
			if (groupMember.getTid().equals(""+lord)) {
				lordMember = groupMember;
				break;
			}
		}
		// The lord is taken out before sorting and put back at index 0; for example members B
		// created at 3, lord L at 5 and C at 1 end up as L, C, B.
		groupMemberList.remove(lordMember);
		Collections.sort(groupMemberList, new Comparator<GroupMember>() {
			@Override
			public int compare(GroupMember o1, GroupMember o2) {
				return o1.getCreateTime().compareTo(o2.getCreateTime());
			}
		});
		if (lordMember != null)
			groupMemberList.add(0,lordMember);
		return groupMemberList;
	}

	public int getBoxId() {
		// Constant; every group reports box 1.
		return 1;
	}

	public enum FieldType {
		notice,name,msg_right,nick,avatar,member_change
	}
	
	/**
	 * Values compared against msgRight by isNoDisturb.
	 */
	public interface MsgNotify{
		int DISTURB = 0;
		int NO_DISTURB = 1;
		
	}
}
