// Stand-in for the app's back end: logging in and out, the version check, the lists the login
// loads (invite statuses, groups), the in-China check and the service address lookup.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LoginHandlers {

    private LoginHandlers() {
    }

    static void register(Backend b) {
        b.on("login", LoginHandlers::login);
        b.on("signin", LoginHandlers::signin);
        b.on("signout", LoginHandlers::signout);
        b.on("getVersion", LoginHandlers::getVersion);
        b.on("listInviteStatus", LoginHandlers::listInviteStatus);
        b.on("listGroup", LoginHandlers::listGroup);
        b.on("ipInChina", LoginHandlers::ipInChina);
        b.on("apicenter/system/domain", LoginHandlers::systemDomain);
    }

    /** GET login: terminal.phone, terminal.loginPwd (MD5 hex) -> LoginResult. */
    static void login(Call c) {
        State.Account account = c.backend.state().accountByPhone(c.param("terminal.phone"));
        if (account == null) {
            c.error(-1, "账号不存在");
        } else if (!account.loginPwd().equalsIgnoreCase(String.valueOf(c.param("terminal.loginPwd")))) {
            c.error(-2, "密码错误");
        } else {
            c.ok(loginResult(c.backend, account));
        }
    }

    /** The LoginResult: terminal, system config, teams, boxes, buddies, invitations. */
    static Map<String, Object> loginResult(Backend backend, State.Account account) {
        State state = backend.state();
        State.Settings settings = state.settings;
        String sipAddr = settings.host + ":" + settings.sipPort;

        Map<String, Object> terminal = new LinkedHashMap<>();
        terminal.put("uid", account.uid);
        terminal.put("phone", account.phone);
        terminal.put("loginPwd", account.loginPwd());
        terminal.put("nick", account.nick);
        terminal.put("gender", account.gender);
        terminal.put("number95", account.number95);
        terminal.put("zcode", account.zcode);
        terminal.put("icon", account.icon);
        terminal.put("enterpriseId", account.enterpriseId);
        terminal.put("boxId", account.boxes.isEmpty() ? null : account.boxes.get(0));
        terminal.put("token", account.token);

        Map<String, String> config = new LinkedHashMap<>(state.systemConfig);
        config.put("ejabberAddr", settings.host + ":" + settings.xmppPort);
        config.put("ejabberDomain", settings.xmppDomain);
        config.put("TunnelServer", settings.host);
        config.put("outBoundAddr", sipAddr);
        config.put("foreignOutBoundAddr", sipAddr);
        List<Map<String, String>> listSystemConfig = new ArrayList<>();
        for (Map.Entry<String, String> e : config.entrySet()) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("key", e.getKey());
            item.put("value", e.getValue());
            listSystemConfig.add(item);
        }

        List<Map<String, Object>> listBox = new ArrayList<>();
        for (Integer uid : account.boxes) {
            State.Box box = state.box(uid);
            if (box == null) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", box.uid);
            item.put("name", box.name);
            item.put("enterpriseId", box.enterpriseId);
            item.put("isActive", box.isActive);
            item.put("areaCode", box.areaCode);
            item.put("fxoLines", box.fxoLines);
            item.put("externalAddr", sipAddr);
            item.put("listenAddr", sipAddr);
            item.put("natOutAddr", sipAddr);
            listBox.add(item);
        }

        List<Map<String, Object>> listEnterprise = new ArrayList<>();
        for (State.Enterprise enterprise : state.enterprises) {
            if (enterprise.members.contains(account.uid)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("uid", enterprise.uid);
                item.put("name", enterprise.name);
                item.put("createTerminal", enterprise.createTerminal);
                listEnterprise.add(item);
            }
        }

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("terminal", terminal);
        result.put("listSystemConfig", listSystemConfig);
        result.put("listEnterprise", listEnterprise);
        result.put("listBox", listBox);
        result.put("listRightsManagement", new ArrayList<>());
        result.put("listBuddy", new ArrayList<>());
        result.put("listInviteRequest", new ArrayList<>());
        return result;
    }

    /** POST signin: refId, captcha, token, sys_info, commonStr -> the session token. */
    static void signin(Call c) {
        State.Account account = c.caller();
        if (account == null) {
            c.error(-1, "账号不存在");
            return;
        }
        account.signedIn = true;
        account.sysInfo = c.param("sys_info");
        if (c.param("token") != null && !c.param("token").isEmpty()) {
            account.token = c.param("token");
        }
        c.ok(account.token != null ? account.token : account.tid());
    }

    /** GET signout: refId. */
    static void signout(Call c) {
        State.Account account = c.caller();
        if (account == null) {
            c.error(-1, "账号不存在");
            return;
        }
        account.signedIn = false;
        c.ok(account.tid());
    }

    /** GET getVersion: commonInt (platform), version (the app's code) -> the current Version. */
    static void getVersion(Call c) {
        State.Version v = c.backend.state().version;
        if (c.intParam("version", 0) >= v.versionCode) {
            // The app offers whatever succeeds; an app that is current gets the message instead.
            c.error(1, "已是最新版本");
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("versionCode", v.versionCode);
        result.put("versionName", v.versionName);
        result.put("description", v.description);
        result.put("downUrl", ProfileHandlers.downUrl(c.backend));
        result.put("forceUpdate", v.forceUpdate);
        c.ok(result);
    }

    /** GroupApi listInviteStatus: refId -> [InviteStatus] (no invitation is pending here yet). */
    static void listInviteStatus(Call c) {
        if (c.caller() == null) {
            c.error(-1, "账号不存在");
            return;
        }
        c.ok(new ArrayList<>(), "InviteStatus");
    }

    /** GroupApi listGroup: refId -> [Group] the caller is a member of. */
    static void listGroup(Call c) {
        State.Account me = c.caller();
        if (me == null) {
            c.error(-1, "账号不存在");
            return;
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (State.Group group : c.backend.state().groups) {
            if (group.members.contains(me.uid)) {
                groups.add(GroupHandlers.groupJson(group, me.uid));
            }
        }
        c.ok(groups, "Group");
    }

    /** PayService ipInChina -> 1 when the server places the caller in China, else 0. */
    static void ipInChina(Call c) {
        c.ok(c.backend.state().settings.inChina ? 1 : 0);
    }

    /** WorkbenchApi system/domain: header head_ip_host_name (the IP typed) -> the service address. */
    static void systemDomain(Call c) {
        String ip = c.header("head_ip_host_name");
        if (ip == null || !ip.equals(c.backend.state().settings.host)) {
            c.error(-1, "服务器地址不存在");
            return;
        }
        c.ok(c.backend.address());
    }
}
