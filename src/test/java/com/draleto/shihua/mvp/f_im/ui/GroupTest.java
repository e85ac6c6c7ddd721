package com.draleto.shihua.mvp.f_im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_contact.ui.MyGroupActivity;
import com.draleto.shihua.testing.AppFixture;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Group;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.State;

/**
 * Groups: the app is Gail (10061); Hugo (10062) and Ivy (10063) are plain Smack connections on the
 * resource the server sends group messages to.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    private static final String DOMAIN = "im.shihua.test";

    private AppFixture fixture;
    private XMPPTCPConnection hugo, ivy;
    private final List<Message> hugoInbox = new CopyOnWriteArrayList<>();
    private final List<Message> ivyInbox = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        fixture = AppFixture.start();
        hugo = connect("10062", "secret62", hugoInbox);
        ivy = connect("10063", "secret63", ivyInbox);
    }

    @After
    public void tearDown() {
        hugo.disconnect();
        ivy.disconnect();
        fixture.stop();
    }

    @Test
    public void createdGroupReachesMembersAndItsMessagesFanOut() throws Exception {
        // Gail's friends Hugo and Ivy are the contacts her picker lists.
        XMPPTCPConnection gail = fixture.xmpp("10061", "secret61");
        for (XMPPTCPConnection friend : Arrays.asList(hugo, ivy)) {
            Roster.getInstanceFor(friend).setSubscriptionMode(Roster.SubscriptionMode.accept_all);
            fixture.befriend(gail, friend);
        }
        gail.disconnect();
        MyGroupActivity groups = openMyGroups(fixture.login("13800000061", "secret61"));
        AppFixture.tapText(groups.getWindow().getDecorView(), "创建群聊");
        GroupCreateActivity create = AppFixture.follow(groups, GroupCreateActivity.class);
        AppFixture.pickContacts(create, "Hugo", "Ivy");

        // The app opens the new group's chat with its three members stored.
        Intent chatIntent = AppFixture.waitForStarted(create, ChatActivity.class, 15000);
        String number = chatIntent.getStringExtra("tid");
        Group group = DataManager.getInstance().getGroupData().getGroup(number);
        assertEquals(3, group.getGroupMemberList().size());
        // Hugo and Ivy are told by the group to load it, and the server lists it for them.
        AppFixture.waitUntil(() -> from(hugoInbox, number, "\"control\"") != null
                && from(ivyInbox, number, "\"control\"") != null, 10000);
        assertTrue(fixture.backend.state().group(number).members.containsAll(Arrays.asList(10062, 10063)));

        // A text sent in the group chat reaches both, from the group's JID.
        String text = "hi all " + System.nanoTime();
        send(Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get(), text);
        AppFixture.waitUntil(() -> from(hugoInbox, number, text) != null && from(ivyInbox, number, text) != null, 10000);
        assertEquals(Message.Type.groupchat, from(hugoInbox, number, text).getType());
        assertEquals("ctrl_groupchat", from(ivyInbox, number, text).getThread());
    }

    @Test
    public void removedMemberNoLongerGetsTheGroupsMessagesTillAddedBack() throws Exception {
        String number = groupOfThree(10061);
        XMPPTCPConnection gail = fixture.xmpp("10061", "secret61");
        Roster.getInstanceFor(hugo).setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        fixture.befriend(gail, hugo);
        gail.disconnect();
        MainActivity main = fixture.login("13800000061", "secret61");
        AppFixture.waitUntil(() -> loaded(number, 3), 10000);
        ChatActivity chat = openChat(openMyGroups(main), "Three");
        RecyclerViewExtActivity detail = openDetail(chat);
        AppFixture.tapText(detail.findViewById(R.id.rv_frag_me), "删除");
        GroupReduceMemberActivity reduce = AppFixture.follow(detail, GroupReduceMemberActivity.class);
        RecyclerView list = reduce.findViewById(R.id.recyclerView);
        AppFixture.waitUntil(() -> rowOf(list, "Hugo") != null, 5000);
        // 确定 stays off until a row is ticked.
        assertFalse(reduce.findViewById(R.id.btn_OK).isEnabled());
        AppFixture.tapText(list, "Hugo");
        AppFixture.tapText(reduce.findViewById(R.id.btn_OK), "确定(1)");
        AppFixture.waitUntil(() -> fixture.backend.state().group(number).members.size() == 2, 10000);
        // Hugo is told too (his app reloads the group and drops it), and the app's copy shrinks.
        AppFixture.waitUntil(() -> from(hugoInbox, number, "\"control\"") != null && loaded(number, 2), 10000);

        String text = "after " + System.nanoTime();
        send(chat, text);
        AppFixture.waitUntil(() -> from(ivyInbox, number, text) != null, 10000);
        Thread.sleep(500);
        assertNull(from(hugoInbox, number, text));

        // Gail adds her friend Hugo back from the same screen; the clock moves on first, as the
        // confirm button (btn_OK, as on the removal screen) ignores a second tap within a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppFixture.tapText(detail.findViewById(R.id.rv_frag_me), "增加");
        AppFixture.pickContacts(AppFixture.follow(detail, GroupAddMemberActivity.class), "Hugo");
        AppFixture.waitUntil(() -> fixture.backend.state().group(number).members.contains(10062) && loaded(number, 3), 10000);
    }

    @Test
    public void memberLearnsOfTheGroupThenQuitsAndTwoRemain() throws Exception {
        // The app is Hugo here; Gail creates the group over HTTP while he is online.
        MainActivity main = fixture.login("13800000062", "secret62");
        hugo.disconnect();
        AppFixture.waitUntil(() -> com.welmerio.module.ModuleManager.getInstance().getXmppByUid(1) != null, 10000);
        Thread.sleep(1000);
        String number = createOverHttp();
        // The control message makes the app fetch the group it did not know.
        AppFixture.waitUntil(() -> loaded(number, 3), 15000);

        // Quit from My groups: long press, confirm.
        MyGroupActivity groups = openMyGroups(main);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        AppFixture.waitUntil(() -> list.getChildCount() > 0, 5000);
        list.getChildAt(0).performLongClick();
        AppFixture.idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getWindow().getDecorView().findViewWithTag(com.afollestad.materialdialogs.DialogAction.POSITIVE)
                .performClick();
        AppFixture.waitUntil(() -> fixture.backend.state().group(number).members.size() == 2, 10000);
        assertEquals(Arrays.asList(10061, 10063), fixture.backend.state().group(number).members);
        // Ivy, who stays, is told; so is Hugo's app, which drops the group from My groups.
        AppFixture.waitUntil(() -> from(ivyInbox, number, "退出了群聊") != null, 10000);
        AppFixture.waitUntil(() -> DataManager.getInstance().getGroupData().getGroup(number) == null, 10000);
        AppFixture.idle();
        assertNull(rowOf(list, "Three"));
        RecyclerView reopened = openMyGroups(main).findViewById(R.id.recyclerView);
        AppFixture.idle();
        assertNull(rowOf(reopened, "Three"));
    }

    @Test
    public void renameNoticeAndDoNotDisturbAllStayOnTheReopenedChat() throws Exception {
        String number = groupOfThree(10061);
        MainActivity main = fixture.login("13800000061", "secret61");
        AppFixture.waitUntil(() -> loaded(number, 3), 10000);
        MyGroupActivity groups = openMyGroups(main);
        RecyclerViewExtActivity detail = openDetail(openChat(groups, "Three"));

        AppFixture.tapText(detail.findViewById(R.id.rv_frag_me), "群名称");
        RecyclerViewActivity rename = AppFixture.follow(detail, RecyclerViewActivity.class);
        ((EditText) rename.findViewById(R.id.et_value)).setText("Renamed");
        rename.findViewById(R.id.tv_save).performClick();
        AppFixture.waitUntil(() -> rename.isFinishing(), 10000);
        AppFixture.tapText(detail.findViewById(R.id.rv_frag_me), "群公告");
        GroupNoticeActivity notice = AppFixture.follow(detail, GroupNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.et_notice)).setText("Bring cake");
        notice.findViewById(R.id.tv_save).performClick();
        AppFixture.waitUntil(() -> notice.isFinishing(), 10000);
        RecyclerView settings = detail.findViewById(R.id.rv_frag_me);
        settings.scrollToPosition(rowFor(settings, "nodisturb"));
        AppFixture.idle();
        detail.findViewById(R.id.switch_set).performClick();
        State.Group onServer = fixture.backend.state().group(number);
        AppFixture.waitUntil(() -> onServer.cards.get(10061).msgRight == 1, 10000);
        assertEquals("Renamed", onServer.name);
        assertEquals("Bring cake", onServer.notice);

        Group group = DataManager.getInstance().getGroupData().getGroup(number);
        AppFixture.waitUntil(() -> "Bring cake".equals(group.getNotice()), 10000);
        assertEquals("Renamed", group.getName());
        assertEquals(1, group.getMsgRight());
        assertEquals(3, group.getGroupMemberList().size());
        TextView title = openChat(groups, "Renamed").findViewById(R.id.tvTittle);
        assertEquals("Renamed(3)", title.getText().toString());
        assertNotNull(title.getCompoundDrawablesRelative()[2]);
    }

    /** A message that the group shows to Ivy alone raises no notification in Gail's app; one for all does. */
    @Test
    public void messageShownToOthersOnlyIsNotNotified() throws Exception {
        String number = groupOfThree(10061);
        fixture.login("13800000061", "secret61");
        AppFixture.waitUntil(() -> loaded(number, 3), 10000);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        hugoSends(number, "for ivy", ",\"showType\":\"LIST\",\"showIds\":[10063]");
        Thread.sleep(1000);
        AppFixture.idle();
        assertNull(shadowOf(manager).getNotification(101));
        hugoSends(number, "for all", "");
        AppFixture.waitUntil(() -> shadowOf(manager).getNotification(101) != null, 10000);
        assertEquals("for all", shadowOf(manager).getNotification(101).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    // ---------------------------------------------------------------------------------------

    /** Hugo's text to the group, sent by the server to every member; extra goes into the body's data. */
    private void hugoSends(String number, String text, String extra) throws Exception {
        String body = "{\"type\":\"text\",\"data\":{\"from\":\"10062\",\"text\":\"" + text + "\"" + extra + "}}";
        String form = "param.refId=10062&param.number=" + number + "&param.msgId=" + System.nanoTime()
                + "&param.commonStr=" + java.net.URLEncoder.encode(body, "UTF-8");
        post("/sendGroupIm", form);
    }

    private static MyGroupActivity openMyGroups(MainActivity main) {
        // The My groups row shows no label (the code's emptied text): it is found by its action.
        RecyclerView list = AppFixture.contactsTab(main);
        AppFixture.tapRow(list, rowFor(list, "group"));
        return AppFixture.follow(main, MyGroupActivity.class);
    }

    /** Taps the chat's 群详情 icon and returns the 群聊信息 screen it opens. */
    private static RecyclerViewExtActivity openDetail(ChatActivity chat) {
        chat.findViewById(R.id.toolbar).findViewById(R.id.item_more).performClick();
        return AppFixture.follow(chat, RecyclerViewExtActivity.class);
    }

    /** The position of the row whose action is {@code action}. */
    private static int rowFor(RecyclerView list, String action) {
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (String.valueOf(((RecyclerViewExtDomain) rows.get(i)).getPayload()).equals(action)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the group's row in My groups and returns the chat it opens. */
    private static ChatActivity openChat(MyGroupActivity groups, String name) {
        View list = groups.findViewById(R.id.recyclerView);
        AppFixture.waitUntil(() -> AppFixture.findText(list, name) != null, 5000);
        AppFixture.tapText(list, name);
        return AppFixture.follow(groups, ChatActivity.class);
    }

    /** Types the text in the chat and presses send. */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.etContent)).setText(text);
        chat.findViewById(R.id.btnSend).performClick();
        AppFixture.idle();
    }

    private static boolean loaded(String number, int members) {
        Group group = DataManager.getInstance().getGroupData().getGroup(number);
        return group != null && group.getGroupMemberList() != null && group.getGroupMemberList().size() == members;
    }

    /** A group of Gail, Hugo and Ivy in the server's state, owned by lord. */
    private String groupOfThree(int lord) {
        State.Group group = new State.Group();
        group.number = "20001";
        group.uid = 20001;
        group.name = "Three";
        group.creater = lord;
        group.enterpriseId = 0;
        group.members.addAll(Arrays.asList(10061, 10062, 10063));
        fixture.backend.state().groups.add(group);
        return group.number;
    }

    /** Gail creates a group with Hugo and Ivy through the HTTP API, as her app would. */
    private String createOverHttp() throws Exception {
        String form = "param.group.creater=10061&param.group.enterpriseId=0&param.group.name=Three"
                + "&param.group.members=" + java.net.URLEncoder.encode("[\"10061\",\"10062\",\"10063\"]", "UTF-8");
        String reply = post("/createGroup", form);
        return com.alibaba.fastjson.JSON.parseObject(reply).getJSONObject("result").getString("number");
    }

    /** Posts the form to the back end's path, as the app's HTTP client does, and returns the reply. */
    private String post(String path, String form) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection)
                new java.net.URL("http://" + fixture.backend.address() + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(form.getBytes("UTF-8"));
        return new String(http.getInputStream().readAllBytes(), "UTF-8");
    }

    private static Message from(List<Message> inbox, String number, String text) {
        for (Message m : inbox) {
            if (m.getFrom() != null && m.getFrom().toString().startsWith(number + "@") && m.getBody().contains(text)) {
                return m;
            }
        }
        return null;
    }

    private static View rowOf(RecyclerView recycler, String text) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (findText(recycler.getChildAt(i), text)) {
                return recycler.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static XMPPTCPConnection connect(String user, String password, List<Message> inbox) throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(DOMAIN)
                .setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(user, Backend.md5(password))
                .setResource("android")
                .build());
        connection.connect().login();
        connection.addAsyncStanzaListener(stanza -> inbox.add((Message) stanza),
                stanza -> stanza instanceof Message && ((Message) stanza).getBody() != null);
        return connection;
    }
}
