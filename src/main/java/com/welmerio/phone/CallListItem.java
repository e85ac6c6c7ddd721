/*
 * Holds one immutable entry for a call list: the box, display name, contact id, CallType, remote
 * URI, an int state and a note. Only the note can change after construction.
 */
package com.welmerio.phone;

import com.welmerio.domain.Box;

/**
 * 呼叫列表item
 *
 * @see CallLogEntry 通话记录
 */
public class CallListItem {
	private Box box;
	private String displayName;
	private String contactId;
	private CallType callType;
	private String remoteUri;
	private int state;
	private String note;

	public CallListItem(Box box, String displayName, String contactId, CallType callType, String remoteUri, int state, String note) {
		this.box = box;
		this.displayName = displayName;
		this.contactId = contactId;
		this.callType = callType;
		this.remoteUri = remoteUri;
		this.state = state;
		this.note = note;
	}

	public Box getBox() {
		return box;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getContactId() {
		return contactId;
	}

	public CallType getCallType() {
		return callType;
	}

	public String getRemoteUri() {
		return remoteUri;
	}

	public int getState() {
		return state;
	}

	public String getNote() {
		return note;
	}

	/**
	 * Returns this instance, so the note can be replaced in a chained expression.
	 */
	public CallListItem setNote(String note) {
		this.note = note;
		return this;
	}

}
