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
import com.draleto.shihua.mvp.f_contact.ui.AppendFriendActivity;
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
    }
}
