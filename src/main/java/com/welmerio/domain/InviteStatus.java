package com.welmerio.domain;

import java.io.Serializable;

/**
 * 功能：好友邀请状态，from邀请to，status为邀请时填写的信息
 */
public class InviteStatus implements Serializable {

	private static final long serialVersionUID = 2950863167310145265L;

	private Integer from;
	private Integer to;
	private long time;
	private String status;

	public InviteStatus() {
	}

	public Integer getFrom() {
		return from;
	}

	public void setFrom(Integer from) {
		this.from = from;
	}

	public Integer getTo() {
		return to;
	}

	public void setTo(Integer to) {
		this.to = to;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
