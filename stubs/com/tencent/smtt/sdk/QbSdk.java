// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt), over android.webkit.WebView: only the members this app calls.
package com.tencent.smtt.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;

public class QbSdk {
	private QbSdk() {
	}

	/**
	 * There is no X5 file reader here, so the file goes to the system's viewer for its type.
	 * Returns 3 when a viewer was asked to show it and -1 when the file is missing or nothing can
	 * show it; the callback hears "openFileReader viewer" or the error.
	 */
	public static int openFileReader(Context context, String filePath, HashMap<String, String> params, ValueCallback<String> callback) {
		File file = filePath == null ? null : new File(filePath);
		if (file == null || !file.isFile()) {
			callback.onReceiveValue("openFileReader error: no file " + filePath);
			return -1;
		}
		String name = file.getName();
		String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mimeType == null ? "*/*" : mimeType);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException | SecurityException | android.os.FileUriExposedException e) {
			callback.onReceiveValue("openFileReader error: " + e.getMessage());
			return -1;
		}
		callback.onReceiveValue("openFileReader viewer");
		return 3;
	}
}
