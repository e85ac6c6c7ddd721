/*
 * Holds one extension record as a serializable value object, tied by id to an enterprise, a box
 * and a terminal. It is filled either by the no-argument constructor with defaults, by the
 * all-argument constructor with raw values, or by the nested Builder, whose setters return the
 * builder so calls chain and end in build(). Nothing validates or normalizes the values, and all
 * fields remain settable after construction.
 */
package com.welmerio.vo.android;

import java.io.Serializable;
import java.sql.Timestamp;

public class Extension implements Serializable {
	/**
	 * Java serialization version tag; altering it breaks reading of instances serialized under the
	 * previous value.
	 */
	private static final long serialVersionUID = -2751457960534372604L;

	/** uid */
	private Integer uid;
	
	/** 分机号 */
	private String number;
	
	/** 所属企业ID */
	private Integer enterpriseId;
	
	/** 所属盒子ID */
	private Integer boxId;
	
	/** 所属终端ID */
	private Integer terminalId;
	
	/** 创建时间 */
	private Timestamp createTime;
	
	/**
	 * uid stays null while the other ids become 0 and number becomes an empty string; createTime
	 * is taken from the clock, so it differs between objects built at different instants.
	 */
	public Extension() {
		number = "";
		enterpriseId = 0;
		boxId = 0;
		terminalId = 0;
		createTime = new Timestamp(System.currentTimeMillis());
	}
	
	public Extension(Integer uid, String number, Integer enterpriseId, Integer boxId, Integer terminalId, Timestamp createTime) {
		this.uid = uid;
		this.number = number;
		this.enterpriseId = enterpriseId;
		this.boxId = boxId;
		this.terminalId = terminalId;
		this.createTime = createTime;
	}
	
	/**
	 * Field-for-field copy of the builder; fields the builder never received end up null rather
	 * than taking the defaults of the no-argument constructor.
	 */
	public Extension(Builder builder) {
		this.uid = builder.uid;
		this.number = builder.number;
		this.enterpriseId = builder.enterpriseId;
		this.boxId = builder.boxId;
		this.terminalId = builder.terminalId;
		this.createTime = builder.createTime;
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

	public Integer getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(Integer terminalId) {
		this.terminalId = terminalId;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}
	
	public static class Builder {
		/** uid */
		private Integer uid;
		
		/** 分机号 */
		private String number;
		
		/** 所属企业ID */
		private Integer enterpriseId;
		
		/** 所属盒子ID */
		private Integer boxId;
		
		/** 所属终端ID */
		private Integer terminalId;
		
		/** 创建时间 */
		private Timestamp createTime;
		
		public Builder() {
			
		}
		
		public Builder setUid(Integer uid) {
			this.uid = uid;
			return this;
		}
		
		/**
		 * Returning this lets calls chain, e.g. new Builder().setNumber(n).setBoxId(b).build().
		 */
		public Builder setNumber(String number) {
			this.number = number;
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
		
		public Builder setTerminalId(Integer terminalId) {
			this.terminalId = terminalId;
			return this;
		}
		
		public Builder setCreateTime(Timestamp createTime) {
			this.createTime = createTime;
			return this;
		}
		
		/**
		 * A fresh Extension per call; changing the builder afterwards does not alter objects
		 * already built, but a mutable Timestamp passed in is shared by all of them.
		 */
		public Extension build() {
			return new Extension(this);
		}
	}
	
}
