package com.draleto.shihua.mvp.f_me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.ImageActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.WebActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.WebJsBridge;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;
import com.draleto.shihua.mvp.f_login.ui.LoginActivity;
import com.draleto.shihua.mvp.f_login.ui.StartActivity;
import com.draleto.shihua.testing.AppFixture;
import com.draleto.shihua.mvp.f_common.ui.widget.DownloadDialog;
import com.draleto.shihua.pay.PayManager;
import com.draleto.shihua.pay.activity.PayResultActivity;
import com.draleto.shihua.pay.activity.WithdrawalActivity;
import com.draleto.shihua.utils.AppFileUtils;
import com.yalantis.ucrop.UCropActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.welmerio.data.impl.LoginSession;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import droidninja.filepicker.FilePickerActivity;

import backend.Backend;
import backend.PayHandlers;
import backend.ProfileHandlers;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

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
    public void changedNicknameShowsOnTheMeTabAndComesFromTheServer() {
        MainActivity main = fixture.login("13800000001", "secret1");
        View me = openMeTab(main);
        AppFixture.waitUntil(() -> AppFixture.findText(me, "Alice") != null, 5000);

        // The avatar opens the profile; the nickname row opens the edit page.
        findById(me, R.id.iv_my_avatar).performClick();
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppFixture.idle();
        layout(info);
        ((View) AppFixture.findText(info.getWindow().getDecorView(), "昵称").getParent()).performClick();
        RecyclerViewActivity edit = Robolectric.buildActivity(RecyclerViewActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        layout(edit);
        ((EditText) edit.findViewById(R.id.et_value)).setText("Alice Liddell");
        save(edit);
        AppFixture.waitUntil(edit::isFinishing, 10000);

        assertEquals("Alice Liddell", fixture.backend.state().accountByPhone("13800000001").nick);
        AppFixture.waitUntil(() -> AppFixture.findText(info.getWindow().getDecorView(), "Alice Liddell") != null, 5000);
        ((View) ((CommonTabLayout) main.findViewById(R.id.tl_main)).getTitleView(0).getParent().getParent()).performClick();
        View meAgain = openMeTab(main);
        AppFixture.waitUntil(() -> AppFixture.findText(meAgain, "Alice Liddell") != null, 5000);
    }

    @Test
    public void passwordChangeNeedsTheOldOneAndTheNextLoginUsesTheNewOne() throws Exception {
        try {
            changePasswordThenLogInWithTheNewOne();
        } finally {
            if (fixture.backend.state().accountByPhone("13800000251").loginPwd().equals(Backend.md5("newpass"))) {
                restorePassword("10251", "newpass", "secret251");
            }
        }
    }

    private void changePasswordThenLogInWithTheNewOne() {
        State.Account account = fixture.backend.state().accountByPhone("13800000251");
        MainActivity main = fixture.login(account.phone, "secret251");
        SettingActivity settings = openSettings(main);

        RecyclerViewActivity change = openRow(settings, "更改密码", RecyclerViewActivity.class);
        typePasswords(change, "wrong", "newpass", "newpass");
        AppFixture.waitUntil(() -> dialogText("密码错误！") != null, 5000);
        assertTrue(!change.isFinishing());

        typePasswords(change, "secret251", "newpass", "newpass");
        AppFixture.waitUntil(change::isFinishing, 10000);
        assertEquals(Backend.md5("newpass"), account.loginPwd());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppFixture.typeAndLogin(login, account.phone, "secret251");
        AppFixture.waitUntil(() -> dialogText("密码错误") != null, 10000);
        AppFixture.typeAndLogin(login, account.phone, "newpass");
        assertNotNull(AppFixture.waitForStarted(login, MainActivity.class, 15000));
    }

    /** ejabberd keeps the account's changed password: the server changes it back. */
    private void restorePassword(String refId, String from, String to) throws Exception {
        URL url = new URL("http://" + fixture.backend.address() + "/updatePasswrod?param.refId=" + refId
                + "&param.commonStr=" + Backend.md5(from) + "&param.newPassword=" + Backend.md5(to));
        try (InputStream in = url.openStream()) {
            in.readAllBytes();
        }
    }

    @Test
    public void logoutReturnsToLoginAndARestartStaysThere() {
        MainActivity main = fixture.login("13800000001", "secret1");
        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.tv_logout).performClick();
        assertNotNull(AppFixture.waitForStarted(settings, LoginActivity.class, 10000));
        assertTrue(!fixture.backend.state().accountByPhone("13800000001").signedIn);
        assertTrue(!LoginSession.getInstance().isLoggedIn());

        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloads() {
        MainActivity main = fixture.login("13800000001", "secret1");
        AboutVolunteerActivity about = openRow(openMeTab(main), "关于", AboutVolunteerActivity.class);
        // The app is current: the check says so.
        about.findViewById(R.id.tv_check_version).performClick();
        AppFixture.waitUntil(() -> dialogText("已是最新版本") != null, 10000);

        fixture.backend.state().version.versionCode = 104;
        fixture.backend.state().version.versionName = "1.0.4";
        about.findViewById(R.id.tv_check_version).performClick();
        AppFixture.waitUntil(() -> about.getSupportFragmentManager().getFragments().size() > 0
                && about.getSupportFragmentManager().getFragments().get(0).getView() != null, 10000);
        View offer = about.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("1.0.4", ((TextView) offer.findViewById(R.id.tv_tip_title)).getText().toString());
        offer.findViewById(R.id.tv_update_immediately).performClick();

        File apk = new File(AppFileUtils.getApkDir(), "shihua.apk");
        AppFixture.waitUntil(() -> apk.length() == 64 * 1024 && ShadowDialog.getLatestDialog() instanceof DownloadDialog
                && !ShadowDialog.getLatestDialog().isShowing(), 15000);
    }

    @Test
    public void theVirtualPetLoginOpensTheServersPageWithTheBridge() throws Exception {
        MainActivity main = fixture.login("13800000251", "secret251");
        VolunteerLoginActivity login = openRow(openMeTab(main), "电子宠物", VolunteerLoginActivity.class);
        ImageView box = login.findViewById(R.id.iv_check);
        assertEquals(R.drawable.ic_login_check, shadowOf(box.getDrawable()).getCreatedFromResId());
        AppFixture.tapText(login.getWindow().getDecorView(), "记住密码");
        assertEquals(R.drawable.ic_login_uncheck, shadowOf(box.getDrawable()).getCreatedFromResId());
        ((EditText) login.findViewById(R.id.et_account)).setText("yp10251");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("pet251");
        login.findViewById(R.id.btn_login).performClick();
        Intent next = AppFixture.waitForStarted(login, WebActivity.class, 10000);

        String url = next.getStringExtra("web_url");
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("Mimi"));
        }
        WebActivity page = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("android") instanceof WebJsBridge);
        login = openRow(openMeTab(main), "电子宠物", VolunteerLoginActivity.class);
        assertEquals("", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theAgreementOpensTheServersPageAndSharingReachesWeChat() {
        MainActivity main = fixture.login("13800000001", "secret1");
        AboutVolunteerActivity about = openRow(openMeTab(main), "关于", AboutVolunteerActivity.class);
        about.findViewById(R.id.tv_service_agreement).performClick();
        assertEquals(fixture.backend.state().systemConfig.get("serviceAgreement"),
                AppFixture.waitForStarted(about, WebActivity.class, 5000).getStringExtra("web_url"));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(about.getPackageManager()).installPackage(weChat);
        AppFixture.tapText(about.getWindow().getDecorView(), "分享给微信好友");
        assertEquals(about.getString(R.string.about_share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCroppedAvatarIsUploadedAndShownOnPersonInfoTheMeTabAndToAFriend() throws Exception {
        // Bob is a friend of Alice and of Carol, who never uploaded an avatar.
        XMPPTCPConnection alice = fixture.xmpp("10001", "secret1"), bob = fixture.xmpp("10002", "secret2"),
                carol = fixture.xmpp("10071", "secret71");
        fixture.befriend(bob, alice);
        fixture.befriend(bob, carol);
        MainActivity main = fixture.login("13800000001", "secret1");
        View me = openMeTab(main);
        AppFixture.waitUntil(() -> AppFixture.findText(me, "Alice") != null, 5000);
        findById(me, R.id.iv_my_avatar).performClick();
        PersonInfoActivity info = AppFixture.follow(main, PersonInfoActivity.class);
        AppFixture.tapText(info.getWindow().getDecorView(), "头像");
        ImageActivity image = AppFixture.follow(info, ImageActivity.class);
        AppFixture.tapText(image.getWindow().getDecorView(), "更换");
        // The picker is the library's screen: the user picks a blue photo there.
        Intent pick = AppFixture.waitForStarted(image, FilePickerActivity.class, 5000);
        shadowOf(image).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(AppFixture.photo(Color.BLUE, 80, 60)))));
        UCropActivity crop = AppFixture.follow(image, UCropActivity.class);
        AppFixture.tapText(crop.getWindow().getDecorView(), "OK");
        shadowOf(image).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppFixture.waitUntil(image::isFinishing, 15000);

        State.StoredFile stored = fixture.backend.state().files.get(0);
        assertEquals("/" + stored.id + ".png", fixture.backend.state().accountByPhone("13800000001").icon);
        AppFixture.waitUntil(() -> showsBlue(info.findViewById(R.id.iv_avatar)), 10000);
        // Back on the Me tab, which reloads when shown: the avatar comes from the server.
        AppFixture.tapText(main.findViewById(R.id.tl_main), "联系人");
        openMeTab(main);
        AppFixture.waitUntil(() -> showsBlue(me.findViewById(R.id.iv_my_avatar)), 10000);

        // Bob logs in: Alice's row in his contacts tab, her details and her chat show her picture, Carol's row the
        // app's default head; no row shows an address as text.
        openSettings(main).findViewById(R.id.tv_logout).performClick();
        MainActivity bobs = fixture.login("13800000002", "secret2");
        RecyclerView contacts = AppFixture.contactsTab(bobs);
        int head = centre(BitmapFactory.decodeResource(bobs.getResources(), R.drawable.ic_head));
        AppFixture.waitUntil(() -> showsBlue(avatarIn(contacts, "Alice")) && shows(avatarIn(contacts, "Carol"), head), 15000);
        for (int i = 0; i < contacts.getChildCount(); i++) {
            EditText value = contacts.getChildAt(i).findViewById(R.id.et_value);
            assertTrue(value == null || value.getText().length() == 0);
        }
        AppFixture.tapText(contacts, "Alice");
        UserDetailActivity details = AppFixture.follow(bobs, UserDetailActivity.class);
        AppFixture.waitUntil(() -> showsBlue(details.findViewById(R.id.iv_avatar)), 10000);
        details.findViewById(R.id.tv_send_msg).performClick();
        ChatActivity chat = AppFixture.follow(details, ChatActivity.class);
        Message hello = new Message(JidCreate.from("10002@im.shihua.test"), Message.Type.chat);
        hello.setBody("{\"messageID\":\"" + hello.getStanzaId() + "\",\"type\":\"text\",\"data\":{\"from\":\"10001\",\"text\":\"hi\"}}");
        alice.sendStanza(hello);
        AppFixture.waitUntil(() -> chat.findViewById(R.id.iv_chat_avatar) != null && showsBlue(chat.findViewById(R.id.iv_chat_avatar)), 15000);
        alice.disconnect();
        bob.disconnect();
        carol.disconnect();
    }

    /** The avatar of the contacts list's row that shows the name, or null. */
    private static ImageView avatarIn(RecyclerView list, String name) {
        View view = AppFixture.findText(list, name);
        while (view != null && view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view == null ? null : view.findViewById(R.id.iv_left);
    }

    private static boolean showsBlue(ImageView view) {
        // The crop is saved as JPEG: nearly blue.
        return shows(view, Color.BLUE);
    }

    /** Whether the view shows a picture (the last one of a cross-fade) of about this colour at its centre. */
    private static boolean shows(ImageView view, int colour) {
        Drawable shown = view == null ? null : view.getDrawable();
        if (shown instanceof LayerDrawable) {
            shown = ((LayerDrawable) shown).getDrawable(((LayerDrawable) shown).getNumberOfLayers() - 1);
        }
        if (!(shown instanceof BitmapDrawable)) {
            return false;
        }
        int pixel = centre(((BitmapDrawable) shown).getBitmap());
        return Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 24;
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void feedbackIsSentAndStored() {
        MainActivity main = fixture.login("13800000001", "secret1");
        HelpAndFeedbackActivity feedback = openRow(openSettings(main), "问题反馈", HelpAndFeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.question_des)).setText("The map stays blank");
        ((EditText) feedback.findViewById(R.id.commition_way)).setText("QQ 12345");
        AppFixture.tapText(feedback.getWindow().getDecorView(), "提交");
        AppFixture.waitUntil(feedback::isFinishing, 10000);

        ProfileHandlers.Feedback sent = fixture.backend.state().feedback.get(0);
        assertEquals(10001, sent.terminalId);
        assertEquals("The map stays blank", sent.msg);
        assertEquals("QQ 12345", sent.userContact);
        assertEquals("1.0.2", sent.version);
    }

    @Test
    public void privacyIsReadFromTheServerAndChangedThere() {
        fixture.backend.state().confirmJoinEnterprise.put(10001, true);
        MainActivity main = fixture.login("13800000001", "secret1");
        SetPrivacyActivity privacy = openRow(openSettings(main), "隐私", SetPrivacyActivity.class);
        Switch confirm = privacy.findViewById(R.id.switch_set);
        AppFixture.waitUntil(confirm::isChecked, 10000);
        confirm.performClick();
        AppFixture.waitUntil(() -> !fixture.backend.state().confirmJoinEnterprise.get(10001), 10000);
    }

    @Test
    public void theWithdrawalPageShowsTheServersBalanceRefusesMoreAndTakesLess() {
        PayHandlers.Award award = fixture.backend.state().awards.get(0);
        award.balance = 1234;
        MainActivity main = fixture.login("13800000001", "secret1");
        View me = openMeTab(main);
        AppFixture.waitUntil(() -> AppFixture.findText(me, "Alice") != null, 5000);
        WebView rewards = findWebView(me);
        // The Me screen has loaded the rewards overview.
        AppFixture.waitUntil(() -> PayManager.getInstance().getAwardOverview() != null
                && PayManager.getInstance().getAwardOverview().getBalance().intValue() == 12, 10000);
        // The rewards page's withdraw button calls the bridge.
        ((WebJsBridge) shadowOf(rewards).getJavascriptInterface("android")).originAwardWithdrawAction("{}");
        WithdrawalActivity withdrawal = AppFixture.follow(main, WithdrawalActivity.class);
        View page = withdrawal.getWindow().getDecorView();
        AppFixture.waitUntil(() -> AppFixture.findText(page, "账户余额:12.34") != null, 10000);
        ((EditText) page.findViewById(R.id.et_account)).setText("alice@example.test");
        ((EditText) page.findViewById(R.id.et_real_name)).setText("Alice");

        ((EditText) page.findViewById(R.id.et_amount)).setText("20");
        page.findViewById(R.id.tv_withdrawal).performClick();
        AppFixture.waitUntil(() -> dialogText("账户余额不足，请修改") != null, 5000);
        assertEquals(1234, award.balance);
        // A cleared field holds no amount.
        ((EditText) page.findViewById(R.id.et_amount)).setText("");
        page.findViewById(R.id.tv_withdrawal).performClick();
        AppFixture.waitUntil(() -> dialogText("创建订单失败") != null, 5000);
        ((EditText) page.findViewById(R.id.et_amount)).setText("5");
        page.findViewById(R.id.tv_withdrawal).performClick();
        assertNotNull(AppFixture.waitForStarted(withdrawal, PayResultActivity.class, 10000));
        assertEquals(734, award.balance);
    }


    private static SettingActivity openSettings(MainActivity main) {
        return openRow(openMeTab(main), "设置", SettingActivity.class);
    }

    /** Clicks the row showing the text and builds the activity it starts. */
    private static <T extends Activity> T openRow(Object screen, String text, Class<T> target) {
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        Activity from = screen instanceof Activity ? (Activity) screen : (Activity) root.getContext();
        // The rows may come from a request: lay out until the row is there.
        AppFixture.waitUntil(() -> {
            layout(from);
            return AppFixture.findText(root, text) != null;
        }, 5000);
        View row = AppFixture.findText(root, text);
        while (!row.isClickable() || !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppFixture.idle();
        Intent next = AppFixture.waitForStarted(from, target, 5000);
        T activity = Robolectric.buildActivity(target, next).setup().get();
        layout(activity);
        return activity;
    }

    private static void typePasswords(RecyclerViewActivity change, String... texts) {
        List<EditText> fields = new ArrayList<>();
        collect(change.getWindow().getDecorView(), fields);
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
        save(change);
    }

    /** The save button ignores a second click within its interval: the clock moves on first. */
    private static void save(RecyclerViewActivity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.tv_save).performClick();
        AppFixture.idle();
    }

    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText && view.getId() == R.id.et_value) {
            fields.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    private static TextView dialogText(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView found = dialog.isShowing() ? AppFixture.findText(dialog.getWindow().getDecorView(), text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View openMeTab(MainActivity main) {
        CommonTabLayout tabs = main.findViewById(R.id.tl_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("我".contentEquals(tabs.getTitleView(i).getText())) {
                ((View) tabs.getTitleView(i).getParent().getParent()).performClick();
            }
        }
        AppFixture.idle();
        View me = main.getSupportFragmentManager().findFragmentByTag("main_tab_me").getView();
        assertNotNull(me);
        layout(main);
        return me;
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        AppFixture.idle();
    }

    static View findById(View view, int id) {
        View found = view.findViewById(id);
        assertNotNull(found);
        return found;
    }
}
