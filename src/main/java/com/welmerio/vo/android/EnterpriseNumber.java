/*
 * Holds one enterprise number record as a serializable value object, tied by id to an enterprise
 * and a box. Instances come from three paths: the no-argument constructor fills defaults, the
 * all-argument constructor stores whatever it is given, and the nested Builder gathers values
 * through chained setters before build() hands itself to the builder constructor. Every field
 * stays mutable afterwards through plain setters, and no path checks any value.
 */
package com.welmerio.vo.android;

import java.io.Serializable;
import java.sql.Timestamp;

public class EnterpriseNumber implements Serializable {
	/**
	 * Stream version tag for Java serialization; changing it makes data written under the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2751457960534372604L;

	/** ID */
	private Integer uid;
	
	/** 企业ID */
	private Integer enterpriseId;
	
	/** 专线号码 */
	private String number;
	
	/** 专线类型 */
	private Integer type;
	
	/** 所属盒子ID */
	private Integer boxId;
	
	/** 创建时间 */
	private Timestamp createTime;
	
	/**
	 * Defaults are zero ids, an empty number and the construction instant, while uid is left null,
	 * so an object made here has no id until setUid is called.
	 */
	public EnterpriseNumber() {
		enterpriseId = 0;
		number = "";
		type = 0;
		boxId = 0;
		createTime = new Timestamp(System.currentTimeMillis());
	}
	
	/**
	 * Assigns each argument as given, so null or any integer is accepted for every field.
	 */
	public EnterpriseNumber(Integer uid, Integer enterpriseId, String number, Integer type, Integer boxId, Timestamp createTime) {
		this.uid = uid;
		this.enterpriseId = enterpriseId;
		this.number = number;
		this.type = type;
		this.boxId = boxId;
		this.createTime = createTime;
	}
	
	/**
	 * Copies the builder's values at this moment; a builder setter never called leaves its field
	 * null here, createTime included, unlike the no-argument constructor.
	 */
	public EnterpriseNumber(Builder builder) {
		this.uid = builder.uid;
		this.enterpriseId = builder.enterpriseId;
		this.number = builder.number;
		this.type = builder.type;
		this.boxId = builder.boxId;
		this.createTime = builder.createTime;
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

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getBoxId() {
		return boxId;
	}

	public void setBoxId(Integer boxId) {
		this.boxId = boxId;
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
		
		/** 企业ID */
		private Integer enterpriseId;
		
		/** 专线号码 */
		private String number;
		
		/** 专线类型 */
		private Integer type;
		
		/** 所属盒子ID */
		private Integer boxId;
		
		/** 创建时间 */
		private Timestamp createTime;
		
		public Builder() {
			
		}
		
		public Builder setUid(Integer uid) {
			this.uid = uid;
			return this;
		}
		
		public Builder setEnterpriseId(Integer enterpriseId) {
			this.enterpriseId = enterpriseId;
			return this;
		}
		
		public Builder setNumber(String number) {
			this.number = number;
			return this;
		}
		
		public Builder setType(Integer type) {
			this.type = type;
			return this;
		}
		
		public Builder setBoxId(Integer boxId) {
			this.boxId = boxId;
			return this;
		}
		
		public Builder setCreateTime(Timestamp createTime) {
			this.createTime = createTime;
			return this;
		}
		
		/**
		 * Every call returns a new object from the builder's current state, so one builder can
		 * produce several instances, though they share the same Timestamp reference.
		 */
		public EnterpriseNumber build() {
			return new EnterpriseNumber(this);
		}
	}
}
