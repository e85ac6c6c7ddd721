// Stand-in for the app's back end: teams (WorkbenchApi, apicenter/api/v1/...): industries and
// locations, teams and each member's default team, departments, staff, invitations, the sync log,
// and the ctrl_enterprise XMPP messages that tell the members when their team changes.
package backend;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request is signed: appKey is the server's, timer the client's clock in ms, and sign the
 * lower-case MD5 hex of appSecret + the endpoint's signed values (in order) + timer. The terminal
 * named by adminId/terminalId is the caller. Every change to a team goes into the sync log (its
 * syncUid grows by one) and is pushed to each member as {type:"synchronize", data:{syncType,
 * syncUid, ...}} on thread ctrl_enterprise; sync/get answers the entries after a syncUid.
 * Invitations and "you joined/left" notices come from the inviting/acting member's own JID, as the
 * app names the chat card after the sender.
 */
public final class WorkbenchHandlers {

    private static final String API = "apicenter/api/v1/";
    private static final long TIMER_WINDOW_MS = 10 * 60 * 1000L;

    /** An industry or a location: top level has parentId 0. */
    public static class Category {
        public long uid;
        public long parentId;
        public String name;
        public int sort;
    }

    /** A department. pid 0 = directly under the team. */
    public static class Organization {
        public long uid;
        public long pid;
        public long enterpriseId;
        public String name;
        public int sort = 50;
        public String createTime;
    }

    /** A member's card in a team. orgId 0 = directly under the team; role "2" = admin. */
    public static class Employee {
        public long terminalId;
        public long enterpriseId;
        public long orgId;
        public String name;
        public String position;
        public String address;
        public String role;
        public int sort = 50;
        public String createTime;
    }

    /** An invitation waiting for the invitee's confirmInvite. */
    public static class Invitation {
        public long enterpriseId;
        public int fromUid;
        public int toUid;
        public long orgId;
        public String name;
        public String position;
        public String address;
    }

    public static class SyncEntry {
        public long syncUid;
        public long enterpriseId;
        public Map<String, Object> data;
    }

    public static class Teams {
        public List<Category> industries = new ArrayList<>();
        public List<Category> locations = new ArrayList<>();
        public List<Organization> organizations = new ArrayList<>();
        public List<Employee> employees = new ArrayList<>();
        public List<Invitation> invitations = new ArrayList<>();
        public List<SyncEntry> syncLog = new ArrayList<>();
        /** Account uid -> the team it chose as default. */
        public Map<Integer, Integer> defaults = new LinkedHashMap<>();
        public long nextOrgId = 100;
        public long syncSeq;
    }

    private WorkbenchHandlers() {
    }

    static void register(Backend b) {
        b.on(API + "industry/load", c -> {
            if (signed(c, null) != null) {
                c.ok(teams(c).industries);
            }
        });
        b.on(API + "location/load", c -> {
            if (signed(c, null) != null) {
                c.ok(teams(c).locations);
            }
        });
        b.on(API + "enterprise/query", WorkbenchHandlers::queryEnterprises);
        b.on(API + "enterprise/create", WorkbenchHandlers::createEnterprise);
        b.on(API + "enterprise/update", WorkbenchHandlers::updateEnterprise);
        b.on(API + "enterprise/setDefault", WorkbenchHandlers::setDefault);
        b.on(API + "organization/load", WorkbenchHandlers::loadOrganizations);
        b.on(API + "organization/create", WorkbenchHandlers::createOrganization);
        b.on(API + "organization/update", WorkbenchHandlers::updateOrganization);
        b.on(API + "organization/delete", WorkbenchHandlers::deleteOrganization);
        b.on(API + "employee/invite", WorkbenchHandlers::inviteEmployees);
        b.on(API + "employee/confirmInvite", WorkbenchHandlers::confirmInvite);
        b.on(API + "employee/create", WorkbenchHandlers::createEmployee);
        b.on(API + "employee/update", WorkbenchHandlers::updateEmployee);
        b.on(API + "employee/delete", WorkbenchHandlers::deleteEmployees);
        b.on(API + "employee/move", WorkbenchHandlers::moveEmployees);
        b.on(API + "sync/get", WorkbenchHandlers::syncGet);
    }

    // ---- teams ----

