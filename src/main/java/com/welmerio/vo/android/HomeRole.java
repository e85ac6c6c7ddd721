/*
 * Pairs a role id with a terminal id as one serializable record with its own id. It offers the
 * same three construction paths as the other records here: defaults, raw arguments, or the chained
 * Builder.
 */
package com.welmerio.vo.android;

import java.io.Serializable;

/**
 * 宜家-权限表VO
 *
 */
public class HomeRole implements Serializable {
	private static final long serialVersionUID = -2830777193589916414L;

	/** ID */
	private Integer id;
	
	/** 角色ID */
	private Integer roleId;
	
	/** terminalID */
	private Integer terminalId;
	
	/**
	 * Unlike most records here, the own id is also set to 0 rather than left null.
	 */
	public HomeRole() {
		id = 0;
		roleId = 0;
		terminalId = 0;
	}
	
	public HomeRole(Integer id, Integer roleId, Integer terminalId) {
		this.id = id;
		this.roleId = roleId;
		this.terminalId = terminalId;
	}
	
	/**
	 * Builder fields never set are carried over as null, not 0.
	 */
	public HomeRole(Builder builder) {
		this.id = builder.id;
		this.roleId= builder.roleId;
		this.terminalId = builder.terminalId;
	}
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public Integer getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(Integer terminalId) {
		this.terminalId = terminalId;
	}
	
	public static class Builder {
		/** ID */
		private Integer id;
		
		/** 角色ID */
		private Integer roleId;
		
		/** terminalID */
		private Integer terminalId;
		
		public Builder() {
			
		}
		
		public Builder setId(Integer id) {
			this.id = id;
			return this;
		}
		
		public Builder setRoleId(Integer roleId) {
			this.roleId = roleId;
			return this;
		}
		
		public Builder setTerminalId(Integer terminalId) {
			this.terminalId = terminalId;
			return this;
		}
		
		/**
		 * Produces a new instance per call from the builder's current state.
		 */
		public HomeRole build() {
			return new HomeRole(this);
		}
	}
	
}
