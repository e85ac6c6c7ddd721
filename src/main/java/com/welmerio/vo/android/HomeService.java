/*
 * Attaches a service to a terminal as one serializable record, carrying an active flag and a
 * creation time. Values enter through the defaulting constructor, the all-argument constructor, or
 * the chained Builder, and no step checks that the ids or the flag hold any particular range.
 */
package com.welmerio.vo.android;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 宜家-业务表VO
 *
 */
public class HomeService implements Serializable {
	/**
	 * Serialization version tag; changing it invalidates streams written with the earlier value.
	 */
	private static final long serialVersionUID = -2830777193589916414L;

	/** ID */
	private Integer uid;
	
	/** 终端ID */
	private Integer terminalId;
	
	/** Service ID */
	private Integer serviceId;
	
	/** 是否激活 */
	private Integer isActive;
	
	/** 创建时间 */
	private Timestamp createTime;
	
	/**
	 * terminalId, serviceId and isActive default to 0 and createTime to now, but uid is left null.
	 */
	public HomeService() {
		terminalId = 0;
		serviceId = 0;
		isActive = 0;
		createTime = new Timestamp(System.currentTimeMillis());
	}
	
	public HomeService(Integer uid, Integer terminalId, Integer serviceId, Integer isActive, Timestamp createTime) {
		this.uid = uid;
		this.terminalId = terminalId;
		this.serviceId = serviceId;
		this.isActive = isActive;
		this.createTime = createTime;
	}
	
	/**
	 * Direct copy of the builder's fields; anything the builder was not given, createTime
	 * included, becomes null here.
	 */
	public HomeService(Builder builder) {
		this.uid = builder.uid;
		this.terminalId = builder.terminalId;
		this.serviceId= builder.serviceId;
		this.isActive = builder.isActive;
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

	public Integer getServiceId() {
		return serviceId;
	}

	public void setServiceId(Integer serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * Stored as an Integer, not a boolean, so any integer or null can be held and read back
	 * unchanged.
	 */
	public Integer getIsActive() {
		return isActive;
	}

	public void setIsActive(Integer isActive) {
		this.isActive = isActive;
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
		
		/** 终端ID */
		private Integer terminalId;
		
		/** Service ID */
		private Integer serviceId;
		
		/** 是否激活 */
		private Integer isActive;
		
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
		
		public Builder setServiceId(Integer serviceId) {
			this.serviceId = serviceId;
			return this;
		}
		
		public Builder setIsActive(Integer isActive) {
			this.isActive = isActive;
			return this;
		}
		
		public Builder setCreateTime(Timestamp createTime) {
			this.createTime = createTime;
			return this;
		}
		
		/**
		 * A new HomeService per call; the builder can be reused, and each built object shares any
		 * Timestamp passed to it.
		 */
		public HomeService build() {
			return new HomeService(this);
		}
	}
	
}
