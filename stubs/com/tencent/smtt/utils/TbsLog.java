// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt), over android.webkit.WebView: only the members this app calls.
package com.tencent.smtt.utils;

import android.util.Log;

public class TbsLog {
	private TbsLog() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
