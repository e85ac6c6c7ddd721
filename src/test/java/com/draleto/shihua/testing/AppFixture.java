package com.draleto.shihua.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.draleto.shihua.R;
import com.draleto.shihua.app.AppConstants;
import com.draleto.shihua.app.GlobalConfiguration;
import com.jess.arms.integration.AppManager;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_contact.ui.SelectContactActivity;
import com.draleto.shihua.mvp.f_login.ui.LoginActivity;
import com.draleto.shihua.mvp.f_login.ui.StartActivity;
import com.draleto.shihua.mvp.f_workbench.data.ServiceAddressStore;
import com.draleto.shihua.utils.ClickUtils;
import com.draleto.shihua.utils.SharedPrefs;
import com.welmerio.data.DataManager;
import com.welmerio.data.impl.LoginSession;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.BareJid;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import backend.Backend;

/**
 * Shared set-up for tests that run the app against the back-end stand-ins: a fresh Backend
 * (stubs/backend) on a free port, ejabberd (stubs/ejabberd.sh) checked, nothing saved as a fresh install
 * has, the code's fixed hosts (GlobalConfiguration.fixedHostsAddress, which covers the flavour's server
 * host) pointed at the Backend, and a login
 * through the real StartActivity and LoginActivity.
 * Use from a Robolectric test: {@code fixture = AppFixture.start(); MainActivity main =
 * fixture.login("13800000001", "secret1");} and {@code fixture.stop()} in @After.
 */
public final class AppFixture {

    public final Backend backend;

    private AppFixture(Backend backend) {
        this.backend = backend;
    }

    /** Starts a fresh Backend and points the app's fixed hosts at it. */
    public static AppFixture start() throws IOException {
        try (Socket ignored = new Socket("127.0.0.1", 5222)) {
            // ejabberd answers.
        } catch (IOException e) {
            throw new AssertionError("ejabberd is not running: bash stubs/ejabberd.sh", e);
        }
        Backend backend = new Backend().start(0);
        // Each test has its own storage; the app reads its root folder once per process.
        AppConstants.ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/volunteer";
        // A device has an ANDROID_ID, which the app sends on sign-in; Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // As a fresh install: no typed IP, no service address, so the app uses its flavour's server host.
        ServiceAddressStore.getInstance().saveIp("");
        ServiceAddressStore.getInstance().saveAddress("");
        GlobalConfiguration.fixedHostsAddress = backend.address();
        return new AppFixture(backend);
    }

    /** Stops the Backend and ends the session (modules, XMPP) so the next test starts logged out. */
    public void stop() {
        // Runs what the test left queued, e.g. ButterKnife's re-enabling of clicks after the last one.
        idle();
        // Each test's clock starts anew, but ClickUtils keeps this test's last tap (a later time): a tap
        // elsewhere lets the next test's first tap through.
        ClickUtils.isFastClick(null);
        // The test's screens are never destroyed: take them and their fragments off the event bus.
        for (Activity activity : AppManager.getAppManager().getActivityList()) {
            EventBus.getDefault().unregister(activity);
            if (activity instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    EventBus.getDefault().unregister(fragment);
                }
            }
            AppManager.getAppManager().removeActivity(activity);
        }
        MainActivity.mainInitialized = false;
        if (LoginSession.getInstance().isLoggedIn()) {
            DataManager.getInstance().onLogout();
        }
        // SharedPrefs keeps its preferences object across Robolectric's per-test reset.
        SharedPrefs.getInstance().putBoolean("islogin", false);
        backend.stop();
    }

    /** Launches StartActivity and returns the LoginActivity it opens. */
    public LoginActivity openLogin() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** Types the account and password and presses the login button. */
    public static void typeAndLogin(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_login_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idle();
    }

    /** Logs in through the real LoginActivity and returns the MainActivity it opens. */
    public MainActivity login(String phone, String password) {
        LoginActivity login = openLogin();
        typeAndLogin(login, phone, password);
        Intent main = waitForStarted(login, MainActivity.class, 15000);
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.SEND_SMS, Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle();
        return activity;
    }

    /** Waits until the activity starts the given one (other intents, e.g. settings, are skipped). */
    public static Intent waitForStarted(android.app.Activity from, Class<?> target, long timeoutMillis) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, timeoutMillis);
        return found[0];
    }

    /** Runs what is queued on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after timeoutMillis. */
    public static void waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not met within " + timeoutMillis + " ms", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The contacts tab, tapped: its list, laid out. */
    public static RecyclerView contactsTab(MainActivity main) {
        tapText(main.findViewById(R.id.tl_main), "联系人");
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("main_tab_contact").getView().findViewById(R.id.rv_frag_me);
        list.scrollToPosition(0);
        idle();
        return list;
    }

    /** Scrolls the list to the row, lays it out and taps the row's view, as a finger does. */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not shown", holder);
        holder.itemView.performClick();
        idle();
    }

    /** Builds (creates, starts, resumes) the screen that {@code from} started last, which must be a {@code target}. */
    public static <T extends Activity> T follow(Activity from, Class<T> target) {
        Intent next = waitForStarted(from, target, 10000);
        return Robolectric.buildActivity(target, next).setup().get();
    }

    /** Taps the shown view that reads {@code text} (or its nearest clickable parent), e.g. a tab, a button or a menu row. */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("nothing shown reads " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The shown TextView under root whose text is {@code text}, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A Smack session (resource "test") of the account on the test's ejabberd, its roster emptied. */
    public XMPPTCPConnection xmpp(String tid, String password) throws Exception {
        XMPPTCPConnection c = new XMPPTCPConnection(
                XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(backend.state().settings.xmppDomain).setHostAddress(InetAddress.getLoopbackAddress())
                .setPort(backend.state().settings.xmppPort).setResource("test")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(tid, Backend.md5(password)).build());
        c.connect().login();
        Roster roster = Roster.getInstanceFor(c);
        roster.setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        roster.reloadAndWait();
        for (RosterEntry e : roster.getEntries()) {
            roster.removeEntry(e);
        }
        return c;
    }

    /** Makes the two sessions' accounts friends (subscription both, named by their nicks), e.g. before the app logs in as one. */
    public void befriend(XMPPTCPConnection a, XMPPTCPConnection b) throws Exception {
        Roster ra = Roster.getInstanceFor(a);
        Roster rb = Roster.getInstanceFor(b);
        BareJid ja = a.getUser().asBareJid(), jb = b.getUser().asBareJid();
        ra.createEntry(jb, backend.state().accountByUid(jb.getLocalpartOrNull().toString()).nick, null);
        rb.createEntry(ja, backend.state().accountByUid(ja.getLocalpartOrNull().toString()).nick, null);
        waitUntil(() -> ra.getEntry(jb) != null && ra.getEntry(jb).getType() == RosterPacket.ItemType.both
                && rb.getEntry(ja) != null && rb.getEntry(ja).getType() == RosterPacket.ItemType.both, 10000);
    }

    /** A PNG photo of one colour in a temporary file, as a picker hands it on; returns its path. */
    public static String photo(int color, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Taps the named contacts' rows in a contact picker and taps its 确定(n). */
    public static void pickContacts(SelectContactActivity select, String... names) {
        RecyclerView rows = select.findViewById(R.id.recyclerView);
        waitUntil(() -> findText(rows, names[names.length - 1]) != null, 10000);
        for (String name : names) {
            tapText(rows, name);
        }
        tapText(select.findViewById(R.id.btn_OK), "确定(" + names.length + ")");
    }
}
