package com.welmerio.vo.android;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 安卓客户端版本信息。ignore和updateTime只在本地使用：用户忽略了该版本、最近一次检查的时间
 */
public class Version implements Serializable {

	private static final long serialVersionUID = 6013592436286871129L;

	/** 版本号 */
	private Integer versionCode;

	/** 版本名称 */
	private String versionName;

	/** 更新说明 */
	private String description;

	/** 下载地址 */
	private String downUrl;

	/** 是否强制更新 */
	private boolean forceUpdate;

	private boolean ignore;

	private long updateTime;

	public Version() {
	}

	public Integer getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(Integer versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public boolean isIgnore() {
		return ignore;
	}

	public void setIgnore(boolean ignore) {
		this.ignore = ignore;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * JSON text; VersionChecker stores it and parses it back with fastjson.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
