/*
 * Holds one short number record as a serializable value object, tied by id to an enterprise, a box
 * and an employee. It is created with defaults, with raw constructor arguments, or through the
 * nested Builder, whose chained setters end in build(). Fields can be replaced afterwards, and no
 * value is checked on any path.
 */
package com.welmerio.vo.android;

import java.io.Serializable;
import java.sql.Timestamp;

public class ShortNumber implements Serializable {
	/**
	 * Java serialization version tag; changing it makes streams written under the old value fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -2875394257620257055L;

	/** ID */
	private Integer uid;
	
	/** 短号 */
	private String number;
	
	/** 所属企业ID */
	private Integer enterpriseId;
	
	/** 所属盒子ID */
	private Integer boxId;
	
	/** 所属员工ID */
	private Integer employeeId;
	
	/** 创建时间 */
	private Timestamp createTime;
	
	/**
	 * All three link ids default to 0, the number to an empty string and createTime to the
	 * construction instant, while uid remains null.
	 */
	public ShortNumber() {
		number = "";
		enterpriseId = 0;
		boxId = 0;
		employeeId = 0;
		createTime = new Timestamp(System.currentTimeMillis());
	}
	
	public ShortNumber(Integer uid, String number, Integer enterpriseId, Integer boxId, Integer employeeId, Timestamp createTime) {
		this.uid = uid;
		this.number = number;
		this.enterpriseId = enterpriseId;
		this.boxId = boxId;
		this.employeeId = employeeId;
		this.createTime = createTime;
	}
	
	/**
	 * Copies the builder field by field, so any value the builder was never given, createTime
	 * included, is null here rather than defaulted.
	 */
	public ShortNumber(Builder builder) {
		this.uid = builder.uid;
		this.number = builder.number;
		this.enterpriseId = builder.enterpriseId;
		this.boxId = builder.boxId;
		this.employeeId = builder.employeeId;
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

	public Integer getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(Integer employeeId) {
		this.employeeId = employeeId;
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
		
		/** 短号 */
		private String number;
		
		/** 所属企业ID */
		private Integer enterpriseId;
		
		/** 所属盒子ID */
		private Integer boxId;
		
		/** 所属员工ID */
		private Integer employeeId;
		
		/** 创建时间 */
		private Timestamp createTime;
		
		public Builder() {
			
		}
		
		public Builder setUid(Integer uid) {
			this.uid = uid;
			return this;
		}
		
		/**
		 * Returning the builder itself is what lets calls chain into a single expression ending in
		 * build().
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
		
		public Builder setEmployeeId(Integer employeeId) {
			this.employeeId = employeeId;
			return this;
		}
		
		public Builder setCreateTime(Timestamp createTime) {
			this.createTime = createTime;
			return this;
		}
		
		/**
		 * Every call returns a new ShortNumber; later builder edits leave built objects unchanged,
		 * though a passed-in Timestamp is shared.
		 */
		public ShortNumber build() {
			return new ShortNumber(this);
		}
	}
}
