// Stand-in for the app's back end (HTTP API server): contacts and friends — the terminal vCards the
// contact list shows, whether phone numbers use the app (and are friends of the caller), and inviting
// a number that doesn't. Friends themselves are the XMPP roster on ejabberd, read from there.
package backend;

import com.google.gson.reflect.TypeToken;

import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * vcard (absolute apicenter/api/v1/terminal/vcard): keys, a JSON array of tids, phones or 95 numbers
 * -> [TerminalVCard]. getMobileStatus: refId, commonStr (JSON array of phones) -> [MobileStatus] with
 * status friend / subs / notFriend for accounts (from the caller's roster) and invite / notInvite for
 * other numbers. recommendProduct: the caller (refId) invites commonStr (name) at captcha (phone).
 */
final class ContactHandlers {

    /** A number someone invited to the app. */
    public static class Invitation {
        public int from;
        public String phone;
        public String name;
        public String message;
        public long time;
    }

    private ContactHandlers() {
    }

    static void register(Backend b) {
        b.on("apicenter/api/v1/terminal/vcard", ContactHandlers::vcard);
        b.on("getMobileStatus", ContactHandlers::getMobileStatus);
        b.on("recommendProduct", ContactHandlers::recommendProduct);
    }

    static void vcard(Call c) {
        List<String> keys = c.backend.gson().fromJson(c.param("keys"), new TypeToken<List<String>>() { }.getType());
        if (keys == null) {
            c.error(-1, "keys missing");
            return;
        }
        List<Map<String, Object>> cards = new ArrayList<>();
        for (State.Account a : c.backend.state().accounts) {
            if (keys.contains(a.tid()) || keys.contains(a.phone) || (a.number95 != null && keys.contains(a.number95))) {
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("terminalId", a.uid);
                card.put("avatar", FileHandlers.iconUrl(c.backend, a));
                card.put("nick", a.nick);
                card.put("mobile", a.phone);
                card.put("number95", a.number95);
                card.put("type", 0);
                cards.add(card);
            }
        }
        c.ok(cards);
    }

    static void getMobileStatus(Call c) throws Exception {
        State.Account me = c.caller();
        if (me == null) {
            c.error(-1, "用户不存在");
            return;
        }
        List<String> phones = c.backend.gson().fromJson(c.param("commonStr"), new TypeToken<List<String>>() { }.getType());
        Map<String, RosterEntry> roster = roster(c.backend, me);
        List<Map<String, Object>> statuses = new ArrayList<>();
        for (String phone : phones == null ? new ArrayList<String>() : phones) {
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("phone", phone);
            State.Account a = c.backend.state().accountByPhone(phone);
            if (a == null) {
                status.put("status", invited(c.backend.state(), me, phone) ? "invite" : "notInvite");
            } else {
                RosterEntry entry = roster.get(a.tid());
                String s = "notFriend";
                if (entry != null && entry.getType() == RosterPacket.ItemType.both) {
                    s = "friend";
                } else if (entry != null && (entry.isSubscriptionPending() || entry.getType() == RosterPacket.ItemType.to)) {
                    s = "subs";
                }
                status.put("status", s);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("terminalId", a.uid);
                info.put("nick", a.nick);
                info.put("number95", a.number95);
                info.put("icon", a.icon);
                status.put("info", info);
            }
            statuses.add(status);
        }
        c.ok(statuses);
    }

    static void recommendProduct(Call c) {
        State.Account me = c.caller();
        String phone = c.param("captcha");
        if (me == null) {
            c.error(-1, "用户不存在");
            return;
        }
        if (phone == null || phone.trim().isEmpty()) {
            c.error(-1, "手机号码有误");
            return;
        }
        if (c.backend.state().accountByPhone(phone.trim()) != null) {
            c.error(-1, "该号码已注册");
            return;
        }
        Invitation invitation = new Invitation();
        invitation.from = me.uid;
        invitation.phone = phone.trim();
        invitation.name = c.param("commonStr");
        invitation.message = c.param("newPassword");
        invitation.time = System.currentTimeMillis();
        c.backend.state().invitations.add(invitation);
        c.ok(RegisterHandlers.terminal(me));
    }

    private static boolean invited(State state, State.Account me, String phone) {
        for (Invitation i : state.invitations) {
            if (i.from == me.uid && i.phone.equals(phone)) {
                return true;
            }
        }
        return false;
    }

    /** The account's roster on ejabberd, by contact tid, read through a session of its own. */
    private static Map<String, RosterEntry> roster(Backend backend, State.Account account) throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection(backend.xmppConfig()
                .setUsernameAndPassword(account.tid(), account.loginPwd())
                .setResource("server-roster").build());
        Map<String, RosterEntry> entries = new LinkedHashMap<>();
        try {
            connection.connect().login();
            Roster roster = Roster.getInstanceFor(connection);
            roster.reloadAndWait();
            for (RosterEntry entry : roster.getEntries()) {
                entries.put(entry.getJid().getLocalpartOrNull() == null ? entry.getJid().toString()
                        : entry.getJid().getLocalpartOrNull().toString(), entry);
            }
        } finally {
            connection.disconnect();
        }
        return entries;
    }
}
