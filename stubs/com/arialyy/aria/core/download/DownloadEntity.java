// Stand-in for Aria core (com.arialyy.aria, the download library): only the members this app calls.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsNormalEntity;

import java.io.File;

public class DownloadEntity extends AbsNormalEntity {
	private final String downloadPath;

	DownloadEntity(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public String getFileName() {
		return new File(downloadPath).getName();
	}

	void update(long fileSize, long currentProgress) {
		setFileSize(fileSize);
		setCurrentProgress(currentProgress);
	}
}
