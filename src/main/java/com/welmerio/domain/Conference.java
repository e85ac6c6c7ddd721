/*
 * Describes a conference and offers three ways to build one: a no-argument constructor that fills
 * default values, a full positional constructor, and a nested Builder whose build copies its
 * fields in. Times are stored as java.sql.Timestamp values but exposed through getters typed as
 * Date. Setters return void, unlike the chaining setters on Box, while the Builder's setters
 * chain. The two paths differ in defaults, so the choice of constructor decides whether unset
 * fields hold zeros or nulls.
 */
package com.welmerio.domain;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 功能：会议实体类
 */
public class Conference implements Serializable{

	private static final long serialVersionUID = 7682097225173548784L;
	private Integer uid;
	private Integer enterpriseId;
	private Integer boxId;
	private String meetingId;
	private String subject;
	/**
	 * Declared as Date, but in this class it is only ever assigned Timestamp values, through the
	 * constructors and the Timestamp-typed setters.
	 */
	private Date beginTime;
	private Date endTime;
	private Integer terminalId;
	private Integer type;
	private Integer status;
	private Integer planLines;
	private Integer realLines;
	private Integer obligateLines;
	private Integer isObligate;

	/**
	 * Fills every field except uid with zero, an empty string or the current time, so a fresh
	 * instance has no null but uid; for example getPlanLines() returns 0, not null.
	 */
	public Conference() {
		this.enterpriseId = 0;
		this.boxId = 0;
		this.meetingId = "";
		this.subject = "";
		// beginTime and endTime read the clock separately, so they can differ by a millisecond;
		// set both explicitly when they must be equal.
		this.beginTime = new Timestamp(System.currentTimeMillis());
		this.endTime = new Timestamp(System.currentTimeMillis());
		this.terminalId = 0;
		this.type = 0;
		this.status = 0;
		this.planLines = 0;
		this.realLines = 0;
		this.obligateLines = 0;
		this.isObligate = 0;
	}

	/**
	 * Parameters follow field order, and the two times must be Timestamps even though the getters
	 * return Date.
	 */
	public Conference(Integer uid, Integer enterpriseId, Integer boxId, String meetingId, String subject, Timestamp beginTime, Timestamp endTime, Integer terminalId, Integer type, Integer status, Integer planLines, Integer realLines, Integer obligateLines, Integer isObligate) {
		this.uid = uid;
		this.enterpriseId = enterpriseId;
		this.boxId = boxId;
		this.meetingId = meetingId;
		this.subject = subject;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.terminalId = terminalId;
		this.type = type;
		this.status = status;
		this.planLines = planLines;
		this.realLines = realLines;
		this.obligateLines = obligateLines;
		this.isObligate = isObligate;
	}

	/**
	 * Copies the builder's fields as they stand; any builder field never set stays null, unlike
	 * the no-argument constructor, so new Builder().setUid(5).build() gives enterpriseId null
	 * rather than 0.
	 */
	public Conference(Builder builder){
		this.uid = builder.uid;
		this.enterpriseId = builder.enterpriseId;
		this.boxId = builder.boxId;
		this.meetingId = builder.meetingId;
		this.subject = builder.subject;
		this.beginTime = builder.beginTime;
		this.endTime = builder.endTime;
		this.terminalId = builder.terminalId;
		this.type = builder.type;
		this.status = builder.status;
		this.planLines = builder.planLines;
		this.realLines = builder.realLines;
		this.obligateLines = builder.obligateLines;
		this.isObligate = builder.isObligate;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public Integer getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(Integer enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public Integer getBoxId() {
		return boxId;
	}

	public void setBoxId(Integer boxId) {
		this.boxId = boxId;
	}

	public String getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * Returns the stored object itself, which is a Timestamp for values set in this class, so
	 * casting the result back to Timestamp works.
	 */
	public Date getBeginTime() {
		return beginTime;
	}

	/**
	 * Accepts only Timestamp, so a caller holding a plain Date must wrap it, for example new
	 * Timestamp(date.getTime()).
	 */
	public void setBeginTime(Timestamp beginTime) {
		this.beginTime = beginTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}

	public Integer getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(Integer terminalId) {
		this.terminalId = terminalId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getPlanLines() {
		return planLines;
	}

	public void setPlanLines(Integer planLines) {
		this.planLines = planLines;
	}

	public Integer getRealLines() {
		return realLines;
	}

	public void setRealLines(Integer realLines) {
		this.realLines = realLines;
	}

	public Integer getObligateLines() {
		return obligateLines;
	}

	public void setObligateLines(Integer obligateLines) {
		this.obligateLines = obligateLines;
	}

	public Integer getIsObligate() {
		return isObligate;
	}

	public void setIsObligate(Integer isObligate) {
		this.isObligate = isObligate;
	}

	/**
	 * Mutable staging object with chaining setters and no validation; build can be called
	 * repeatedly, each call producing a new, independent Conference from the current values.
	 */
	public static class Builder{
		private Integer uid;
		private Integer enterpriseId;
		private Integer boxId;
		private String meetingId;
		private String subject;
		private Timestamp beginTime;
		private Timestamp endTime;
		private Integer terminalId;
		private Integer type;
		private Integer status;
		private Integer planLines;
		private Integer realLines;
		private Integer obligateLines;
		private Integer isObligate;

		public Builder setUid(Integer uid) {
			this.uid = uid;
			return this;
		}

		public Builder setEnterpriseId(Integer enterpriseId) {
			this.enterpriseId = enterpriseId;
			return this;
		}

		public Builder setBoxId(Integer boxId) {
			this.boxId = boxId;
			return this;
		}

		public Builder setMeetingId(String meetingId) {
			this.meetingId = meetingId;
			return this;
		}

		public Builder setSubject(String subject) {
			this.subject = subject;
			return this;
		}

		public Builder setBeginTime(Timestamp beginTime) {
			this.beginTime = beginTime;
			return this;
		}

		public Builder setEndTime(Timestamp endTime) {
			this.endTime = endTime;
			return this;
		}

		public Builder setTerminalId(Integer terminalId) {
			this.terminalId = terminalId;
			return this;
		}

		public Builder setType(Integer type) {
			this.type = type;
			return this;
		}

		public Builder setStatus(Integer status) {
			this.status = status;
			return this;
		}

		public Builder setPlanLines(Integer planLines) {
			this.planLines = planLines;
			return this;
		}

		public Builder setRealLines(Integer realLines) {
			this.realLines = realLines;
			return this;
		}

		public Builder setObligateLines(Integer obligateLines) {
			this.obligateLines = obligateLines;
			return this;
		}

		public Builder setIsObligate(Integer isObligate) {
			this.isObligate = isObligate;
			return this;
		}

		public Conference build(){
			// Hands this builder to the Conference(Builder) constructor, which reads the private
			// fields directly because the builder is nested in Conference.
			return new Conference(this);
		}
	}
}
