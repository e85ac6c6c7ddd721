package com.draleto.shihua.mvp.f_im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draleto.shihua.R;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.MultiRecycleViewActivity;
import com.draleto.shihua.mvp.f_im.ui.fragment.MessageFragment;
import com.draleto.shihua.testing.AppFixture;
import com.welmerio.im.xmpp.XmppClient;
import com.welmerio.module.ModuleManager;
import com.welmerio.module.XmppModule;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import backend.Backend;
import backend.ConferenceHandlers;

/**
 * One-to-one chat between the app (Alice, 10051) and Bob (10052), who talks through a plain Smack
 * connection to the same ejabberd.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static final String DOMAIN = "im.shihua.test";
    private static final String ALICE = "10051@" + DOMAIN;
    private static final String BOB = "10052@" + DOMAIN;

    private AppFixture fixture;
    private XMPPTCPConnection bob;
    private final List<Message> bobInbox = new CopyOnWriteArrayList<>();
    private final List<String> bobReceipts = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        fixture = AppFixture.start();
        befriend();
    }

    @After
    public void tearDown() {
        if (bob != null) {
            bob.disconnect();
        }
        fixture.stop();
    }

    @Test
    public void textBothWaysReachesListUnreadAndComesBackDelivered() throws Exception {
        MainActivity main = loginAliceAndBob();
        String hello = "hello " + System.nanoTime();
        bobSends(hello);

        // Alice's conversation list shows Bob's text with one unread.
        AppFixture.waitUntil(() -> findText(messageList(main), hello) != null, 15000);
        View row = rowOf(messageList(main), hello);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        SHMessage stored = DbService.getMessages(BOB, 0, 1).get(0);
        assertEquals(hello, stored.getMsgText());
        AppFixture.waitUntil(() -> !bobReceipts.isEmpty(), 10000);

        // Opening it shows the chat with the text and clears the unread count.
        row.performClick();
        Intent open = AppFixture.waitForStarted(main, ChatActivity.class, 5000);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        AppFixture.waitUntil(() -> findText(chat.findViewById(R.id.rv_chat), hello) != null, 5000);
        assertEquals(0, (int) DbService.getMessageLastByJid(BOB).getUnReadNum());

        // Alice answers; Bob gets it and his receipt marks it delivered.
        String answer = "answer " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.etContent)).setText(answer);
        chat.findViewById(R.id.btnSend).performClick();
        AppFixture.waitUntil(() -> bodyWith(answer) != null, 10000);
        String id = bodyWith(answer).getStanzaId();
        // Bob's receipt goes once the app has stored its text, as a real peer's comes after the network's round trip.
        AppFixture.waitUntil(() -> DbService.getMessageByLogId(id) != null, 5000);
        bob.sendStanza(DeliveryReceiptManager.receiptMessageFor(bodyWith(answer)));
        AppFixture.waitUntil(() -> "delivered".equals(DbService.getMessageByLogId(id).getSentStatus()), 20000);
        assertEquals(-2, DbService.getMessageByLogId(id).getMessageType());
    }

    @Test
    public void imageIsUploadedSentAndDownloadsFromTheUrl() throws Exception {
        MainActivity main = loginAliceAndBob();
        ChatActivity chat = openChatWithBob(main);
        File image = new File(main.getCacheDir(), "photo.png");
        byte[] png = pngBytes();
        Files.write(image.toPath(), png);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(image.getPath());
        // The photo button opens the picker; the picker hands back the chosen photo.
        chat.findViewById(R.id.iv_chat_pic).performClick();
        Intent pick = AppFixture.waitForStarted(chat, droidninja.filepicker.FilePickerActivity.class, 5000);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        AppFixture.waitUntil(() -> bodyWith("\"image\"") != null, 15000);
        String body = bodyWith("\"image\"").getBody();
        String url = com.alibaba.fastjson.JSON.parseObject(body).getJSONObject("data").getString("fileRemotePath");
        assertTrue(url, url.startsWith("http://" + fixture.backend.address() + "/"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void fileFromBobDownloadsOnTheDownloadScreen() throws Exception {
        MainActivity main = loginAliceAndBob();
        // Bob uploads through the same endpoint the app uses and sends the URL.
        byte[] content = ("notes " + System.nanoTime()).getBytes();
        okhttp3.RequestBody form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", "notes.txt", okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), content))
                .build();
        String reply = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://" + fixture.backend.address() + "/uploadFile?param.refId=10052").post(form).build())
                .execute().body().string();
        String url = com.alibaba.fastjson.JSON.parseObject(reply).getString("result");
        Message message = new Message(JidCreate.from(ALICE), Message.Type.chat);
        message.setBody("{\"type\":\"file\",\"data\":{\"from\":\"10052\",\"fileName\":\"notes.txt\",\"fileType\":\"txt\","
                + "\"fileSize\":\"1K\",\"fileRemotePath\":\"" + url + "\"}}");
        bob.sendStanza(message);
        String id = message.getStanzaId();
        AppFixture.waitUntil(() -> DbService.getMessageByLogId(id) != null, 15000);
        SHMessage file = DbService.getMessageByLogId(id);
        assertEquals(7, file.getMessageType());

        ChatActivity chat = openChatWithBob(main);
        AppFixture.waitUntil(() -> findText(chat.findViewById(R.id.rv_chat), "notes.txt") != null, 5000);
        rowOf(chat.findViewById(R.id.rv_chat), "notes.txt").findViewById(R.id.include_chat_file).performClick();
        FileDownloadActivity screen = AppFixture.follow(chat, FileDownloadActivity.class);
        screen.findViewById(R.id.btn_file_download).performClick();
        AppFixture.waitUntil(() -> DbService.getMessageByLogId(id).getFileLocalPath() != null, 15000);
        assertEquals(new String(content), new String(Files.readAllBytes(new File(DbService.getMessageByLogId(id).getFileLocalPath()).toPath())));
    }

    @Test
    public void historyComesBackFromTheArchiveAfterTheTablesAreCleared() throws Exception {
        long start = System.currentTimeMillis();
        loginAliceAndBob();
        // The sync at login ends by remembering its time; what comes later is for the next sync.
        AppFixture.waitUntil(() -> com.draleto.shihua.utils.SharedPrefs.getInstance()
                .getLong("13800000051_SHMamManager_setLastTime", 0) >= start, 10000);
        String old = "archived " + System.nanoTime();
        bobSends(old);
        AppFixture.waitUntil(() -> DbService.getMessageLastByJid(BOB) != null
                && old.equals(DbService.getMessageLastByJid(BOB).getContent()), 15000);
        // Alice also wrote from another device: the app gets a carbon, the archive keeps it.
        String mine = "from my desk " + System.nanoTime();
        XMPPTCPConnection desk = connect("10051", "secret51", "desk");
        Message fromDesk = new Message(JidCreate.from(BOB), Message.Type.chat);
        fromDesk.setBody("{\"type\":\"text\",\"data\":{\"from\":\"10051\",\"text\":\"" + mine + "\"}}");
        desk.sendStanza(fromDesk);
        AppFixture.waitUntil(() -> mine.equals(DbService.getMessageLastByJid(BOB).getContent()), 15000);
        desk.disconnect();

        DbService.deleteMessagesByJid(BOB);
        DbService.deleteMessageLast(BOB);
        AppFixture.waitUntil(() -> DbService.getMessages(BOB, 0, 10).isEmpty(), 5000);
        aliceClient().fetchOfflineMessages();
        AppFixture.waitUntil(() -> DbService.getMessageLastByJid(BOB) != null
                && mine.equals(DbService.getMessageLastByJid(BOB).getContent()), 15000);
        List<SHMessage> back = DbService.getMessages(BOB, 0, 2);
        assertEquals(mine, back.get(0).getMsgText());
        // Own messages come back as sent rows (negative type), which the chat list draws with a status.
        assertTrue(back.get(0).getIsSend());
        assertEquals(-2, back.get(0).getMessageType());
        assertEquals(old, back.get(1).getMsgText());
        assertEquals(2, back.get(1).getMessageType());
    }

    @Test
    @Config(shadows = Microphone.class)
    public void voiceIsRecordedAndArrivesWithItsDuration() throws Exception {
        ChatActivity chat = openChatWithBob(loginAliceAndBob());
        chat.findViewById(R.id.ivAudio).performClick();
        AppFixture.idle();
        View talk = chat.findViewById(R.id.btnAudio);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 5, 5, 0));
        AppFixture.waitUntil(() -> bodyWith("\"voice\"") != null, 15000);
        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(bodyWith("\"voice\"").getBody()).getJSONObject("data");
        assertEquals(3, data.getIntValue("time"));
        try (InputStream in = new URL(data.getString("fileRemotePath")).openStream()) {
            assertEquals(Microphone.VOICE, new String(in.readAllBytes()));
        }
    }

    @Test
    public void locationPickedOnTheMapArrivesWithItsCoordinates() throws Exception {
        MainActivity main = loginAliceAndBob();
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);

        ChatActivity chat = openChatWithBob(main);
        chat.findViewById(R.id.iv_chat_location).performClick();
        Intent open = AppFixture.waitForStarted(chat, AMapActivity.class, 5000);
        AMapActivity map = Robolectric.buildActivity(AMapActivity.class, open).setup().get();
        AppFixture.idle();
        map.findViewById(R.id.tv_save).performClick();
        assertTrue(map.isFinishing());
        shadowOf(chat).receiveResult(open, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        AppFixture.waitUntil(() -> bodyWith("\"location\"") != null, 15000);
        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(bodyWith("\"location\"").getBody()).getJSONObject("data");
        assertEquals("31.2304", data.getString("latitude"));
        assertEquals("121.4737", data.getString("longitude"));
    }

    @Test
    public void receivedTextIsRelayedToAChosenChat() throws Exception {
        MainActivity main = loginAliceAndBob();
        String tip = "tip " + System.nanoTime();
        bobSends(tip);
        AppFixture.waitUntil(() -> DbService.getMessageLastByJid(BOB) != null
                && tip.equals(DbService.getMessageLastByJid(BOB).getContent()), 15000);
        ChatActivity chat = openChatWithBob(main);
        AppFixture.waitUntil(() -> findText(chat.findViewById(R.id.rv_chat), tip) != null, 5000);
        // Long press: the message menu; "转发" opens the chat picker.
        rowOf(chat.findViewById(R.id.rv_chat), tip).performLongClick();
        pickFromLatestDialog(chat.getString(R.string.chat_relay));
        Intent pick = AppFixture.waitForStarted(chat, MultiRecycleViewActivity.class, 5000);
        chooseChat(pick, "Bob");
        AppFixture.waitUntil(() -> bobInbox.stream().filter(m -> m.getBody().contains(tip)).count() == 1, 15000);
    }

    @Test
    public void textSharedIntoTheAppGoesToTheChosenChat() throws Exception {
        loginAliceAndBob();
        bobSends("hi");
        AppFixture.waitUntil(() -> DbService.getMessageLastByJid(BOB) != null, 15000);
        String shared = "shared " + System.nanoTime();
        MainActivity target = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, shared)).setup().get();
        chooseChat(AppFixture.waitForStarted(target, MultiRecycleViewActivity.class, 5000), "Bob");
        AppFixture.waitUntil(() -> bodyWith(shared) != null, 15000);
        assertEquals(1, bobInbox.stream().filter(m -> m.getBody().contains(shared)).count());
    }

    /** + then 视频: the server starts an instant conference of the two, and Bob is told over XMPP. */
    @Test
    public void videoFromTheChatStartsAConferenceBobIsToldOf() throws Exception {
        ChatActivity chat = openChatWithBob(loginAliceAndBob());
        chat.findViewById(R.id.ivMore).performClick();
        AppFixture.tapText(chat.findViewById(R.id.llMore), "视频");
        AppFixture.waitUntil(() -> bodyWith("CT_VideoConferenceStart") != null, 15000);
        ConferenceHandlers.Conference conf = fixture.backend.state().conferences.get(0);
        assertEquals(1, conf.type);
        assertEquals("[\"10051\",\"10052\"]", conf.member);
        assertTrue(bodyWith("CT_VideoConferenceStart").getBody().contains(conf.meetingId));
    }

    // ---------------------------------------------------------------------------------------

    /** Picks the item with this label in the list dialog that is showing. */
    private static void pickFromLatestDialog(String label) {
        android.widget.ListView list = findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                AppFixture.idle();
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** In the chat picker, taps the conversation and confirms the dialog. */
    private static void chooseChat(Intent pick, String name) {
        MultiRecycleViewActivity picker = Robolectric.buildActivity(MultiRecycleViewActivity.class, pick).setup().get();
        AppFixture.idle();
        View list = picker.findViewById(R.id.rv_frag_me);
        findText(list, name);
        rowOf(list, name).performClick();
        AppFixture.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        AppFixture.idle();
        assertTrue(picker.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = findView(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Contacts tab, Bob's row, then the message button of his details. */
    private static ChatActivity openChatWithBob(MainActivity main) {
        View list = AppFixture.contactsTab(main);
        AppFixture.waitUntil(() -> AppFixture.findText(list, "Bob") != null, 10000);
        AppFixture.tapText(list, "Bob");
        com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity details =
                AppFixture.follow(main, com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity.class);
        details.findViewById(R.id.tv_send_msg).performClick();
        return AppFixture.follow(details, ChatActivity.class);
    }

    /** The device's microphone: what it records lands in the recorder's output file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        static final String VOICE = "#!AMR\n" + "voice";

        @Implementation
        @Override
        protected void start() {
            super.start();
            try {
                Files.write(new File(getOutputPath()).toPath(), VOICE.getBytes());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private MainActivity loginAliceAndBob() throws Exception {
        MainActivity main = fixture.login("13800000051", "secret51");
        AppFixture.waitUntil(() -> aliceClient().getConnection() != null
                && aliceClient().getConnection().isSmEnabled(), 15000);
        bob = connect("10052", "secret52", "test");
        DeliveryReceiptManager receipts = DeliveryReceiptManager.getInstanceFor(bob);
        receipts.setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.disabled);
        receipts.addReceiptReceivedListener((from, to, receiptId, receipt) -> bobReceipts.add(receiptId));
        bob.addAsyncStanzaListener(stanza -> bobInbox.add((Message) stanza),
                stanza -> stanza instanceof Message && ((Message) stanza).getBody() != null);
        return main;
    }

    private static XmppClient aliceClient() {
        XmppModule xmpp = (XmppModule) ModuleManager.getInstance().getModule(ModuleManager.Type.xmpp_smark);
        return xmpp.getXmppClient();
    }

    /** Bob sends a text the way the app writes it (MsgBody2 JSON), asking for a receipt. */
    private void bobSends(String text) throws Exception {
        Message message = new Message(JidCreate.from(ALICE), Message.Type.chat);
        message.setBody("{\"messageID\":\"" + message.getStanzaId() + "\",\"type\":\"text\",\"data\":{\"from\":\"10052\",\"text\":\"" + text + "\"}}");
        message.addExtension(new DeliveryReceiptRequest());
        bob.sendStanza(message);
    }

    private Message bodyWith(String text) {
        for (Message m : bobInbox) {
            if (m.getBody().contains(text)) {
                return m;
            }
        }
        return null;
    }

    /** Alice and Bob in each other's roster with subscription both, before the app logs in. */
    private void befriend() throws Exception {
        XMPPTCPConnection a = connect("10051", "secret51", "setup");
        XMPPTCPConnection b = connect("10052", "secret52", "setup");
        try {
            Roster ra = Roster.getInstanceFor(a);
            Roster rb = Roster.getInstanceFor(b);
            ra.setSubscriptionMode(Roster.SubscriptionMode.accept_all);
            rb.setSubscriptionMode(Roster.SubscriptionMode.accept_all);
            ra.reloadAndWait();
            rb.reloadAndWait();
            // Start from no entries: a refused request of an earlier run may have left "to" or "none".
            for (RosterEntry entry : ra.getEntries()) {
                ra.removeEntry(entry);
            }
            for (RosterEntry entry : rb.getEntries()) {
                rb.removeEntry(entry);
            }
            ra.createEntry(JidCreate.bareFrom(BOB), "Bob", null);
            rb.createEntry(JidCreate.bareFrom(ALICE), "Alice", null);
            AppFixture.waitUntil(() -> both(ra, BOB) && both(rb, ALICE), 10000);
        } finally {
            a.disconnect();
            b.disconnect();
        }
    }

    private static boolean both(Roster roster, String jid) {
        try {
            RosterEntry entry = roster.getEntry(JidCreate.bareFrom(jid));
            return entry != null && entry.getType() == org.jivesoftware.smack.roster.packet.RosterPacket.ItemType.both;
        } catch (Exception e) {
            return false;
        }
    }

    private static XMPPTCPConnection connect(String user, String password, String resource) throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(DOMAIN)
                .setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(user, Backend.md5(password))
                .setResource(resource)
                .build());
        connection.connect().login();
        return connection;
    }

    private static View messageList(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rv_frag_me);
            }
        }
        return null;
    }

    /** The list row (direct child of the RecyclerView) holding the text. */
    private static View rowOf(View list, String text) {
        RecyclerView recycler = (RecyclerView) list;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (findText(recycler.getChildAt(i), text) != null) {
                return recycler.getChildAt(i);
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        if (view == null) {
            return null;
        }
        if (view instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) view;
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 1920);
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static byte[] pngBytes() throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
