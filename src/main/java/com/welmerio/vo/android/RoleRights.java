/*
 * Links a role id to a rights id as one serializable record with its own uid. It is filled by
 * defaults, raw arguments or the chained Builder.
 */
package com.welmerio.vo.android;

import java.io.Serializable;

/**
 * 角色权限关联信息实体类
 *
 */
public class RoleRights implements Serializable {
	private static final long serialVersionUID = -2875394257620257055L;

	/**	ID */
	private Integer uid;
	
	/** 角色ID */
	private Integer roleId;
	
	/** 权限ID */
	private Integer rightsId;
	
	/**
	 * Sets both link ids to 0 but leaves uid null.
	 */
	public RoleRights() {
		roleId = 0;
		rightsId = 0;
	}
	
	public RoleRights(Integer uid, Integer roleId, Integer rightsId) {
		this.uid = uid;
		this.roleId = roleId;
		this.rightsId = rightsId;
	}
	
	/**
	 * Builder fields never set are copied as null, so a bare builder yields all three fields null.
	 */
	public RoleRights(Builder builder) {
		this.uid = builder.uid;
		this.roleId = builder.roleId;
		this.rightsId = builder.rightsId;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public Integer getRightsId() {
		return rightsId;
	}

	public void setRightsId(Integer rightsId) {
		this.rightsId = rightsId;
	}
	
	public static class Builder {
		/** ID */
		private Integer uid;
		
		/** 角色ID */
		private Integer roleId;
		
		/** 权限ID */
		private Integer rightsId;
		
		public Builder() {
	
		}
		
		public Builder setUid(Integer uid) {
			this.uid = uid;
			return this;
		}
		
		public Builder setRoleId(Integer roleId) {
			this.roleId = roleId;
			return this;
		}
		
		public Builder setRightsId(Integer rightsId) {
			this.rightsId = rightsId;
			return this;
		}
		
		/**
		 * Creates a new object from the builder's current values on every call.
		 */
		public RoleRights build() {
			return new RoleRights(this);
		}
	}
}
