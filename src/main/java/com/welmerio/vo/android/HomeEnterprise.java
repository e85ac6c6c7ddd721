/*
 * Links a terminal to an enterprise as one serializable record with its own uid and a creation
 * time. Objects come from a defaulting constructor, a raw all-argument constructor, or the chained
 * Builder, and every field can be replaced through setters later.
 */
package com.welmerio.vo.android;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 宜家-企业关系VO
 *
 */
public class HomeEnterprise implements Serializable {
	/**
	 * Serialization version tag; a changed value makes previously serialized objects unreadable.
	 */
	private static final long serialVersionUID = -2751457960534372604L;

	/** ID */
	private Integer uid;
	
	/** 宜家ID */
	private Integer terminalId;
	
	/** 企业ID */
	private Integer enterpriseId;
	
	/** 创建时间 */
	private Timestamp createTime;
	
	/**
	 * Both link ids default to 0 and createTime to the current instant, but uid is not set and
	 * remains null.
	 */
	public HomeEnterprise() {
		terminalId = 0;
		enterpriseId = 0;
		createTime = new Timestamp(System.currentTimeMillis());
	}
	
	public HomeEnterprise(Integer uid, Integer terminalId, Integer enterpriseId, Timestamp createTime) {
		this.uid = uid;
		this.terminalId = terminalId;
		this.enterpriseId = enterpriseId;
		this.createTime = createTime;
	}
	
	/**
	 * Takes whatever the builder holds, so an unset builder field, createTime included, arrives as
	 * null.
	 */
	public HomeEnterprise(Builder builder) {
		this.uid = builder.uid;
		this.terminalId = builder.terminalId;
		this.enterpriseId = builder.enterpriseId;
		this.createTime = builder.createTime;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public Integer getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(Integer terminalId) {
		this.terminalId = terminalId;
	}

	public Integer getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(Integer enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}
	
	public static class Builder {
		/** ID */
		private Integer uid;
		
		/** 宜家ID */
		private Integer terminalId;
		
		/** 企业ID */
		private Integer enterpriseId;
		
		/** 创建时间 */
		private Timestamp createTime;
		
		public Builder() {
			
		}
		
		public Builder setUid(Integer uid) {
			this.uid = uid;
			return this;
		}
		
		public Builder setTerminalId(Integer terminalId) {
			this.terminalId = terminalId;
			return this;
		}
		
		public Builder setEnterpriseId(Integer enterpriseId) {
			this.enterpriseId = enterpriseId;
			return this;
		}
		
		public Builder setCreateTime(Timestamp createTime) {
			this.createTime = createTime;
			return this;
		}
		
		/**
		 * Each call yields a separate object built from the builder's present values.
		 */
		public HomeEnterprise build() {
			return new HomeEnterprise(this);
		}
	}
	
}
