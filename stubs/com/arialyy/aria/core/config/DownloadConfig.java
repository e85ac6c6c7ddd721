// Stand-in for Aria core (com.arialyy.aria, the download library): only the members this app calls.
package com.arialyy.aria.core.config;

public class DownloadConfig {
	private static final DownloadConfig INSTANCE = new DownloadConfig();

	private volatile boolean convertSpeed;

	private DownloadConfig() {
	}

	public static DownloadConfig getInstance() {
		return INSTANCE;
	}

	/**
	 * With true, tasks also give their speed as text such as "1.25mb/s".
	 */
	public DownloadConfig setConvertSpeed(boolean convertSpeed) {
		this.convertSpeed = convertSpeed;
		return this;
	}

	public boolean isConvertSpeed() {
		return convertSpeed;
	}
}
