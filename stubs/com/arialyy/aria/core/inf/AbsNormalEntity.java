// Stand-in for Aria core (com.arialyy.aria, the download library): only the members this app calls.
package com.arialyy.aria.core.inf;

/**
 * What a task transfers: its size and how much of it is done.
 */
public abstract class AbsNormalEntity {
	volatile long fileSize;
	volatile long currentProgress;

	protected void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	protected void setCurrentProgress(long currentProgress) {
		this.currentProgress = currentProgress;
	}

	public long getFileSize() {
		return fileSize;
	}

	public long getCurrentProgress() {
		return currentProgress;
	}

	/**
	 * The size as text, for example "2.50mb".
	 */
	public String getConvertFileSize() {
		return formatSize(fileSize);
	}

	public static String formatSize(long bytes) {
		if (bytes < 0) {
			return "0b";
		}
		String[] units = {"b", "kb", "mb", "gb", "tb"};
		double value = bytes;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return unit == 0 ? bytes + units[0] : String.format(java.util.Locale.US, "%.2f%s", value, units[unit]);
	}
}
