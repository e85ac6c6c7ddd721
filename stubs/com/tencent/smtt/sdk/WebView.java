// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt), over android.webkit.WebView: only the members this app calls.
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.JsResult;

/**
 * A web view: a FrameLayout holding the system WebView, which does the work (there is no X5 core
 * here). The clients set on it hear this view as the source of their events.
 */
public class WebView extends FrameLayout {
	private final android.webkit.WebView webView;
	private final WebSettings settings;

	public WebView(Context context) {
		this(context, null);
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new android.webkit.WebView(context, attrs);
		settings = new WebSettings(webView.getSettings());
		addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public WebSettings getSettings() {
		return settings;
	}

	public void setWebViewClient(WebViewClient client) {
		WebView outer = this;
		webView.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				client.onPageFinished(outer, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
				return client.shouldOverrideUrlLoading(outer, request.getUrl().toString());
			}

			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
				return client.shouldOverrideUrlLoading(outer, url);
			}
		});
	}

	public void setWebChromeClient(WebChromeClient client) {
		WebView outer = this;
		webView.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
			@Override
			public void onProgressChanged(android.webkit.WebView view, int newProgress) {
				client.onProgressChanged(outer, newProgress);
			}

			@Override
			public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
				return client.onJsConfirm(outer, url, message, wrap(result));
			}

			@Override
			public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
				return client.onJsAlert(outer, url, message, wrap(result));
			}
		});
	}

	@SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
	public void addJavascriptInterface(Object object, String name) {
		webView.addJavascriptInterface(object, name);
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	public String getUrl() {
		return webView.getUrl();
	}

	public String getTitle() {
		return webView.getTitle();
	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}

	public void goBack() {
		webView.goBack();
	}

	@Override
	public void setVerticalScrollBarEnabled(boolean enabled) {
		super.setVerticalScrollBarEnabled(enabled);
		if (webView != null) {
			webView.setVerticalScrollBarEnabled(enabled);
		}
	}

	public void destroy() {
		removeView(webView);
		webView.destroy();
	}

	private static JsResult wrap(android.webkit.JsResult result) {
		return new JsResult() {
			@Override
			public void confirm() {
				result.confirm();
			}

			@Override
			public void cancel() {
				result.cancel();
			}
		};
	}
}
