/*
 * Offers methods that a page in WebActivity can call from JavaScript; WebActivity registers an
 * instance under the name "android". Each @JavascriptInterface method acts on the activity passed
 * to the constructor. It either finishes that activity, opens the withdrawal screen, or opens
 * another WebActivity.
 */
package com.draleto.shihua.mvp.f_common.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.draleto.shihua.pay.PayManager;
import com.draleto.shihua.pay.activity.WithdrawalActivity;
import com.draleto.shihua.pay.api.entity.AwardOverview;

import java.math.BigDecimal;

public class WebJsBridge {

    /**
     * The activity that owns the web view; each action either starts a screen from it or finishes
     * it.
     */
    Activity activity;

    public WebJsBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * 关闭网页，返回上一原生页面
     */
    @JavascriptInterface
    public void backToOriginVCAction() {
        activity.finish();
    }

    /**
     * 点击奖励提现跳转
     */
    @JavascriptInterface
    public void originAwardWithdrawAction(String userInfoString) {
        // The balance stays zero when PayManager has no award overview or the overview has no
        // balance, so WithdrawalActivity always receives a non-null amount.
        BigDecimal balance = BigDecimal.ZERO;
        AwardOverview account = PayManager.getInstance().getAwardOverview();
        if (account != null && account.getBalance() != null) {
            balance = account.getBalance();
        }
        WithdrawalActivity.start(activity, balance, 1);
    }

    /**
     * 打开新网页
     *
     * @param url
     */
    @JavascriptInterface
    public void openNewWindowAction(String url) {
        // Null or empty URLs are ignored. Any other URL opens in a new WebActivity with request
        // code 1.
        if (!TextUtils.isEmpty(url)) {
            WebActivity.startForResult(activity, url, 1);
        }
    }
}