    /** terminalId [, enterpriseId] -> the caller's teams (or that one), with its role and default flag. */
    static void queryEnterprises(Call c) {
        State.Account me = signed(c, "terminalId", "terminalId");
        if (me == null) {
            return;
        }
        String only = c.param("enterpriseId");
        List<Map<String, Object>> result = new ArrayList<>();
        for (State.Enterprise team : c.backend.state().enterprises) {
            if (team.members.contains(me.uid) && (only == null || only.equals(String.valueOf(team.uid)))) {
                result.add(enterpriseJson(c.backend.state(), team, me.uid));
            }
        }
        c.ok(result);
    }

    /** adminId, name [, industryId, locationId, address...] -> the new team; the caller is its admin. */
    static void createEnterprise(Call c) {
        State.Account me = signed(c, "adminId", "adminId", "name");
        if (me == null) {
            return;
        }
        String name = c.param("name");
        if (name == null || name.trim().isEmpty()) {
            c.error(-1, "请填写团队名称");
            return;
        }
        State state = c.backend.state();
        State.Enterprise team = new State.Enterprise();
        for (State.Enterprise e : state.enterprises) {
            team.uid = Math.max(team.uid, e.uid);
        }
        team.uid += 1;
        team.name = name.trim();
        team.createTerminal = me.uid;
        team.createTime = now();
        applyTeamFields(c, team);
        team.members.add(me.uid);
        team.admins.add(me.uid);
        state.enterprises.add(team);
        state.teams.defaults.putIfAbsent(me.uid, team.uid);
        if (me.enterpriseId == null) {
            me.enterpriseId = team.uid;
        }
        Employee card = new Employee();
        card.terminalId = me.uid;
        card.enterpriseId = team.uid;
        card.name = me.nick;
        card.role = "2";
        card.createTime = team.createTime;
        state.teams.employees.add(card);
        c.ok(enterpriseJson(state, team, me.uid));
    }

    /** adminId, enterpriseId, changed fields -> the team is changed and its members told (sync 1). */
    static void updateEnterprise(Call c) {
        State.Account me = signed(c, "adminId", "adminId", "enterpriseId");
        State.Enterprise team = me == null ? null : adminTeam(c, me);
        if (team == null) {
            return;
        }
        if (c.param("name") != null && !c.param("name").trim().isEmpty()) {
            team.name = c.param("name").trim();
        }
        applyTeamFields(c, team);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", team.uid);
        data.put("name", team.name);
        data.put("industryId", team.industryId);
        data.put("locationId", team.locationId);
        data.put("address", team.address);
        data.put("contact", team.contact);
        data.put("phone", team.phone);
        data.put("description", team.description);
        data.put("logo", team.logo);
        push(c.backend, team, 1, data);
        c.ok("ok");
    }

    /** terminalId, enterpriseId -> that team becomes the caller's default. */
    static void setDefault(Call c) {
        State.Account me = signed(c, "terminalId", "terminalId", "enterpriseId");
        State.Enterprise team = me == null ? null : memberTeam(c, me);
        if (team == null) {
            return;
        }
        c.backend.state().teams.defaults.put(me.uid, team.uid);
        me.enterpriseId = team.uid;
        c.ok("ok");
    }

    // ---- departments ----

