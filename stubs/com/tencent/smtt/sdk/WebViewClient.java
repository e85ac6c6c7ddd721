// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt), over android.webkit.WebView: only the members this app calls.
package com.tencent.smtt.sdk;

public class WebViewClient {
	public void onPageFinished(WebView view, String url) {
	}

	/**
	 * true keeps the web view from loading the URL itself.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
