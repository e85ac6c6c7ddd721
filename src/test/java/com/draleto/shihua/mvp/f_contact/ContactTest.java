package com.draleto.shihua.mvp.f_contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SubscribeStatus;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_contact.ui.AppendFriendActivity;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;
import com.welmerio.im.bean.Buddy;
import com.draleto.shihua.testing.AppFixture;
import com.welmerio.data.DataManager;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.module.ModuleManager;
import com.welmerio.module.XmppModule;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.SubscribeListener;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;

/**
 * Friends are the XMPP roster: the app logs in as Carol (10071); Dave (10072) is a plain Smack
 * session on the same ejabberd. Both rosters are emptied first, as ejabberd keeps them across runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    static final String DOMAIN = "im.shihua.test";
    private AppFixture fixture;
    private XMPPTCPConnection dave;
    private final List<Jid> daveRequests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        fixture = AppFixture.start();
        connect("10071", "secret71").disconnect();
        dave = connect("10072", "secret72");
        Roster.getInstanceFor(dave).addSubscribeListener((from, request) -> {
            daveRequests.add(from);
            return SubscribeListener.SubscribeAnswer.Approve;
        });
    }

    @After
    public void tearDown() {
        if (dave != null) {
            dave.disconnect();
        }
        fixture.stop();
    }

    /** A Smack session with an emptied roster. */
    private static XMPPTCPConnection connect(String tid, String password) throws Exception {
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(DOMAIN).setHostAddress(InetAddress.getLoopbackAddress()).setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(tid, Backend.md5(password)).setResource("test").build());
        c.connect().login();
        Roster roster = Roster.getInstanceFor(c);
        roster.reloadAndWait();
        for (RosterEntry e : roster.getEntries()) {
            roster.removeEntry(e);
        }
        return c;
    }

    private MainActivity loginCarol() {
        MainActivity main = fixture.login("13800000071", "secret71");
        XmppModule xmpp = (XmppModule) ModuleManager.getInstance().getModule(ModuleManager.Type.xmpp_smark);
        AppFixture.waitUntil(() -> xmpp.getXmppClient().getConnection() != null
                && xmpp.getXmppClient().getConnection().isAuthenticated(), 15000);
        return main;
    }

    private RecyclerViewActivity searchBuddy(MainActivity main, String phone) {
        RecyclerViewActivity.startForResult(main, 1, PageType.search_buddy);
        RecyclerViewActivity search = Robolectric.buildActivity(RecyclerViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.tv_subtitle)).setText(phone);
        search.findViewById(R.id.linearLayout).performClick();
        return search;
    }

    private static RosterPacket.ItemType typeIn(Roster roster, String tid) throws Exception {
        RosterEntry e = roster.getEntry(JidCreate.bareFrom(tid + "@" + DOMAIN));
        return e == null ? null : e.getType();
    }

    @Test
    public void findByPhoneAndAddThenTheOtherSideAccepts() throws Exception {
        MainActivity main = loginCarol();
        RecyclerViewActivity search = searchBuddy(main, "13800000072");
        Intent next = AppFixture.waitForStarted(search, AppendFriendActivity.class, 15000);
        AppendFriendActivity append = Robolectric.buildActivity(AppendFriendActivity.class, next).setup().get();
        assertEquals("Dave", ((EditText) append.findViewById(R.id.et_remark)).getText().toString());
        append.findViewById(R.id.btn_confirm).performClick();

        // Dave sees Carol's request, approves it and asks back; Carol's app approves that itself.
        BareJid carol = JidCreate.bareFrom("10071@" + DOMAIN);
        AppFixture.waitUntil(() -> daveRequests.contains(carol) || !daveRequests.isEmpty(), 10000);
        Roster daveRoster = Roster.getInstanceFor(dave);
        daveRoster.createEntry(carol, "Carol", null);
        AppFixture.waitUntil(() -> {
            try {
                return typeIn(daveRoster, "10071") == RosterPacket.ItemType.both;
            } catch (Exception e) {
                return false;
            }
        }, 15000);
        AppFixture.waitUntil(() -> {
            TerminalNode node = DataManager.getInstance().getImContactData().findNode("10072");
            return node != null && node.getBuddy().getItemType() == RosterPacket.ItemType.both;
        }, 15000);
        assertEquals("13800000072", DataManager.getInstance().getImContactData().findNode("10072").getBuddy().getPhone());

        // The contacts tab lists Dave; his row opens his details, whose message button opens the chat.
        android.support.v4.app.Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_contact");
        android.support.v7.widget.RecyclerView list = tab.getView().findViewById(R.id.rv_frag_me);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        AppFixture.waitUntil(() -> rowOf(adapter, "Dave") >= 0, 10000);
        adapter.getOnItemClickListener().onItemClick(adapter, null, rowOf(adapter, "Dave"));
        Intent detail = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        UserDetailActivity details = Robolectric.buildActivity(UserDetailActivity.class, detail).setup().get();
        details.findViewById(R.id.tv_send_msg).performClick();
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10072", chat.getStringExtra("tid"));
    }

    private static int rowOf(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, String name) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object data = ((RecyclerViewExtDomain) adapter.getData().get(i)).getData();
            if (data instanceof Buddy && name.equals(((Buddy) data).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void requestFromAnotherUserIsAcceptedOnTheNewFriendsScreen() throws Exception {
        MainActivity main = loginCarol();
        Roster.getInstanceFor(dave).createEntry(JidCreate.bareFrom("10071@" + DOMAIN), "Carol", null);
        AppFixture.waitUntil(() -> DbService.getSubscribeStatusByTid("10072") != null
                && DbService.getUserInfo("10072") != null, 10000);

        RecyclerViewExtActivity.start(main, PageExtType.newbuddy);
        RecyclerViewExtActivity screen = Robolectric.buildActivity(RecyclerViewExtActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.rv_frag_me);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        int row = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((RecyclerViewExtDomain) adapter.getData().get(i)).getData() instanceof SubscribeStatus) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        adapter.getOnItemClickListener().onItemClick(adapter, null, row);
        AppendFriendActivity accept = Robolectric.buildActivity(AppendFriendActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        accept.findViewById(R.id.btn_confirm).performClick();

        AppFixture.waitUntil(() -> {
            try {
                return typeIn(Roster.getInstanceFor(dave), "10071") == RosterPacket.ItemType.both;
            } catch (Exception e) {
                return false;
            }
        }, 15000);
        AppFixture.waitUntil(() -> {
            TerminalNode node = DataManager.getInstance().getImContactData().findNode("10072");
            return node != null && node.getBuddy().getItemType() == RosterPacket.ItemType.both;
        }, 15000);
    }

    @Test
    public void unknownPhoneIsInvitedBySms() {
        MainActivity main = loginCarol();
        RecyclerViewActivity search = searchBuddy(main, "13912345678");
        Intent next = AppFixture.waitForStarted(search, AppendFriendActivity.class, 15000);
        AppendFriendActivity invite = Robolectric.buildActivity(AppendFriendActivity.class, next).setup().get();
        ((EditText) invite.findViewById(R.id.et_remark)).setText("Erin");
        invite.findViewById(R.id.btn_confirm).performClick();
        AppFixture.waitUntil(() -> !fixture.backend.state().invitations.isEmpty(), 15000);
        assertEquals("13912345678", fixture.backend.state().invitations.get(0).phone);
        // On the server's answer the screen opens the SMS composer (blankj PhoneUtils) and closes.
        AppFixture.waitUntil(invite::isFinishing, 10000);
    }

    @Test
    public void phoneContactsShowWithAppUsersMarked() {
        Robolectric.setupContentProvider(PhoneBook.class, android.provider.ContactsContract.AUTHORITY);
        MainActivity main = loginCarol();
        DataManager.getInstance().getLocalData().loadContacts();
        AppFixture.waitUntil(() -> DataManager.getInstance().getLocalData().getContacts().size() == 2, 10000);

        RecyclerViewExtActivity.start(main, PageExtType.subscribe_or_invite_with_addressbook);
        RecyclerViewExtActivity screen = Robolectric.buildActivity(RecyclerViewExtActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.rv_frag_me);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        AppFixture.waitUntil(() -> adapter.getData().size() == 2, 15000);
        java.util.Map<String, String> marks = new java.util.HashMap<>();
        for (Object row : adapter.getData()) {
            RecyclerViewExtDomain domain = (RecyclerViewExtDomain) row;
            marks.put(domain.getBottomIcon().getText().toString(), domain.getEndIcon().getText().toString());
        }
        assertEquals("添加", marks.get("13800000072"));
        assertEquals("邀请", marks.get("13912345678"));
    }

    /** The system contacts provider, holding what this test put in it. */
    public static class PhoneBook extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{
                    android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"Dave", "+86 138-0000-0072"});
            cursor.addRow(new Object[]{"Erin", "139 1234 5678"});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
