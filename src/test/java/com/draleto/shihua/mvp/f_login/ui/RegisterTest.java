package com.draleto.shihua.mvp.f_login.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.testing.AppFixture;
import com.welmerio.data.impl.LoginSession;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import droidninja.filepicker.FilePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

/** Registering an account and resetting a forgotten password, from the login screen's links. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String NEW_PHONE = "13800000077";
    private static final String RESET_PHONE = "13800000090";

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
    public void newPhoneRegistersAndThenLogsIn() throws IOException {
        SendCaptchaActivity captcha = openCaptcha(R.id.tv_registered, NEW_PHONE);
        enterCaptcha(captcha, issuedCaptcha(NEW_PHONE));
        SetPasswordActivity password = next(captcha, SetPasswordActivity.class);
        typePasswordTwice(password, "fresh123");
        RegisterSetInfoActivity info = next(password, RegisterSetInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_input_nick)).setText("Eve");
        // A picked photo becomes the avatar.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        info.findViewById(R.id.iv_change).performClick();
        Intent pick = AppFixture.waitForStarted(info, FilePickerActivity.class, 5000);
        String photo = AppFixture.photo(Color.RED, 64, 64);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Collections.singletonList(photo))));
        // Luban (a photo under 1 MB is kept as it is) answers from its thread through the main looper.
        AppFixture.waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("luban-compress")), 10000);
        AppFixture.idle();
        AppFixture.tapText(info.getWindow().getDecorView(), "女");
        info.findViewById(R.id.bt_save).performClick();
        assertNotNull(AppFixture.waitForStarted(info, LoginActivity.class, 15000));

        State.Account account = fixture.backend.state().accountByPhone(NEW_PHONE);
        assertEquals("Eve", account.nick);
        assertEquals(Integer.valueOf(1), account.gender);
        assertArrayEquals(Files.readAllBytes(Paths.get(photo)),
                Files.readAllBytes(Paths.get(fixture.backend.state().files.get(0).path)));
        assertNotNull(fixture.login(NEW_PHONE, "fresh123"));
        assertEquals(NEW_PHONE, LoginSession.getInstance().getLoginPhone());
    }

    @Test
    public void wrongCaptchaIsRefused() {
        SendCaptchaActivity captcha = openCaptcha(R.id.tv_registered, NEW_PHONE);
        String issued = issuedCaptcha(NEW_PHONE);
        enterCaptcha(captcha, String.format("%04d", (Integer.parseInt(issued) + 1) % 10000));
        // The refusal's dialog, not the loading one.
        AppFixture.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog(), "正在加载...") == null, 15000);
        assertNull(shadowOf(captcha).getNextStartedActivity());
        assertFalse(fixture.backend.state().verifiedPhones.contains(NEW_PHONE));
        // The issued captcha still works after the wrong one.
        enterCaptcha(captcha, issued);
        assertNotNull(next(captcha, SetPasswordActivity.class));
    }

    @Test
    public void knownPhoneCannotRegister() {
        LoginActivity login = fixture.openLogin();
        login.findViewById(R.id.tv_registered).performClick();
        InputPhoneActivity input = Robolectric.buildActivity(InputPhoneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) input.findViewById(R.id.et_phone)).setText("13800000002");
        input.findViewById(R.id.btn_next).performClick();
        AppFixture.waitUntil(() -> findText(ShadowDialog.getLatestDialog(), "该手机号已经注册") != null, 15000);
        assertNull(shadowOf(input).getNextStartedActivity());
        assertTrue(fixture.backend.state().captchas.isEmpty());
    }

    @Test
    public void resetPasswordLogsInWithTheNewOneAndTheOldOneFails() {
        SendCaptchaActivity captcha = openCaptcha(R.id.tv_backpwd, RESET_PHONE);
        enterCaptcha(captcha, issuedCaptcha(RESET_PHONE));
        SetPasswordActivity password = next(captcha, SetPasswordActivity.class);
        typePasswordTwice(password, "renewed9");
        assertNotNull(AppFixture.waitForStarted(password, MainActivity.class, 15000));
        assertTrue(LoginSession.getInstance().isLoggedIn());

        LoginSession.getInstance().logout();
        LoginActivity login = fixture.openLogin();
        AppFixture.typeAndLogin(login, RESET_PHONE, "forgot1");
        AppFixture.waitUntil(() -> findText(ShadowDialog.getLatestDialog(), "密码错误") != null, 15000);
        assertFalse(LoginSession.getInstance().isLoggedIn());
    }

    /**
     * From the login screen's link (register or forgot password) with the phone typed, to the
     * captcha screen, which has asked the server for a captcha.
     */
    private SendCaptchaActivity openCaptcha(int link, String phone) {
        LoginActivity login = fixture.openLogin();
        ((EditText) login.findViewById(R.id.et_login_account)).setText(phone);
        login.findViewById(link).performClick();
        InputPhoneActivity input = Robolectric.buildActivity(InputPhoneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) input.findViewById(R.id.et_phone)).setText(phone);
        input.findViewById(R.id.btn_next).performClick();
        return next(input, SendCaptchaActivity.class);
    }

    private String issuedCaptcha(String phone) {
        AppFixture.waitUntil(() -> fixture.backend.state().captchas.containsKey(phone), 15000);
        return fixture.backend.state().captchas.get(phone);
    }

    private static void enterCaptcha(SendCaptchaActivity screen, String code) {
        int[] ids = {R.id.tv_captcha_byte_one, R.id.tv_captcha_byte_two, R.id.tv_captcha_byte_three, R.id.tv_captcha_byte_four};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(code.substring(i, i + 1));
        }
        AppFixture.idle();
    }

    private static void typePasswordTwice(SetPasswordActivity screen, String password) {
        ((EditText) screen.findViewById(R.id.et_input_new_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_input_password_again)).setText(password);
        screen.findViewById(R.id.btn_action_do).performClick();
        AppFixture.idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> target) {
        Intent intent = AppFixture.waitForStarted(from, target, 15000);
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    private static View findText(Dialog dialog, String text) {
        return dialog == null || dialog.getWindow() == null ? null : AppFixture.findText(dialog.getWindow().getDecorView(), text);
    }
}
