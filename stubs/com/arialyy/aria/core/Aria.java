// Stand-in for Aria core (com.arialyy.aria, the download library): only the members this app calls.
package com.arialyy.aria.core;

import android.content.Context;

import com.arialyy.aria.core.download.DownloadReceiver;

/**
 * Entry point: Aria.download(owner) gives the owner's receiver, Aria.get(context) the settings.
 */
public class Aria {
	private static final AriaManager MANAGER = new AriaManager();

	private Aria() {
	}

	public static DownloadReceiver download(Object owner) {
		return new DownloadReceiver(owner);
	}

	public static AriaManager get(Context context) {
		return MANAGER;
	}
}
