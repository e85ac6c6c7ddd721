/*
 * Shows either a web page or an HTML fragment in a CustomWebView that is created in code and
 * placed in flWebView. The intent carries the target under "web_url" and an optional "has_title"
 * flag. initData shows or hides the toolbar and builds the web view with its clients and a
 * WebJsBridge exposed as "android". It then loads the string as a URL when it starts with "http",
 * or wraps it as HTML through HtmlLoader otherwise. Back presses move through the web history
 * before leaving, onNewIntent loads the intent's data URI, and onDestroy destroys the web view.
 */
package com.draleto.shihua.mvp.f_common.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.CustomWebView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;

/**
 * 描述 webview
 */
public class WebActivity extends SHBaseActivity {

    private CustomWebView webView;

    private Context context;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTittle)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvClose;
    @BindView(R.id.pb_web)
    ProgressBar pbWeb;
    @BindView(R.id.fl_webView)
    FrameLayout flWebView;
    @BindView(R.id.tv_web)
    TextView tvWeb;
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;

    private String url;
    /**
     * False only when the activity is started through startWithoutTitle. It then hides the whole
     * toolbar, including its close menu.
     */
    boolean showTitle;


    /**
     * All three starters use the "web_url" key that initData reads. Only startWithoutTitle adds
     * "has_title", and without it initData treats the flag as true.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("web_url", url);
        context.startActivity(starter);
    }

    public static void startWithoutTitle(Context context, String url) {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("web_url", url);
        starter.putExtra("has_title", false);
        context.startActivity(starter);
    }

    /**
     * WebJsBridge.openNewWindowAction calls this with request code 1.
     */
    public static void startForResult(Activity context, String url, int requestCode) {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("web_url", url);
        context.startActivityForResult(starter, requestCode);
    }


    /**
     * Hardware acceleration is requested on the window before super.onCreate runs. An exception
     * while setting the flag is printed, and the screen still opens.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            getWindow().setFlags(
                    android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.a.a.a_2 appComponent) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        context = this;
        url = getIntent().getStringExtra("web_url");

        showTitle = getIntent().getBooleanExtra("has_title", true);

        toolbar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        if (showTitle) {
            initToolbar();
        }
        mToolbarDividingLine.setVisibility(View.GONE);
        initWebView();

        // The time covers only the call that starts the load, not page rendering, and TbsLog logs
        // it.
        long time = System.currentTimeMillis();
        if (url == null) {
            webView.loadUrl("");
        } else if (url.startsWith("http")) {
            webView.loadUrl(url);
            webView.getSettings().setBuiltInZoomControls(false);
        } else {
            HtmlLoader.loadHtml(webView, url);
            webView.getSettings().setBuiltInZoomControls(true);
        }
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));
        // createInstance comes first so that getInstance has an instance to sync.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Only called when showTitle is true. The item_close entry of the web_close menu finishes the
     * activity, and every menu click is reported as handled.
     */
    private void initToolbar() {
        toolbar.inflateMenu(R.menu.web_close);
        MenuBuilder mMenu = (MenuBuilder) toolbar.getMenu();

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.item_close) {
                    finish();
                }
                return true;
            }
        });

    }

    private void initWebView() {
        // The view is added with both dimensions set to -1 (MATCH_PARENT), so it fills the frame.
        webView = new CustomWebView(this, null);
        flWebView.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                tvTitle.setText(webView.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return false;
            }


        });

        webView.setWebChromeClient(new WebChromeClient() {
            // Progress runs from 0 to 100. At 100 the bar is hidden; any lower value shows the bar
            // again if hidden and sets it. For example, reports of 30 and then 100 show 30% and
            // then hide the bar.
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (i == 100) {
                    pbWeb.setVisibility(View.GONE);
                } else {
                    if (pbWeb.getVisibility() == View.GONE) {
                        pbWeb.setVisibility(View.VISIBLE);
                    }

                    pbWeb.setProgress(i);
                }
            }

            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }

            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                webView = null;
                return super.onJsAlert(webView, s, s1, jsResult);
            }
        });
        // Page scripts reach the WebJsBridge methods through the global name "android".
        webView.addJavascriptInterface(new WebJsBridge(this), "android");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web view has history, back moves one page back. Only when there is none does
        // the key reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        TbsLog.d(tag, "onActivityResult, requestCode:" + requestCode + ",resultCode:" + resultCode);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent is ignored unless the web view exists and the intent carries a data URI; that
        // URI is then loaded into the existing view.
        if (null == intent || null == webView || null == intent.getData())
            return;
        webView.loadUrl(intent.getData().toString());
    }

    @Override
    protected void onDestroy() {
        // The web view is hidden and destroyed before the base class runs its own teardown.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same history check as onKeyDown, for back presses that arrive through onBackPressed.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each overload adds one default and calls the next: text size 16, then text colour "#323232",
     * then background "#FFFFFF", ending in the five-argument version.
     */
    public static class HtmlLoader {
        public static void loadHtml(WebView webView, String html) {
            loadHtml(webView, html, 16);
        }

        public static void loadHtml(WebView webView, String html, int textSize) {
            loadHtml(webView, html, textSize, "#323232");
        }

        public static void loadHtml(WebView webView, String html, int textSize, String textColor) {
            loadHtml(webView, html, textSize, textColor, "#FFFFFF");
        }

        public static void loadHtml(WebView webView, String html, int textSize, String textColor, String bgColor) {
            // textSize is taken as dp and converted to pixels for the CSS font-size. For example,
            // 16 becomes 32px on a screen with density 2.0.
            int textSize_pt = SizeUtils.dp2px(textSize);
            webView.setVerticalScrollBarEnabled(false); //不显示垂直滚动条

            // The fragment is wrapped in a body whose inline style sets the background, justified
            // text, font size, colour and a 2em first-line indent. It is then loaded as UTF-8
            // text/html.
            webView.loadDataWithBaseURL("", "<![CDATA[<html> <head></head> <body style=\"background-color:" + bgColor + ";text-align:justify;font-size:" + textSize_pt + "px;color:" + textColor + ";text-indent:2em;\"> " + html + " <p> </body></html>", "text/html", "utf-8", "");
        }
    }
}
