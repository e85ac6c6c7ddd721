package com.draleto.shihua.mvp.f_contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.multitype.search.ContactModel;
import com.draleto.shihua.mvp.f_contact.ui.AppendFriendActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.me.MeSettingBinder;
import com.draleto.shihua.mvp.f_me.ui.CreateQRActivity;
import com.draleto.shihua.mvp.f_me.ui.ScanActivity;
import com.draleto.shihua.db.bean.CallRecord;
import com.welmerio.domain.Group;
import com.draleto.shihua.mvp.f_contact.ui.ContactSearchActivity;
import com.draleto.shihua.mvp.f_contact.ui.MyGroupActivity;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;
import com.welmerio.im.bean.Buddy;
import com.draleto.shihua.testing.AppFixture;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmerio.data.DataManager;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.module.ModuleManager;
import com.welmerio.module.XmppModule;

import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.SubscribeListener;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.State;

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
        fixture.xmpp("10071", "secret71").disconnect();
        dave = fixture.xmpp("10072", "secret72");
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

    private MainActivity loginCarol() {
        MainActivity main = fixture.login("13800000071", "secret71");
        XmppModule xmpp = (XmppModule) ModuleManager.getInstance().getModule(ModuleManager.Type.xmpp_smark);
        AppFixture.waitUntil(() -> xmpp.getXmppClient().getConnection() != null
                && xmpp.getXmppClient().getConnection().isAuthenticated(), 15000);
        return main;
    }

    /** The contacts tab's "new friends" row (it reads 邀请好友), tapped. */
    private static RecyclerViewExtActivity newFriends(MainActivity main) {
        AppFixture.tapText(AppFixture.contactsTab(main), "邀请好友");
        return AppFixture.follow(main, RecyclerViewExtActivity.class);
    }

    /** New friends -> the search bar -> the phone typed and searched. */
    private static RecyclerViewActivity searchBuddy(MainActivity main, String phone) {
        RecyclerViewExtActivity friends = newFriends(main);
        AppFixture.tapText(friends.findViewById(R.id.rv_frag_me), "搜索");
        RecyclerViewActivity search = AppFixture.follow(friends, RecyclerViewActivity.class);
        ((EditText) search.findViewById(R.id.tv_subtitle)).setText(phone);
        AppFixture.tapText(search.findViewById(R.id.rv_frag_me), "搜索");
        return search;
    }

    /** The roster's subscription type for tid, or null when it has no entry (or the JID can't be made). */
    private static RosterPacket.ItemType typeIn(Roster roster, String tid) {
        try {
            RosterEntry e = roster.getEntry(JidCreate.bareFrom(tid + "@" + DOMAIN));
            return e == null ? null : e.getType();
        } catch (Exception e) {
            return null;
        }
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
        AppFixture.waitUntil(() -> typeIn(daveRoster, "10071") == RosterPacket.ItemType.both, 15000);
        AppFixture.waitUntil(() -> {
            TerminalNode node = DataManager.getInstance().getImContactData().findNode("10072");
            return node != null && node.getBuddy().getItemType() == RosterPacket.ItemType.both;
        }, 15000);
        assertEquals("13800000072", DataManager.getInstance().getImContactData().findNode("10072").getBuddy().getPhone());

        // The contacts tab lists Dave; his row opens his details, whose message button opens the chat.
        RecyclerView list = AppFixture.contactsTab(main);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        AppFixture.waitUntil(() -> rowOf(adapter, "Dave") >= 0, 10000);
        // Dave is online, so his row shows the online mark; it goes when he leaves.
        AppFixture.waitUntil(() -> onlineMark(list, "Dave") == View.VISIBLE, 10000);
        dave.disconnect();
        AppFixture.waitUntil(() -> onlineMark(list, "Dave") == View.GONE, 10000);
        AppFixture.tapRow(list, rowOf(adapter, "Dave"));
        Intent detail = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        UserDetailActivity details = Robolectric.buildActivity(UserDetailActivity.class, detail).setup().get();
        details.findViewById(R.id.tv_send_msg).performClick();
        assertEquals("10072", AppFixture.waitForStarted(details, ChatActivity.class, 5000).getStringExtra("tid"));
    }

    private static int onlineMark(RecyclerView list, String name) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int position = rowOf(adapter, name) + adapter.getHeaderLayoutCount();
        list.scrollToPosition(position);
        AppFixture.idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_accessory).getVisibility();
    }

    private static int rowOf(BaseQuickAdapter<?, ?> adapter, String name) {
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

        // New friends lists Dave's request; its row opens the screen that accepts it.
        RecyclerViewExtActivity screen = newFriends(main);
        AppFixture.tapText(screen.findViewById(R.id.rv_frag_me), "Dave");
        AppFixture.follow(screen, AppendFriendActivity.class).findViewById(R.id.btn_confirm).performClick();

        AppFixture.waitUntil(() -> typeIn(Roster.getInstanceFor(dave), "10071") == RosterPacket.ItemType.both, 15000);
        AppFixture.waitUntil(() -> {
            TerminalNode node = DataManager.getInstance().getImContactData().findNode("10072");
            return node != null && node.getBuddy().getItemType() == RosterPacket.ItemType.both;
        }, 15000);
    }

    @Test
    public void unknownPhoneIsInvitedBySms() {
        MainActivity main = loginCarol();
        RecyclerViewActivity search = searchBuddy(main, "13912345678");
        AppendFriendActivity invite = AppFixture.follow(search, AppendFriendActivity.class);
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

        RecyclerViewExtActivity friends = newFriends(main);
        AppFixture.tapText(friends.findViewById(R.id.rv_frag_me), "通过手机通讯录邀请朋友");
        RecyclerViewExtActivity screen = AppFixture.follow(friends, RecyclerViewExtActivity.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.rv_frag_me)).getAdapter();
        AppFixture.waitUntil(() -> adapter.getData().size() == 2, 15000);
        java.util.Map<String, String> marks = new java.util.HashMap<>();
        for (Object row : adapter.getData()) {
            RecyclerViewExtDomain domain = (RecyclerViewExtDomain) row;
            marks.put(domain.getBottomIcon().getText().toString(), domain.getEndIcon().getText().toString());
        }
        assertEquals("添加", marks.get("13800000072"));
        assertEquals("邀请", marks.get("13912345678"));
        // No row shows its avatar's address as text.
        RecyclerView rows = screen.findViewById(R.id.rv_frag_me);
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals("", ((EditText) rows.getChildAt(i).findViewById(R.id.et_value)).getText().toString());
        }
    }

    /** Carol and Dave become friends through Smack, before Carol's app logs in. */
    private void befriendCarolAndDave() throws Exception {
        XMPPTCPConnection carol = fixture.xmpp("10071", "secret71");
        try {
            Roster carolRoster = Roster.getInstanceFor(carol);
            carolRoster.addSubscribeListener((from, request) -> SubscribeListener.SubscribeAnswer.Approve);
            carolRoster.createEntry(JidCreate.bareFrom("10072@" + DOMAIN), "Dave", null);
            Roster.getInstanceFor(dave).createEntry(JidCreate.bareFrom("10071@" + DOMAIN), "Carol", null);
            AppFixture.waitUntil(() -> typeIn(carolRoster, "10072") == RosterPacket.ItemType.both, 15000);
        } finally {
            carol.disconnect();
        }
    }

    @Test
    public void searchFromTheMessageTabFindsAFriendByNameAndOpensTheChat() throws Exception {
        befriendCarolAndDave();
        MainActivity main = loginCarol();
        AppFixture.waitUntil(() -> DataManager.getInstance().getImContactData().findNode("10072") != null, 15000);
        android.support.v4.app.Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_message");
        android.support.v7.widget.Toolbar toolbar = tab.getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_search, 0);
        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((android.support.v7.widget.SearchView) search.findViewById(R.id.item_search)).setQuery("Dav", false);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        me.drakeet.multitype.MultiTypeAdapter adapter = (me.drakeet.multitype.MultiTypeAdapter) list.getAdapter();
        AppFixture.waitUntil(() -> adapter.getItems().size() > 0, 10000);
        int row = -1;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i) instanceof ContactModel) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        assertEquals("Dave", ((ContactModel) adapter.getItems().get(row)).getName());
        AppFixture.tapRow(list, row);
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10072", chat.getStringExtra("tid"));
    }

    /** The Me tab's row for the setting, clicked; returns the screen it starts. */
    private static Intent clickMeRow(MainActivity main, Object setting) {
        AppFixture.tapText(main.findViewById(R.id.tl_main), "我");
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("main_tab_me").getView().findViewById(R.id.rv_frag_me);
        me.drakeet.multitype.MultiTypeAdapter adapter = (me.drakeet.multitype.MultiTypeAdapter) list.getAdapter();
        AppFixture.waitUntil(() -> adapter.getItems().contains(setting), 10000);
        AppFixture.tapRow(list, adapter.getItems().indexOf(setting));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void myQrCardEncodesMyTidAndScanningCardsOpensTheUserOrJoinsTheGroup() throws Exception {
        MainActivity main = loginCarol();
        CreateQRActivity card = Robolectric.buildActivity(CreateQRActivity.class,
                clickMeRow(main, MeSettingBinder.SettingType.myQr)).setup().get();
        android.widget.ImageView image = card.findViewById(R.id.iv_creat_qr);
        android.graphics.drawable.Drawable placeholder = image.getDrawable();
        AppFixture.waitUntil(() -> image.getDrawable() != placeholder, 10000);
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        java.util.Map<com.google.zxing.DecodeHintType, Object> pure = new java.util.EnumMap<>(com.google.zxing.DecodeHintType.class);
        pure.put(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        String text = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(
                        bitmap.getWidth(), bitmap.getHeight(), pixels))), pure).getText();
        assertEquals("http://service.example/download?channel=10071", text);

        // Dave's card, scanned: he is no friend yet, so his details open on the add-friend screen.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                clickMeRow(main, MeSettingBinder.SettingType.scan)).setup().get();
        scan.onScanQRCodeSuccess(text.replace("10071", "10072"));
        AppendFriendActivity append = Robolectric.buildActivity(AppendFriendActivity.class,
                AppFixture.waitForStarted(scan, AppendFriendActivity.class, 15000)).setup().get();
        assertEquals("Dave", ((EditText) append.findViewById(R.id.et_remark)).getText().toString());

        // A group's card (as CreateQRActivity encodes it) joins Carol to the group and opens its chat.
        State.Group walkers = walkers(10072);
        Group group = new Group();
        group.setNumber("20071");
        group.setName("Walkers");
        scan.onScanQRCodeSuccess(com.alibaba.fastjson.JSON.toJSONString(group.createQRCodeInfo()));
        Intent chat = AppFixture.waitForStarted(scan, ChatActivity.class, 15000);
        assertEquals("20071", chat.getStringExtra("tid"));
        assertTrue(walkers.members.contains(10071));
    }

    @Test
    public void myGroupsListsTheGroupsAndOneOpensItsChat() {
        walkers(10071, 10072);
        MainActivity main = loginCarol();
        AppFixture.waitUntil(() -> DataManager.getInstance().getGroupData().getGroups().size() == 1, 10000);

        // The contacts tab's "my groups" row (its title is an emptied literal) opens my groups.
        RecyclerView contacts = AppFixture.contactsTab(main);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) contacts.getAdapter();
        int row = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            Integer icon = ((RecyclerViewExtDomain) adapter.getData().get(i)).getMarginTop();
            if (icon != null && icon == R.drawable.contacts_my_groups) {
                row = i;
            }
        }
        AppFixture.tapRow(contacts, row + adapter.getHeaderLayoutCount());
        MyGroupActivity groups = AppFixture.follow(main, MyGroupActivity.class);
        AppFixture.tapText(groups.findViewById(R.id.recyclerView), "Walkers");
        assertEquals("20071", AppFixture.waitForStarted(groups, ChatActivity.class, 5000).getStringExtra("tid"));
    }

    @Test
    public void aStrangersNumberInTheCallLogIsSavedToThePhoneContacts() {
        // Erin, a stranger, called before this login: the call tab lists her call, and the row's
        // time (the info button) opens the detail screen.
        com.draleto.shihua.mvp.f_login.ui.LoginActivity login = fixture.openLogin();
        AppFixture.typeAndLogin(login, "13800000071", "secret71");
        Intent started = AppFixture.waitForStarted(login, MainActivity.class, 15000);
        DbService.saveCallRecord(new CallRecord(null, true, "13912345678", "13912345678",
                "Erin", "pstn", 1, "", "", 1, new java.util.Date(), new java.util.Date(), false, 0));
        shadowOf(login.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        AppFixture.tapText(main.findViewById(R.id.tl_main), "电话");
        android.view.View callTab = main.getSupportFragmentManager().findFragmentByTag("main_tab_call").getView();
        RecyclerView calls = callTab.findViewById(R.id.rv_call_record);
        AppFixture.waitUntil(() -> calls.getAdapter().getItemCount() == 1, 10000);
        calls.scrollToPosition(0);
        AppFixture.idle();
        calls.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time).performClick();
        RecyclerViewExtActivity screen = AppFixture.follow(main, RecyclerViewExtActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_frag_me);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int row = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if ("addressbook".equals(String.valueOf(((RecyclerViewExtDomain) adapter.getData().get(i)).getPayload()))) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        AppFixture.tapRow(list, row + adapter.getHeaderLayoutCount());
        Intent insert = shadowOf(screen).getNextStartedActivity();
        assertEquals(android.provider.ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals(android.provider.ContactsContract.RawContacts.CONTENT_TYPE, insert.getType());
        java.util.ArrayList<android.content.ContentValues> rows =
                insert.getParcelableArrayListExtra(android.provider.ContactsContract.Intents.Insert.DATA);
        assertEquals("13912345678", rows.get(1).getAsString(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER));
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

    /** Dave's group "Walkers" (20071) on the server, with these members. */
    private State.Group walkers(Integer... members) {
        State.Group walkers = new State.Group();
        walkers.number = "20071";
        walkers.uid = 20071;
        walkers.name = "Walkers";
        walkers.creater = 10072;
        walkers.members.addAll(java.util.Arrays.asList(members));
        fixture.backend.state().groups.add(walkers);
        return walkers;
    }
}
