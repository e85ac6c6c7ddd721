// Stand-in for Aria core (com.arialyy.aria, the download library): only the members this app calls.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.config.DownloadConfig;
import com.arialyy.aria.core.inf.AbsNormalEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one URL over HTTP into a file. Without resetState a partly written file is continued
 * with a Range request when the server allows it. Events: onPre, onTaskPre (size known),
 * onTaskStart, onTaskRunning about once a second, then onTaskComplete, onTaskFail or onTaskStop.
 */
public class DownloadTask {
	private static final int UPDATE_INTERVAL_MS = 1000;

	private final String url;
	private final boolean reset;
	private final DownloadEntity entity;
	private volatile long speed;
	private volatile boolean stopped;

	DownloadTask(String url, String path, boolean reset) {
		this.url = url;
		this.reset = reset;
		this.entity = new DownloadEntity(path);
	}

	public String getKey() {
		return url;
	}

	public DownloadEntity getEntity() {
		return entity;
	}

	public DownloadEntity getDownloadEntity() {
		return entity;
	}

	public String getDownloadPath() {
		return entity.getDownloadPath();
	}

	public long getFileSize() {
		return entity.getFileSize();
	}

	public String getConvertFileSize() {
		return entity.getConvertFileSize();
	}

	public int getPercent() {
		long size = entity.getFileSize();
		return size <= 0 ? 0 : (int) (entity.getCurrentProgress() * 100 / size);
	}

	/**
	 * Bytes per second over the last interval.
	 */
	public long getSpeed() {
		return speed;
	}

	/**
	 * The speed as text, when the download config asks for it; else null.
	 */
	public String getConvertSpeed() {
		return DownloadConfig.getInstance().isConvertSpeed() ? AbsNormalEntity.formatSize(speed) + "/s" : null;
	}

	void stop() {
		stopped = true;
	}

	void run() {
		DownloadReceiver.dispatch(this, (l, t) -> l.onPre(t));
		File file = new File(entity.getDownloadPath());
		HttpURLConnection connection = null;
		try {
			if (reset && file.exists() && !file.delete()) {
				throw new IOException("cannot delete " + file);
			}
			File dir = file.getAbsoluteFile().getParentFile();
			if (dir != null && !dir.exists() && !dir.mkdirs()) {
				throw new IOException("cannot create " + dir);
			}
			long done = file.exists() ? file.length() : 0;
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setInstanceFollowRedirects(true);
			if (done > 0) {
				connection.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = connection.getResponseCode();
			boolean append = code == HttpURLConnection.HTTP_PARTIAL;
			if (code != HttpURLConnection.HTTP_OK && !append) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			if (!append) {
				done = 0;
			}
			long length = connection.getContentLengthLong();
			entity.update(length < 0 ? -1 : done + length, done);
			DownloadReceiver.dispatch(this, (l, t) -> l.onTaskPre(t));
			DownloadReceiver.dispatch(this, (l, t) -> l.onTaskStart(t));

			try (InputStream in = connection.getInputStream();
				 OutputStream out = append ? new FileOutputStream(file, true) : new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				long lastTime = System.currentTimeMillis();
				long lastDone = done;
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (stopped) {
						DownloadReceiver.dispatch(this, (l, t) -> l.onTaskStop(t));
						return;
					}
					out.write(buffer, 0, n);
					done += n;
					entity.update(entity.getFileSize(), done);
					long now = System.currentTimeMillis();
					if (now - lastTime >= UPDATE_INTERVAL_MS) {
						speed = (done - lastDone) * 1000 / (now - lastTime);
						lastTime = now;
						lastDone = done;
						DownloadReceiver.dispatch(this, (l, t) -> l.onTaskRunning(t));
					}
				}
			}
			if (entity.getFileSize() < 0) {
				entity.update(done, done);
			} else if (done != entity.getFileSize()) {
				throw new IOException("got " + done + " of " + entity.getFileSize() + " bytes from " + url);
			}
			speed = 0;
			DownloadReceiver.dispatch(this, (l, t) -> l.onTaskRunning(t));
			DownloadReceiver.dispatch(this, (l, t) -> l.onTaskComplete(t));
		} catch (IOException | RuntimeException e) {
			android.util.Log.e("Aria", "download failed: " + url, e);
			DownloadReceiver.dispatch(this, (l, t) -> l.onTaskFail(t));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			DownloadReceiver.finished(this);
		}
	}
}
