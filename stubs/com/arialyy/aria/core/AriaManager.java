// Stand-in for Aria core (com.arialyy.aria, the download library): only the members this app calls.
package com.arialyy.aria.core;

import com.arialyy.aria.core.config.DownloadConfig;

public class AriaManager {
	private final DownloadConfig downloadConfig = DownloadConfig.getInstance();

	AriaManager() {
	}

	public DownloadConfig getDownloadConfig() {
		return downloadConfig;
	}
}
