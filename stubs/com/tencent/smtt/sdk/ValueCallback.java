// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt), over android.webkit.WebView: only the members this app calls.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
	void onReceiveValue(T value);
}
