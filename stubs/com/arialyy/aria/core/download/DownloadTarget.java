// Stand-in for Aria core (com.arialyy.aria, the download library): only the members this app calls.
package com.arialyy.aria.core.download;

/**
 * One download being set up: load(url), then where to save it, then start().
 */
public class DownloadTarget {
	private final String url;
	private String path;
	private boolean reset;

	DownloadTarget(String url) {
		this.url = url;
	}

	/**
	 * Drops what an earlier download left at the path, so the file is fetched from its start.
	 */
	public DownloadTarget resetState() {
		reset = true;
		return this;
	}

	public DownloadTarget setFilePath(String path) {
		this.path = path;
		return this;
	}

	public DownloadTarget setDownloadPath(String path) {
		this.path = path;
		return this;
	}

	public void start() {
		if (path == null) {
			throw new IllegalStateException("no file path set for " + url);
		}
		DownloadReceiver.start(new DownloadTask(url, path, reset));
	}
}
