package com.draleto.shihua.mvp.f_login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.mvp.f_workbench.data.ServiceAddressStore;
import com.draleto.shihua.testing.AppFixture;
import com.welmerio.module.ModuleManager;
import com.welmerio.module.XmppModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = AppFixture.start();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void knownAccountReachesMainWithXmppUpAndStartsThereAgain() {
        MainActivity main = fixture.login("13800000001", "secret1");
        assertNotNull(main);
        // Nothing was saved: the flavour's own server host is the service address, and it reaches the back end.
        assertEquals(FlavorUtils.getServerHost(), ServiceAddressStore.getInstance().getAddress());
        assertEquals(1, fixture.backend.requests("login"));
        XmppModule xmpp = (XmppModule) ModuleManager.getInstance().getModule(ModuleManager.Type.xmpp_smark);
        AppFixture.waitUntil(() -> xmpp.getXmppClient().getConnection() != null
                && xmpp.getXmppClient().getConnection().isSmEnabled(), 15000);
        assertEquals("10001@im.shihua.test/android", xmpp.getXmppClient().getConnection().getUser().toString());

        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        LoginActivity login = fixture.openLogin();
        AppFixture.typeAndLogin(login, "13800000001", "wrong");
        AppFixture.waitUntil(() -> findText(ShadowDialog.getLatestDialog(), "密码错误") != null, 15000);
        assertTrue(!login.isFinishing());
    }

    @Test
    public void emptyAddressLeadsToTheAddressScreenWhichSavesTheServersAddressAndLoginWorks() {
        ServiceAddressStore.getInstance().saveIp(fixture.backend.state().settings.host);
        LoginActivity login = fixture.openLogin();
        AppFixture.typeAndLogin(login, "13800000001", "secret1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog, "请输入正确的服务器地址!"));
        findText(dialog, "确定").performClick();
        SetServiceAddressActivity screen = AppFixture.follow(login, SetServiceAddressActivity.class);

        EditText address = screen.findViewById(R.id.et_address);
        address.setText("127.0.0.2");
        AppFixture.tapText(screen.getWindow().getDecorView(), "保存");
        // The server knows no such IP; the screen shows its generic error for a failed lookup.
        AppFixture.waitUntil(() -> findText(ShadowDialog.getLatestDialog(), "未知错误") != null, 15000);
        assertEquals("", ServiceAddressStore.getInstance().getAddress());
        findText(ShadowDialog.getLatestDialog(), "确定").performClick();

        address.setText("127.0.0.1");
        AppFixture.tapText(screen.getWindow().getDecorView(), "保存");
        AppFixture.waitUntil(screen::isFinishing, 15000);
        assertEquals(fixture.backend.address(), ServiceAddressStore.getInstance().getAddress());
        AppFixture.typeAndLogin(login, "13800000001", "secret1");
        assertNotNull(AppFixture.waitForStarted(login, MainActivity.class, 15000));
    }

    private static View findText(Dialog dialog, String text) {
        return dialog == null || dialog.getWindow() == null ? null : AppFixture.findText(dialog.getWindow().getDecorView(), text);
    }
}
