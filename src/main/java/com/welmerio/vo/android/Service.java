/*
 * Describes one service as a serializable record: id, description, an integer property, a creation
 * time and the creating user's id. Objects come from the defaulting constructor, the all-argument
 * constructor or the chained Builder, and every field remains replaceable through setters with no
 * checks on its value.
 */
package com.welmerio.vo.android;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 业务信息实体类
 *
 */
public class Service implements Serializable {
	/**
	 * Serialization version tag; a different value makes earlier serialized Service data
	 * unreadable.
	 */
	private static final long serialVersionUID = -2875394257620257055L;

	/** ID */
	private Integer uid;
	
	/** 描述 */
	private String description;
	
	/** 业务属性 */
	private Integer property;
	
	/** 创建时间 */
	private Timestamp createTime;
	
	/** 创建用户ID */
	private Integer createUser;
	
	/**
	 * Fills description with an empty string, property and createUser with 0 and createTime with
	 * now, leaving uid null.
	 */
	public Service() {
		description = "";
		property = 0;
		createTime = new Timestamp(System.currentTimeMillis());
		createUser = 0;
	}
	
	public Service(Integer uid, String description, Integer property, Timestamp createTime, Integer createUser) {
		this.uid = uid;
		this.description = description;
		this.property = property;
		this.createTime = createTime;
		this.createUser = createUser;
	}
	
	/**
	 * Takes the builder's values unchanged, so any field never set there, createTime included,
	 * ends up null.
	 */
	public Service(Builder builder) {
		this.uid = builder.uid;
		this.description = builder.description;
		this.property = builder.property;
		this.createTime = builder.createTime;
		this.createUser = builder.createUser;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returned as stored; this class gives the integer no meaning and does not limit its range.
	 */
	public Integer getProperty() {
		return property;
	}

	public void setProperty(Integer property) {
		this.property = property;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public Integer getCreateUser() {
		return createUser;
	}

	public void setCreateUser(Integer createUser) {
		this.createUser = createUser;
	}
	
	public static class Builder {
		/** ID */
		private Integer uid;
		
		/** 描述 */
		private String description;
		
		/** 业务属性 */
		private Integer property;
		
		/** 创建时间 */
		private Timestamp createTime;
		
		/** 创建用户ID */
		private Integer createUser;
		
		public Builder() {
	
		}
		
		public Builder setUid(Integer uid) {
			this.uid = uid;
			return this;
		}
		
		public Builder setDescription(String description) {
			this.description = description;
			return this;
		}
		
		public Builder setProperty(Integer property) {
			this.property = property;
			return this;
		}
		
		public Builder setCreateTime(Timestamp createTime) {
			this.createTime = createTime;
			return this;
		}
		
		public Builder setCreateUser(Integer createUser) {
			this.createUser = createUser;
			return this;
		}
		
		/**
		 * Produces a fresh Service per call, each holding the builder's current values.
		 */
		public Service build() {
			return new Service(this);
		}
	}
}