    /** terminalId [, enterpriseId] -> {organizations, employees, maxSyncUid} of the caller's teams (or that one). */
    static void loadOrganizations(Call c) {
        State.Account me = signed(c, "terminalId", "terminalId");
        if (me == null) {
            return;
        }
        State state = c.backend.state();
        String only = c.param("enterpriseId");
        List<Organization> organizations = new ArrayList<>();
        List<Map<String, Object>> employees = new ArrayList<>();
        for (State.Enterprise team : state.enterprises) {
            if (!team.members.contains(me.uid) || (only != null && !only.equals(String.valueOf(team.uid)))) {
                continue;
            }
            for (Organization o : state.teams.organizations) {
                if (o.enterpriseId == team.uid) {
                    organizations.add(o);
                }
            }
            for (Employee e : state.teams.employees) {
                if (e.enterpriseId == team.uid) {
                    employees.add(employeeJson(c.backend, e));
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("organizations", organizations);
        result.put("employees", employees);
        result.put("maxSyncUid", state.teams.syncSeq);
        c.ok(result);
    }

    /** adminId, enterpriseId, name, pid [, sort] -> the new department (sync 2). */
    static void createOrganization(Call c) {
        State.Account me = signed(c, "adminId", "adminId", "enterpriseId", "name");
        State.Enterprise team = me == null ? null : adminTeam(c, me);
        if (team == null) {
            return;
        }
        String name = c.param("name");
        long pid = longParam(c, "pid", 0);
        if (name == null || name.trim().isEmpty()) {
            c.error(-1, "请填写部门名称");
            return;
        }
        if (pid != 0 && organization(c.backend.state(), team.uid, pid) == null) {
            c.error(-1, "上级部门不存在");
            return;
        }
        Organization o = new Organization();
        o.uid = c.backend.state().teams.nextOrgId++;
        o.pid = pid;
        o.enterpriseId = team.uid;
        o.name = name.trim();
        o.sort = c.intParam("sort", o.sort);
        o.createTime = now();
        c.backend.state().teams.organizations.add(o);
        push(c.backend, team, 2, organizationJson(o));
        c.ok(o);
    }

    /** adminId, enterpriseId, orgId [, name, sort, pid] (sync 3). */
    static void updateOrganization(Call c) {
        State.Account me = signed(c, "adminId", "adminId", "enterpriseId", "orgId");
        State.Enterprise team = me == null ? null : adminTeam(c, me);
        if (team == null) {
            return;
        }
        Organization o = organization(c.backend.state(), team.uid, longParam(c, "orgId", -1));
        if (o == null) {
            c.error(-1, "部门不存在");
            return;
        }
        long pid = longParam(c, "pid", o.pid);
        if (pid == o.uid || (pid != 0 && organization(c.backend.state(), team.uid, pid) == null)) {
            c.error(-1, "上级部门不存在");
            return;
        }
        if (c.param("name") != null && !c.param("name").trim().isEmpty()) {
            o.name = c.param("name").trim();
        }
        o.sort = c.intParam("sort", o.sort);
        o.pid = pid;
        push(c.backend, team, 3, organizationJson(o));
        c.ok("ok");
    }

    /** adminId, enterpriseId, orgId: only an empty department (no staff, no sub-departments) goes (sync 4). */
    static void deleteOrganization(Call c) {
        State.Account me = signed(c, "adminId", "adminId", "enterpriseId", "orgId");
        State.Enterprise team = me == null ? null : adminTeam(c, me);
        if (team == null) {
            return;
        }
        State state = c.backend.state();
        Organization o = organization(state, team.uid, longParam(c, "orgId", -1));
        if (o == null) {
            c.error(-1, "部门不存在");
            return;
        }
        for (Organization child : state.teams.organizations) {
            if (child.enterpriseId == team.uid && child.pid == o.uid) {
                c.error(-1, "请先删除下级部门");
                return;
            }
        }
        for (Employee e : state.teams.employees) {
            if (e.enterpriseId == team.uid && e.orgId == o.uid) {
                c.error(-1, "请先移除部门成员");
                return;
            }
        }
        state.teams.organizations.remove(o);
        push(c.backend, team, 4, organizationJson(o));
        c.ok("ok");
    }

    // ---- staff ----

    /**
     * adminId, enterpriseId, userList (phones or terminal ids, comma separated) [, orgId, name,
     * position, address] -> each registered non-member gets an invitation card from the caller.
     */
    static void inviteEmployees(Call c) {
        State.Account me = signed(c, "adminId", "adminId", "enterpriseId", "userList");
        State.Enterprise team = me == null ? null : memberTeam(c, me);
        if (team == null) {
            return;
        }
        State state = c.backend.state();
        List<State.Account> invitees = new ArrayList<>();
        for (String user : String.valueOf(c.param("userList")).split(",")) {
            State.Account to = state.accountByPhone(user.trim());
            to = to != null ? to : state.accountByUid(user.trim());
            if (to != null && !team.members.contains(to.uid) && !invitees.contains(to)) {
                invitees.add(to);
            }
        }
        if (invitees.isEmpty()) {
            c.error(-1, "没有可邀请的用户");
            return;
        }
        for (State.Account to : invitees) {
            Invitation invitation = null;
            for (Invitation i : state.teams.invitations) {
                if (i.enterpriseId == team.uid && i.toUid == to.uid) {
                    invitation = i;
                }
            }
            if (invitation == null) {
                invitation = new Invitation();
                state.teams.invitations.add(invitation);
            }
            invitation.enterpriseId = team.uid;
            invitation.fromUid = me.uid;
            invitation.toUid = to.uid;
            invitation.orgId = longParam(c, "orgId", 0);
            invitation.name = c.param("name") != null ? c.param("name") : to.nick != null ? to.nick : "";
            invitation.position = c.param("position") != null ? c.param("position") : "";
            invitation.address = c.param("address") != null ? c.param("address") : "";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fromUid", me.uid);
            data.put("enterpriseId", team.uid);
            data.put("orgId", invitation.orgId);
            data.put("name", invitation.name);
            data.put("position", invitation.position);
            data.put("address", invitation.address);
            data.put("content", me.nick + " 邀请你加入团队「" + team.name + "」");
            notice(c.backend, me, to.uid, "inviteEmployee", data);
        }
        c.ok("ok");
    }

    /** terminalId (the invitee), enterpriseId, fromId [, orgId, name, position, address] -> joins (sync 5). */
    static void confirmInvite(Call c) {
        State.Account me = signed(c, "terminalId", "terminalId", "enterpriseId", "fromId");
        if (me == null) {
            return;
        }
        State state = c.backend.state();
        Invitation invitation = null;
        for (Invitation i : state.teams.invitations) {
            if (String.valueOf(i.enterpriseId).equals(c.param("enterpriseId")) && i.toUid == me.uid
                    && String.valueOf(i.fromUid).equals(c.param("fromId"))) {
                invitation = i;
            }
        }
        State.Enterprise team = invitation == null ? null : enterprise(state, invitation.enterpriseId);
        if (team == null) {
            c.error(-1, "邀请已失效");
            return;
        }
        state.teams.invitations.remove(invitation);
        if (team.members.contains(me.uid)) {
            c.ok("ok");
            return;
        }
        long orgId = longParam(c, "orgId", invitation.orgId);
        join(c.backend, team, me, state.accountByUid(String.valueOf(invitation.fromUid)),
                c.param("name") != null ? c.param("name") : invitation.name,
                organization(state, team.uid, orgId) != null ? orgId : 0,
                c.param("position") != null ? c.param("position") : invitation.position,
                c.param("address") != null ? c.param("address") : invitation.address);
        c.ok("ok");
    }

    /** adminId, enterpriseId, name, phone [, orgId, position, address] -> the registered phone joins (sync 5). */
    static void createEmployee(Call c) {
        State.Account me = signed(c, "adminId", "adminId", "enterpriseId", "name", "phone");
        State.Enterprise team = me == null ? null : adminTeam(c, me);
        if (team == null) {
            return;
        }
        State state = c.backend.state();
        State.Account account = state.accountByPhone(c.param("phone"));
        if (account == null) {
            c.error(-1, "该手机号未注册");
            return;
        }
        if (team.members.contains(account.uid)) {
            c.error(-1, "该成员已在团队中");
            return;
        }
        long orgId = longParam(c, "orgId", 0);
        if (orgId != 0 && organization(state, team.uid, orgId) == null) {
            c.error(-1, "部门不存在");
            return;
        }
        Employee e = join(c.backend, team, account, me, c.param("name"), orgId, c.param("position"), c.param("address"));
        c.ok(employeeJson(c.backend, e));
    }

    /** adminId, terminalId, enterpriseId [, name, orgId, position, address, isAdmin] -> the updated card (sync 6). */
    static void updateEmployee(Call c) {
        State.Account me = signed(c, "adminId", "adminId", "terminalId", "enterpriseId");
        State.Enterprise team = me == null ? null : memberTeam(c, me);
        if (team == null) {
            return;
        }
        State state = c.backend.state();
        Employee e = employee(state, team.uid, longParam(c, "terminalId", -1));
        if (e == null) {
            c.error(-1, "成员不存在");
            return;
        }
        if (e.terminalId != me.uid && !team.admins.contains(me.uid)) {
            c.error(-2, "没有管理权限");
            return;
        }
        long orgId = longParam(c, "orgId", e.orgId);
        if (orgId != 0 && organization(state, team.uid, orgId) == null) {
            c.error(-1, "部门不存在");
            return;
        }
        e.orgId = orgId;
        e.name = c.param("name") != null ? c.param("name") : e.name;
        e.position = c.param("position") != null ? c.param("position") : e.position;
        e.address = c.param("address") != null ? c.param("address") : e.address;
        if (c.param("isAdmin") != null && team.admins.contains(me.uid)) {
            boolean admin = Boolean.parseBoolean(c.param("isAdmin"));
            team.admins.remove(Integer.valueOf((int) e.terminalId));
            if (admin) {
                team.admins.add((int) e.terminalId);
            }
            e.role = admin ? "2" : "1";
        }
        push(c.backend, team, 6, employeeJson(c.backend, e));
        c.ok(employeeJson(c.backend, e));
    }

    /** adminId, enterpriseId, tidList -> they leave the team (sync 7; each gets leaveEnterprise); answers the first removed card. */
    static void deleteEmployees(Call c) {
        State.Account me = signed(c, "adminId", "adminId", "enterpriseId", "tidList");
        State.Enterprise team = me == null ? null : adminTeam(c, me);
        if (team == null) {
            return;
        }
        State state = c.backend.state();
        List<Employee> gone = staff(c, state, team);
        if (gone == null) {
            return;
        }
        for (Employee e : gone) {
            if (e.terminalId == me.uid) {
                c.error(-1, "不能删除自己");
                return;
            }
        }
        for (Employee e : gone) {
            state.teams.employees.remove(e);
            team.members.remove(Integer.valueOf((int) e.terminalId));
            team.admins.remove(Integer.valueOf((int) e.terminalId));
            state.teams.defaults.remove((int) e.terminalId, team.uid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("enterpriseId", team.uid);
            data.put("logout", false);
            data.put("content", "你已被移出团队「" + team.name + "」");
            notice(c.backend, me, (int) e.terminalId, "leaveEnterprise", data);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enterpriseId", team.uid);
        data.put("tidList", c.param("tidList"));
        push(c.backend, team, 7, data);
        c.ok(employeeJson(c.backend, gone.get(0)));
    }

    /** adminId, enterpriseId, orgId (0 = the team itself), tidList (sync 8); answers the first moved card. */
    static void moveEmployees(Call c) {
        State.Account me = signed(c, "adminId", "adminId", "enterpriseId", "orgId", "tidList");
        State.Enterprise team = me == null ? null : adminTeam(c, me);
        if (team == null) {
            return;
        }
        State state = c.backend.state();
        long orgId = longParam(c, "orgId", -1);
        if (orgId != 0 && organization(state, team.uid, orgId) == null) {
            c.error(-1, "部门不存在");
            return;
        }
        List<Employee> moved = staff(c, state, team);
        if (moved == null) {
            return;
        }
        for (Employee e : moved) {
            e.orgId = orgId;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enterpriseId", team.uid);
        data.put("orgId", orgId);
        data.put("tidList", c.param("tidList"));
        push(c.backend, team, 8, data);
        c.ok(employeeJson(c.backend, moved.get(0)));
    }

    // ---- sync ----

    /** uid, terminalId -> {maxUid, data: the caller's teams' changes after uid}. */
    static void syncGet(Call c) {
        State.Account me = signed(c, "terminalId", "uid", "terminalId");
        if (me == null) {
            return;
        }
        State state = c.backend.state();
        long after = longParam(c, "uid", 0);
        List<Map<String, Object>> data = new ArrayList<>();
        for (SyncEntry entry : state.teams.syncLog) {
            State.Enterprise team = enterprise(state, entry.enterpriseId);
            if (entry.syncUid > after && team != null && team.members.contains(me.uid)) {
                data.add(entry.data);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("maxUid", Math.max(after, state.teams.syncSeq));
        result.put("data", data);
        c.ok(result);
    }

    // ---- helpers ----

    /**
     * Checks appKey, timer and sign like the real server: sign = md5(appSecret + the named values
     * + timer). Answers the error itself and returns null when the request is refused; else the
     * account named by the who parameter (or any non-null marker when who is null).
     */
    private static State.Account signed(Call c, String who, String... signedFields) {
        State.Settings settings = c.backend.state().settings;
        StringBuilder text = new StringBuilder(settings.appSecret);
        for (String field : signedFields) {
            text.append(c.param(field));
        }
        String timer = c.param("timer");
        long time;
        try {
            time = Long.parseLong(String.valueOf(timer));
        } catch (NumberFormatException e) {
            time = -1;
        }
        if (!settings.appKey.equals(c.param("appKey"))
                || Math.abs(System.currentTimeMillis() - time) > TIMER_WINDOW_MS
                || !Backend.md5(text.append(timer).toString()).equalsIgnoreCase(String.valueOf(c.param("sign")))) {
            c.error(-100, "签名错误");
            return null;
        }
        if (who == null) {
            return new State.Account();
        }
        State.Account account = c.backend.state().accountByUid(String.valueOf(c.param(who)));
        if (account == null) {
            c.error(-1, "用户不存在");
        }
        return account;
    }

    private static Teams teams(Call c) {
        return c.backend.state().teams;
    }

    private static State.Enterprise memberTeam(Call c, State.Account me) {
        State.Enterprise team = enterprise(c.backend.state(), longParam(c, "enterpriseId", -1));
        if (team == null || !team.members.contains(me.uid)) {
            c.error(-1, "团队不存在");
            return null;
        }
        return team;
    }

    private static State.Enterprise adminTeam(Call c, State.Account me) {
        State.Enterprise team = memberTeam(c, me);
        if (team != null && !team.admins.contains(me.uid)) {
            c.error(-2, "没有管理权限");
            return null;
        }
        return team;
    }

    /** The team's members named in tidList, or null (answered) when one is not a member. */
    private static List<Employee> staff(Call c, State state, State.Enterprise team) {
        List<Employee> list = new ArrayList<>();
        for (String tid : String.valueOf(c.param("tidList")).split(",")) {
            Employee e;
            try {
                e = employee(state, team.uid, Long.parseLong(tid.trim()));
            } catch (NumberFormatException ex) {
                e = null;
            }
            if (e == null) {
                c.error(-1, "成员不存在");
                return null;
            }
            list.add(e);
        }
        return list;
    }

    /** account joins team (its card, the members told with sync 5, and a joinEnterprise notice from by). */
    private static Employee join(Backend backend, State.Enterprise team, State.Account account, State.Account by,
            String name, long orgId, String position, String address) {
        State state = backend.state();
        Employee e = new Employee();
        e.terminalId = account.uid;
        e.enterpriseId = team.uid;
        e.orgId = orgId;
        e.name = name != null && !name.isEmpty() ? name : account.nick;
        e.position = position;
        e.address = address;
        e.role = "1";
        e.createTime = now();
        state.teams.employees.add(e);
        team.members.add(account.uid);
        state.teams.defaults.putIfAbsent(account.uid, team.uid);
        if (account.enterpriseId == null) {
            account.enterpriseId = team.uid;
        }
        push(backend, team, 5, employeeJson(backend, e));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enterpriseId", team.uid);
        data.put("content", "你已加入团队「" + team.name + "」");
        notice(backend, by != null ? by : account, account.uid, "joinEnterprise", data);
        return e;
    }

    private static void applyTeamFields(Call c, State.Enterprise team) {
        team.industryId = c.param("industryId") != null ? Long.valueOf(longParam(c, "industryId", 0)) : team.industryId;
        team.locationId = c.param("locationId") != null ? Long.valueOf(longParam(c, "locationId", 0)) : team.locationId;
        team.address = c.param("address") != null ? c.param("address") : team.address;
        team.contact = c.param("contact") != null ? c.param("contact") : team.contact;
        team.phone = c.param("phone") != null ? c.param("phone") : team.phone;
        team.description = c.param("description") != null ? c.param("description") : team.description;
        team.logo = c.param("logo") != null ? c.param("logo") : team.logo;
    }

    private static Map<String, Object> enterpriseJson(State state, State.Enterprise team, int uid) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uid", team.uid);
        json.put("name", team.name);
        json.put("ownerId", team.createTerminal);
        json.put("address", team.address);
        json.put("logo", team.logo);
        json.put("contact", team.contact);
        json.put("phone", team.phone);
        json.put("description", team.description);
        json.put("createTime", team.createTime);
        json.put("industryId", team.industryId != null ? team.industryId : 0L);
        json.put("locationId", team.locationId != null ? team.locationId : 0L);
        json.put("role", team.admins.contains(uid) ? "2" : "1");
        json.put("isDefault", Integer.valueOf(team.uid).equals(state.teams.defaults.get(uid)));
        return json;
    }

    private static Map<String, Object> organizationJson(Organization o) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uid", o.uid);
        json.put("pid", o.pid);
        json.put("enterpriseId", o.enterpriseId);
        json.put("name", o.name);
        json.put("sort", o.sort);
        json.put("createTime", o.createTime);
        return json;
    }

    /** The card as the app's Employee: the account's phone, nick, avatar, gender and 95 number with it. */
    private static Map<String, Object> employeeJson(Backend backend, Employee e) {
        State state = backend.state();
        State.Account account = state.accountByUid(String.valueOf(e.terminalId));
        Organization org = organization(state, e.enterpriseId, e.orgId);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("terminalId", e.terminalId);
        json.put("enterpriseId", e.enterpriseId);
        json.put("orgId", e.orgId);
        json.put("orgName", org != null ? org.name : null);
        json.put("name", e.name);
        json.put("position", e.position);
        json.put("address", e.address);
        json.put("role", e.role);
        json.put("sort", e.sort);
        json.put("createTime", e.createTime);
        if (account != null) {
            json.put("phone", account.phone);
            json.put("nick", account.nick);
            json.put("avatar", FileHandlers.iconUrl(backend, account));
            json.put("gender", account.gender == null ? null : String.valueOf(account.gender));
            json.put("number95", account.number95);
        }
        return json;
    }

    private static State.Enterprise enterprise(State state, long uid) {
        for (State.Enterprise e : state.enterprises) {
            if (e.uid == uid) {
                return e;
            }
        }
        return null;
    }

    private static Organization organization(State state, long enterpriseId, long uid) {
        for (Organization o : state.teams.organizations) {
            if (o.enterpriseId == enterpriseId && o.uid == uid) {
                return o;
            }
        }
        return null;
    }

    private static Employee employee(State state, long enterpriseId, long terminalId) {
        for (Employee e : state.teams.employees) {
            if (e.enterpriseId == enterpriseId && e.terminalId == terminalId) {
                return e;
            }
        }
        return null;
    }

    private static long longParam(Call c, String name, long fallback) {
        String value = c.param(name);
        try {
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Logs the change with the next syncUid and pushes it to every member (from the server's bot). */
    private static void push(Backend backend, State.Enterprise team, int syncType, Map<String, Object> data) {
        Teams teams = backend.state().teams;
        data.put("syncType", syncType);
        data.put("syncUid", ++teams.syncSeq);
        SyncEntry entry = new SyncEntry();
        entry.syncUid = teams.syncSeq;
        entry.enterpriseId = team.uid;
        entry.data = data;
        teams.syncLog.add(entry);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", "synchronize");
        body.put("data", data);
        for (Integer member : new ArrayList<>(team.members)) {
            try {
                backend.sendXmpp(String.valueOf(member), "groupchat", "ctrl_enterprise", backend.gson().toJson(body));
            } catch (Exception e) {
                System.err.println("backend: sync " + syncType + " not pushed to " + member + ": " + e);
            }
        }
    }

    /**
     * A ctrl_enterprise notice (inviteEmployee, joinEnterprise, leaveEnterprise) to one account,
     * sent from the acting member's own JID (resource "server"): the app shows it in the chat
     * with that member.
     */
    private static void notice(Backend backend, State.Account from, int toUid, String type, Map<String, Object> data) {
        State.Settings settings = backend.state().settings;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", type);
        body.put("data", data);
        XMPPTCPConnection connection = null;
        try {
            connection = new XMPPTCPConnection(backend.xmppConfig()
                    .setUsernameAndPassword(from.tid(), from.loginPwd())
                    .setResource("server")
                    .build());
            connection.connect().login();
            Message message = new Message(JidCreate.from(toUid + "@" + settings.xmppDomain + "/" + settings.xmppResource),
                    Message.Type.groupchat);
            message.setThread("ctrl_enterprise");
            message.setBody(backend.gson().toJson(body));
            connection.sendStanza(message);
        } catch (Exception e) {
            System.err.println("backend: " + type + " not sent to " + toUid + ": " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
