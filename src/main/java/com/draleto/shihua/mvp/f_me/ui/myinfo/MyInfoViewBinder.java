/*
 * Fills in the personal-info list row: avatar, nickname, number, the validity text, and an
 * embedded web page for the terminal URL. Taps on the avatar and on the validity text open the
 * profile and recharge-record screens. The web view is created only once per row container and
 * reused on later binds, and it reloads only when the item's URL differs from the page already
 * shown.
 */
package com.draleto.shihua.mvp.f_me.ui.myinfo;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welmerio.domain.Terminal;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.WebJsBridge;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_common.ui.widget.CustomWebView;
import com.draleto.shihua.mvp.f_me.ui.PersonInfoActivity;
import com.draleto.shihua.pay.activity.RechargeRecordActivity;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import timber.log.Timber;

public class MyInfoViewBinder extends BaseItemBinder<MyInfoItem> {

  @Override
  protected void bindViewHolder(@NonNull ItemViewHolder vh, @NonNull MyInfoItem data) {
    final Terminal terminal = data.getTerminal();
    // The profile fields and tap handlers are set only when a terminal is present. The web section
    // below runs either way.
    if (terminal != null) {
      vh.loadImage(R.id.iv_my_avatar, terminal.getAvatarUrl());
      vh.setText(R.id.tv_my_name, terminal.getNick());
      vh.setText(R.id.tv_my_number95, terminal.getNumber95());
      vh.setText(R.id.tv_my_service_duration, data.getServiceDurationText());

      vh.findView(R.id.iv_my_avatar).setOnClickListener(v -> {
        // Casts the binder's context to Activity, so this binder must be used with an Activity
        // context.
        PersonInfoActivity.start((Activity) context);
      });

      vh.findView(R.id.tv_my_service_duration).setOnClickListener(v->{
        RechargeRecordActivity.start((Activity) context);
      });
    }
    final String url = data.getUrl();
    ViewGroup viewGroup = (ViewGroup) vh.findView(R.id.cv_web);
    CustomWebView webview;
    // 复用已添加的网页视图
    if (viewGroup.getChildCount() == 0) {
      webview = new CustomWebView(context, null);
      configureWebView(webview);
      final FrameLayout.LayoutParams params =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
      viewGroup.addView(webview, params);
    } else {
      webview = (CustomWebView) viewGroup.getChildAt(0);
    }
    String vUrl = webview.getUrl();
    // Skipping the load when the URLs match stops each rebind from reloading and resetting the
    // page.
    if (TextUtils.isEmpty(vUrl) || !vUrl.equals(url)) {
      webview.loadUrl(url);
      Timber.tag("").d(webview.toString());
    }
  }

  private void configureWebView(CustomWebView webView) {
    WebSettings webSetting = webView.getSettings();
    // Turns off pinch and built-in zoom so the embedded page keeps its size inside the row.
    webSetting.setSupportZoom(false);
    webSetting.setBuiltInZoomControls(false);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false keeps link navigation inside this web view instead of handing it to
        // another app.
        return false;
      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
      }

      @Override
      public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        return super.onJsConfirm(webView, s, s1, jsResult);
      }

      @Override
      public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        return super.onJsAlert(null, s, s1, jsResult);
      }
    });
    // Exposes the bridge to page scripts under the name "android", using the same Activity cast as
    // the tap handlers.
    webView.addJavascriptInterface(new WebJsBridge((Activity) context), "android");
  }

  @Override
  protected int getLayoutId() {
    // This layout must contain the ids used above, including the cv_web container.
    return R.layout.item_multi_my_info_volunteer;
  }
}
