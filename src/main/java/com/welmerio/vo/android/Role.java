/*
 * Describes one role as a serializable record: id, description, creation time and the creating
 * user's id. It is built through defaults, raw arguments or the chained Builder, and no path
 * validates any field.
 */
package com.welmerio.vo.android;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 角色信息实体类
 *
 */
public class Role implements Serializable {
	/**
	 * Serialization version tag; changing it makes previously written Role data fail to load.
	 */
	private static final long serialVersionUID = -2796075028859680541L;
	
	/** ID */
	private Integer uid;
	
	/** 描述 */
	private String description;
	
	/** 创建时间 */
	private Timestamp createTime;
	
	/** 创建用户ID */
	private Integer createUser;
	
	/**
	 * Only uid is left null; the description starts empty, createUser at 0 and createTime at the
	 * current instant.
	 */
	public Role() {
		description = "";
		createTime = new Timestamp(System.currentTimeMillis());
		createUser = 0;
	}
	
	public Role(Integer uid, String description, Timestamp createTime, Integer createUser) {
		this.uid = uid;
		this.description = description;
		this.createTime = createTime;
		this.createUser = createUser;
	}
	
	/**
	 * Copies each builder field unchanged, so fields the builder lacks arrive null instead of
	 * defaulted.
	 */
	public Role(Builder builder) {
		this.uid = builder.uid;
		this.description = builder.description;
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
		
		public Builder setCreateTime(Timestamp createTime) {
			this.createTime = createTime;
			return this;
		}
		
		public Builder setCreateUser(Integer createUser) {
			this.createUser = createUser;
			return this;
		}
		
		/**
		 * One builder can be reused; each call yields a separate Role sharing any Timestamp it was
		 * given.
		 */
		public Role build() {
			return new Role(this);
		}
	}
}
