/*
 * Collects the data for one call and converts it to a persisted CallRecord. The constructor reads
 * the logged-in user from DataManager's common data. Setters then fill in the box ids, connection
 * state, connect time, duration and number95 as the call progresses. toCallRecord snapshots all of
 * this, and the handled flag is kept separately for callers.
 */
package com.welmerio.phone;

import com.welmerio.data.DataManager;
import com.welmerio.data.api.CommonDataSource;
import com.draleto.shihua.db.bean.CallRecord;

import java.util.Date;

/**
 * 呼叫通话记录
 * @see CallListItem 呼叫的item
 */
public class CallLogEntry {
	private Integer myBoxId;
	private String number95;
	private CallRecord callRecord;
	private boolean handled;

	private String callerNumber;
	private int direction;
	private String tid;// 对方uid（也有非实话通话）
	private String number;// 对方号码
	private String name;// 显示名字
	private CallType callType;//对方类型
	private Integer remoteBoxId;
	private String remoteTag;
	private String remoteCode;
	private String accountTid;// 本人账号
	private Date startTime;// 启动通话时间
	private Date connectTime;// 接通时间
	private int duration;// 通话持续时间
	private boolean connected;// 是否接通
	private String loginPassword;

	/**
	 * Reads the login user twice and so requires a logged-in user. Both startTime and connectTime
	 * start as the construction time, so a call that never connects records a connect time equal
	 * to its start. Duration starts at 0 and connected starts false.
	 */
	public CallLogEntry(String callerNumber, int direction, String tid, String number, String name, CallType callType, Integer remoteBoxId, String remoteTag, String remoteCode) {
		DataManager dm = DataManager.getInstance();
		CommonDataSource cds = dm.getCommonData();
		this.callerNumber = callerNumber;
		this.direction = direction;
		this.tid = tid;
		this.number = number;
		this.name = name;
		this.callType = callType;
		this.remoteBoxId = remoteBoxId;
		this.remoteTag = remoteTag;
		this.remoteCode = remoteCode;
		this.accountTid = cds.getLoginUser().getTid();
		this.startTime = new Date();
		this.connectTime = new Date();
		this.duration = 0;
		this.connected = false;
		this.loginPassword = cds.getLoginUser().getLoginPwd();
	}

	public String getTid2() {
		return tid;
	}

	public String getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}

	public CallType getCallType() {
		return callType;
	}

	public void setMyBoxId(Integer myBoxId) {
		this.myBoxId = myBoxId;
	}

	public Date getConnectTime() {
		return connectTime;
	}

	public void setConnectTime(Date connectTime) {
		this.connectTime = connectTime;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public Integer getRemoteBoxId() {
		return remoteBoxId;
	}

	public String getNumber95() {
		return number95;
	}

	public CallLogEntry setNumber95(String number95) {
		this.number95 = number95;
		return this;
	}

	public boolean isHandled() {
		return handled;
	}

	public CallLogEntry setHandled(boolean handled) {
		this.handled = handled;
		return this;
	}

	/**
	 * Builds a fresh CallRecord on each call and stores it in the callRecord field, replacing any
	 * earlier one. The record reflects the setter values as they stand at that moment.
	 */
	public CallRecord toCallRecord() {
		callRecord = new CallRecord();
		
		callRecord.setIsConnected(this.connected);
		// Only direction 2 marks the record as outgoing. Any other value, for example 1, stores
		// false.
		callRecord.setIsCallOut(this.direction == 2);
		callRecord.setIsConnected(this.connected);
		callRecord.setTid(this.tid);
		callRecord.setName(this.name);
		callRecord.setMyBoxId(this.myBoxId);/*盒子id*/
		callRecord.setRemoteBoxId(this.remoteBoxId);
		callRecord.setNumber(this.number);
		// Stores the enum constant name, for example "pstn", which CallType.fromName can turn back
		// into the constant.
		callRecord.setType(this.callType.name());
		callRecord.setStartTime(this.startTime);
		callRecord.setConnectTime(this.connectTime);
		callRecord.setDuration(this.duration);
		callRecord.setNumber95(this.number95);

		// The avatar is looked up by the remote number through DataManager's person info.
		String avatar = DataManager.getInstance().getPersonInfo(callRecord.getNumber()).getAvatarUrl();
		callRecord.setAvatar(avatar);
		return callRecord;
	}
}
