package com.draleto.shihua.push.aliyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.CloudPushChannel;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.draleto.shihua.mvp.f_common.model.common.NotificationHelper;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_login.ui.LoginActivity;
import com.draleto.shihua.push.PushManager;
import com.draleto.shihua.testing.AppFixture;
import com.welmerio.data.impl.LoginSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyMessageIntentServiceTest {

    private Application app;
    private AppFixture fixture;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        fixture = AppFixture.start();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void forcedLogoutPushOpensLoginWithItsTitleAndMessage() throws Exception {
        MainActivity main = fixture.login("13800000001", "secret1");
        assertTrue(LoginSession.getInstance().isLoggedIn());
        shadowOf(app).clearStartedServices();

        CloudPushChannel cloud = (CloudPushChannel) PushServiceFactory.getCloudPushService();
        assertTrue(cloud.pushMessage("1", "push", "{\"type\":\"common\",\"title\":\"下线通知\",\"content\":\"账号已在别处登录\"}"));
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(MyMessageIntentService.class.getName(), push.getComponent().getClassName());
        Robolectric.buildService(MyMessageIntentService.class, push).create().startCommand(0, 1);

        Intent login = AppFixture.waitForStarted(main, LoginActivity.class, 5000);
        assertFalse(LoginSession.getInstance().isLoggedIn());

        Robolectric.buildActivity(LoginActivity.class, login).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("下线通知") && texts.contains("账号已在别处登录"));
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
