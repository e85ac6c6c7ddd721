// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt), over android.webkit.WebView: only the members this app calls.
package com.tencent.smtt.export.external.interfaces;

/**
 * The answer to a JavaScript alert or confirm dialog.
 */
public interface JsResult {
	void confirm();

	void cancel();
}
