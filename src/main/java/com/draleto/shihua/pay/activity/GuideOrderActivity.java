/*
 * Shows a screen with two tappable texts. One opens a web page for the about entry of the system
 * config and expects a result under request code 1. The other opens PayActivity with 1. The screen
 * closes itself when that web page returns result code 1, or when an event tagged
 * ui_guide_order_activity_close arrives. The back key is swallowed, so these are the ways out in
 * this code.
 */
package com.draleto.shihua.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import timber.log.Timber;

import com.welmerio.data.DataManager;
import com.welmerio.data.impl.CommonDataImpl;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.WebActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;

import org.simple.eventbus.Subscriber;

public class GuideOrderActivity extends SHBaseActivity {

    /**
     * Uses a plain startActivity, so the caller gets no result back.
     */
    public static void start(Activity activity) {
        Intent intentMainActivity = new Intent(activity, GuideOrderActivity.class);
        activity.startActivity(intentMainActivity);
        Timber.tag("GuideOrderActivity2").d(activity + " openActivity");
    }

    @Override
    public void a(com.jess.arms.a.a.a_2 appComponent) {

    }

    @Override
    public int a(Bundle savedInstanceState) {
        return R.layout.activity_guide_order;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        Timber.tag("GuideOrderActivity2").d("initData");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.tag("GuideOrderActivity2").d(GuideOrderActivity.this + " onNewIntent");
    }

    @OnClick(R.id.tv_guide_about)
    public void onViewClick() {
        // Request code 1 is the one onActivityResult checks for.
        WebActivity.startForResult(this, DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.aboutShihua), 1);
    }

    @OnClick(R.id.tv_guide_order)
    public void onViewClick2() {
        PayActivity.start(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 1; any other pair keeps this screen open.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    @Subscriber(tag = "ui_guide_order_activity_close")
    private void finishActivity(String event) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }
}
