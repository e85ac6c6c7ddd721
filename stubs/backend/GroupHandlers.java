// Stand-in for the app's back end: chat groups (create, members, details, invite, kick, quit, join
// by QR code) and group chat, which the server fans out over XMPP from the group's own JID.
package backend;

import com.google.gson.reflect.TypeToken;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class GroupHandlers {

    /** What a member has set in one group (State.Group.cards, by uid). */
    public static class Member {
        public String groupCard;
        public int msgRight;
        public long createTime;
    }

    /** Control message kinds the app's XmppMessageHandler knows (data.controlType). */
    static final int NOTICE = 1, NAME = 2, CARD = 3, MEMBERS = 4;

    /** Each group talks from its own XMPP account (number@domain), one connection per Backend. */
    private static final Map<Backend, Map<String, XMPPTCPConnection>> CONNECTIONS = new WeakHashMap<>();

    private GroupHandlers() {
    }

    static void register(Backend b) {
        b.on("createGroup", GroupHandlers::createGroup);
        b.on("listGroupMember", GroupHandlers::listGroupMember);
        b.on("getGroupWithMember", GroupHandlers::getGroupWithMember);
        b.on("setGroupInfo", GroupHandlers::setGroupInfo);
        b.on("setGroupNoDistrub", GroupHandlers::setGroupNoDisturb);
        b.on("setSelfGroupName", GroupHandlers::setSelfGroupName);
        b.on("inviteToGroup", GroupHandlers::inviteToGroup);
        b.on("kickoutGroup", GroupHandlers::kickoutGroup);
        b.on("quitGroup", GroupHandlers::quitGroup);
        b.on("addGroup", GroupHandlers::addGroup);
        b.on("sendGroupIm", GroupHandlers::sendGroupIm);
    }

    /** createGroup: group.creater, group.name, group.enterpriseId, group.members (JSON tids) -> Group. */
    static void createGroup(Call c) throws Exception {
        State state = c.backend.state();
        State.Account creator = state.accountByUid(String.valueOf(c.param("group.creater")));
        if (creator == null) {
            c.error(-1, "账号不存在");
            return;
        }
        State.Group group = new State.Group();
        int next = 20001;
        for (State.Group g : state.groups) {
            next = Math.max(next, Integer.parseInt(g.number) + 1);
        }
        group.number = String.valueOf(next);
        group.uid = next;
        group.name = c.param("group.name");
        group.creater = creator.uid;
        String enterpriseId = c.param("group.enterpriseId");
        group.enterpriseId = enterpriseId == null || enterpriseId.isEmpty() || "null".equals(enterpriseId)
                ? 0 : Integer.valueOf(enterpriseId);
        join(group, creator.uid);
        List<String> names = new ArrayList<>();
        for (String tid : tids(c, c.param("group.members"))) {
            State.Account account = state.accountByUid(tid);
            if (account != null && !group.members.contains(account.uid)) {
                join(group, account.uid);
                names.add(account.nick);
            }
        }
        state.groups.add(group);
        // The creator's app writes its own line; the others are told to load the new group.
        List<Integer> others = new ArrayList<>(group.members);
        others.remove((Integer) creator.uid);
        control(c.backend, group, others, creator, MEMBERS, creator.nick + "邀请" + String.join("、", names) + "加入群聊",
                String.valueOf(System.currentTimeMillis()));
        c.ok(groupJson(group, creator.uid), "Group");
    }

    /** listGroupMember (ShihuaApi and GroupApi): number -> [GroupMember]. */
    static void listGroupMember(Call c) {
        State.Group group = memberGroup(c);
        if (group != null) {
            c.ok(membersJson(c.backend.state(), group), "GroupMember");
        }
    }

    /** getGroupWithMember: number -> {group, groupMembers}; fails for whoever is not in the group. */
    static void getGroupWithMember(Call c) {
        State.Group group = memberGroup(c);
        if (group != null) {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("group", groupJson(group, c.caller().uid));
            result.put("groupMembers", membersJson(c.backend.state(), group));
            c.ok(result, "GroupWithMember");
        }
    }

    /** setGroupInfo: number, msgId, name (new name) and/or commonStr (new notice) -> number. */
    static void setGroupInfo(Call c) throws Exception {
        State.Group group = memberGroup(c);
        if (group == null) {
            return;
        }
        State.Account me = c.caller();
        String name = c.param("name");
        String notice = c.param("commonStr");
        if (name != null && !name.isEmpty()) {
            group.name = name;
            control(c.backend, group, group.members, me, NAME, name, c.param("msgId"));
        }
        if (notice != null) {
            group.notice = notice;
            group.noticeTime = String.valueOf(System.currentTimeMillis());
            control(c.backend, group, group.members, me, NOTICE, notice, c.param("msgId"));
        }
        c.ok(group.number);
    }

    /** setGroupNoDistrub: number, commonInt (1 no disturb, 0 notify) for the caller only. */
    static void setGroupNoDisturb(Call c) {
        State.Group group = memberGroup(c);
        if (group != null) {
            group.cards.get(c.caller().uid).msgRight = c.intParam("commonInt", 0);
            c.ok(group.number);
        }
    }

    /** setSelfGroupName: number, msgId, name: the caller's name in this group. */
    static void setSelfGroupName(Call c) throws Exception {
        State.Group group = memberGroup(c);
        if (group == null) {
            return;
        }
        State.Account me = c.caller();
        group.cards.get(me.uid).groupCard = c.param("name");
        control(c.backend, group, group.members, me, CARD, c.param("name"), c.param("msgId"));
        c.ok(group.number);
    }

    /** inviteToGroup: number, msgId, commonStr (JSON tids) -> Group. */
    static void inviteToGroup(Call c) throws Exception {
        State.Group group = memberGroup(c);
        if (group == null) {
            return;
        }
        State.Account me = c.caller();
        List<String> names = new ArrayList<>();
        for (String tid : tids(c, c.param("commonStr"))) {
            State.Account account = c.backend.state().accountByUid(tid);
            if (account != null && !group.members.contains(account.uid)) {
                join(group, account.uid);
                names.add(account.nick);
            }
        }
        if (names.isEmpty()) {
            c.error(-1, "没有可邀请的成员");
            return;
        }
        control(c.backend, group, group.members, me, MEMBERS, me.nick + "邀请" + String.join("、", names) + "加入群聊",
                c.param("msgId"));
        c.ok(groupJson(group, me.uid));
    }

    /** kickoutGroup: number, msgId, commonStr (JSON tids); only the group's lord may. -> Group. */
    static void kickoutGroup(Call c) throws Exception {
        State.Group group = memberGroup(c);
        if (group == null) {
            return;
        }
        State.Account me = c.caller();
        if (group.lord() != me.uid) {
            c.error(-2, "只有群主可以移除成员");
            return;
        }
        List<Integer> told = new ArrayList<>(group.members);
        List<String> names = new ArrayList<>();
        for (String tid : tids(c, c.param("commonStr"))) {
            State.Account account = c.backend.state().accountByUid(tid);
            if (account != null && account.uid != me.uid && group.members.remove((Integer) account.uid)) {
                group.cards.remove(account.uid);
                names.add(account.nick);
            }
        }
        // The removed are told too: reloading the group fails for them, so their app drops it.
        control(c.backend, group, told, me, MEMBERS, me.nick + "将" + String.join("、", names) + "移出群聊", c.param("msgId"));
        c.ok(groupJson(group, me.uid));
    }

    /** quitGroup: number, msgId -> 0. The last one out ends the group; a leaving lord hands over. */
    static void quitGroup(Call c) throws Exception {
        State.Group group = memberGroup(c);
        if (group == null) {
            return;
        }
        State.Account me = c.caller();
        boolean wasLord = group.lord() == me.uid;
        List<Integer> told = new ArrayList<>(group.members);
        group.members.remove((Integer) me.uid);
        group.cards.remove(me.uid);
        if (group.members.isEmpty()) {
            c.backend.state().groups.remove(group);
        } else if (wasLord) {
            group.lord = group.members.get(0);
        }
        // The one who quits is told too, as a kicked member is: reloading the group fails, so the app drops it.
        control(c.backend, group, told, me, MEMBERS, me.nick + "退出了群聊", c.param("msgId"));
        c.ok(0);
    }

    /** GroupApi addGroup (scanned QR code): number, msgId -> the Group, joined. */
    static void addGroup(Call c) throws Exception {
        State.Account me = c.caller();
        State.Group group = c.backend.state().group(c.param("number"));
        if (me == null || group == null) {
            c.error(-1, me == null ? "账号不存在" : "群不存在");
            return;
        }
        if (!group.members.contains(me.uid)) {
            join(group, me.uid);
            control(c.backend, group, group.members, me, MEMBERS, me.nick + "通过二维码加入群聊", c.param("msgId"));
        }
        c.ok(groupJson(group, me.uid), "Group");
    }

    /** sendGroupIm: number, msgId, commonStr (the app's message JSON) -> 0, sent to every member. */
    static void sendGroupIm(Call c) throws Exception {
        State.Group group = memberGroup(c);
        if (group == null) {
            return;
        }
        fanOut(c.backend, group, group.members, c.param("msgId"), c.param("commonStr"));
        c.ok(0);
    }

    // -------------------------------------------------------------------------------------------

    /** The group named by param.number when the caller is in it; otherwise answers the error. */
    private static State.Group memberGroup(Call c) {
        State.Account me = c.caller();
        State.Group group = c.backend.state().group(c.param("number"));
        if (me == null) {
            c.error(-1, "账号不存在");
        } else if (group == null) {
            c.error(-3, "群不存在");
        } else if (!group.members.contains(me.uid)) {
            c.error(-4, "您不在该群");
        } else {
            return group;
        }
        return null;
    }

    private static void join(State.Group group, int uid) {
        group.members.add(uid);
        Member member = new Member();
        member.createTime = System.currentTimeMillis() + group.members.size();
        group.cards.put(uid, member);
    }

    private static List<String> tids(Call c, String json) {
        if (json == null || json.isEmpty()) {
            return Collections.emptyList();
        }
        List<Object> list = c.backend.gson().fromJson(json, new TypeToken<List<Object>>() { }.getType());
        List<String> tids = new ArrayList<>();
        for (Object o : list) {
            // Gson reads bare numbers as doubles.
            tids.add(o instanceof Number ? String.valueOf(((Number) o).longValue()) : String.valueOf(o));
        }
        return tids;
    }

    /** A Group as the app reads it; msgRight is what the viewer set. Also used for listGroup. */
    static Map<String, Object> groupJson(State.Group group, int viewer) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("uid", group.uid);
        item.put("number", group.number);
        item.put("name", group.name);
        item.put("creater", group.creater);
        item.put("lord", group.lord());
        item.put("notice", group.notice);
        item.put("noticeTime", group.noticeTime);
        item.put("enterpriseId", group.enterpriseId == null ? 0 : group.enterpriseId);
        Member member = group.cards.get(viewer);
        item.put("msgRight", member == null ? 0 : member.msgRight);
        return item;
    }

    private static List<Map<String, Object>> membersJson(State state, State.Group group) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer uid : group.members) {
            State.Account account = state.accountByUid(String.valueOf(uid));
            Member member = group.cards.computeIfAbsent(uid, k -> new Member());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", uid);
            item.put("groupId", group.uid);
            item.put("terminalId", uid);
            item.put("nick", account == null ? null : account.nick);
            item.put("icon", account == null ? null : account.icon);
            item.put("groupCard", member.groupCard);
            item.put("memberRole", uid == group.lord() ? 1 : 0);
            item.put("msgRight", member.msgRight);
            item.put("createTime", member.createTime);
            list.add(item);
        }
        return list;
    }

    /** A control message (MsgBody2 type control) from the group to the given members. */
    private static void control(Backend backend, State.Group group, List<Integer> to, State.Account from, int type,
                                String text, String msgId) throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("from", from.tid());
        data.put("text", text);
        data.put("controlType", type);
        data.put("sendTime", String.valueOf(System.currentTimeMillis()));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("messageID", msgId);
        body.put("type", "control");
        body.put("data", data);
        fanOut(backend, group, to, msgId, backend.gson().toJson(body));
    }

    /**
     * Sends body as groupchat on thread ctrl_groupchat from number@domain to each member's full
     * JID; the stanza id is msgId, so the sender's own copy is recognised as already stored.
     */
    private static void fanOut(Backend backend, State.Group group, List<Integer> to, String msgId, String body)
            throws Exception {
        XMPPTCPConnection connection = groupConnection(backend, group);
        State.Settings settings = backend.state().settings;
        for (Integer uid : new ArrayList<>(to)) {
            Message message = new Message(JidCreate.from(uid + "@" + settings.xmppDomain + "/" + settings.xmppResource),
                    Message.Type.groupchat);
            if (msgId != null && !msgId.isEmpty()) {
                message.setStanzaId(msgId);
            }
            message.setThread("ctrl_groupchat");
            message.setBody(body);
            connection.sendStanza(message);
        }
    }

    /** Ends the groups' XMPP sessions of a stopped server. */
    static synchronized void close(Backend backend) {
        Map<String, XMPPTCPConnection> connections = CONNECTIONS.remove(backend);
        if (connections != null) {
            connections.values().forEach(XMPPTCPConnection::disconnect);
        }
    }

    private static synchronized XMPPTCPConnection groupConnection(Backend backend, State.Group group) throws Exception {
        Map<String, XMPPTCPConnection> connections = CONNECTIONS.computeIfAbsent(backend, k -> new LinkedHashMap<>());
        XMPPTCPConnection connection = connections.get(group.number);
        if (connection == null || !connection.isAuthenticated()) {
            State.Settings settings = backend.state().settings;
            String password = Backend.md5(group.number + settings.xmppBotPassword);
            backend.createXmppAccount(group.number, password);
            connection = new XMPPTCPConnection(backend.xmppConfig()
                    .setUsernameAndPassword(group.number, password)
                    .setResource("server")
                    .build());
            connection.connect().login();
            connections.put(group.number, connection);
        }
        return connection;
    }
}
