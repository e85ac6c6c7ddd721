// Stand-in for the app's back end (HTTP API server): finding accounts by phone, the SMS captcha
// (issued per phone and written to the log in place of the SMS), registering and resetting a password.
package backend;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.iqregister.AccountManager;

import java.io.File;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * getIdentifyingCode issues a 4-digit captcha for a phone (a new one replaces the old) and logs it;
 * vertifyIdentifyingCode checks it once and marks the phone verified; registerWithAvatar and
 * SetLoginNewPwd need that mark and use it up. Tests read the captcha from state().captchas.
 */
final class RegisterHandlers {

    private static final SecureRandom RANDOM = new SecureRandom();

    private RegisterHandlers() {
    }

    static void register(Backend b) {
        b.on("findTerminal", RegisterHandlers::findTerminal);
        b.on("getIdentifyingCode", RegisterHandlers::getIdentifyingCode);
        b.on("vertifyIdentifyingCode", RegisterHandlers::vertifyIdentifyingCode);
        b.on("registerWithAvatar", RegisterHandlers::registerWithAvatar);
        b.on("SetLoginNewPwd", RegisterHandlers::setLoginNewPwd);
    }

    /** GET findTerminal: commonStr (a phone, 95 number or uid), pageSize, pageIndex -> [Terminal]. */
    static void findTerminal(Call c) {
        String key = c.param("commonStr");
        List<Map<String, Object>> found = new ArrayList<>();
        for (State.Account a : c.backend.state().accounts) {
            if (key != null && (key.equals(a.phone) || key.equals(a.number95) || key.equals(a.tid()))) {
                found.add(terminal(a));
            }
        }
        int size = Math.max(1, c.intParam("pageSize", 20));
        int from = Math.min(found.size(), (Math.max(1, c.intParam("pageIndex", 1)) - 1) * size);
        c.ok(new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
    }

    /** What others may see of an account (no password). */
    static Map<String, Object> terminal(State.Account a) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("uid", a.uid);
        t.put("phone", a.phone);
        t.put("nick", a.nick);
        t.put("gender", a.gender);
        t.put("number95", a.number95);
        t.put("icon", a.icon);
        t.put("enterpriseId", a.enterpriseId);
        t.put("boxId", a.boxes.isEmpty() ? null : a.boxes.get(0));
        return t;
    }

    /** POST getIdentifyingCode: terminal.phone -> the phone the captcha went to. */
    static void getIdentifyingCode(Call c) {
        String phone = c.param("terminal.phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            c.error(-1, "手机号码有误");
            return;
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        c.backend.state().captchas.put(phone, code);
        c.backend.state().verifiedPhones.remove(phone);
        System.out.println("backend: SMS to " + phone + ": captcha " + code);
        c.ok(phone);
    }

    /** POST vertifyIdentifyingCode: smsIdentifyingCode.phone, .code -> the phone, once per captcha. */
    static void vertifyIdentifyingCode(Call c) {
        State state = c.backend.state();
        String phone = c.param("smsIdentifyingCode.phone");
        String code = state.captchas.get(phone);
        if (code == null || !code.equals(c.param("smsIdentifyingCode.code"))) {
            c.error(-1, "验证码错误");
            return;
        }
        state.captchas.remove(phone);
        if (!state.verifiedPhones.contains(phone)) {
            state.verifiedPhones.add(phone);
        }
        c.ok(phone);
    }

    /**
     * POST registerWithAvatar (multipart): query terminal.{phone, gender, loginPwd (MD5 hex), nick,
     * channelId}, part "file" the avatar -> LoginResult of the new account, also created on XMPP.
     */
    static void registerWithAvatar(Call c) throws Exception {
        State state = c.backend.state();
        String phone = c.param("terminal.phone");
        String loginPwd = c.param("terminal.loginPwd");
        String nick = c.param("terminal.nick");
        if (state.accountByPhone(phone) != null) {
            c.error(-1, "该手机号已经注册");
            return;
        }
        if (!state.verifiedPhones.remove(phone)) {
            c.error(-1, "请先验证手机号");
            return;
        }
        if (loginPwd == null || !loginPwd.matches("[0-9a-fA-F]{32}") || nick == null || nick.isEmpty()) {
            c.error(-1, "注册信息不完整");
            return;
        }
        State.Account account = new State.Account();
        for (State.Account a : state.accounts) {
            account.uid = Math.max(account.uid, a.uid + 1);
        }
        account.phone = phone;
        account.loginPwdHash = loginPwd.toLowerCase();
        account.nick = nick;
        account.gender = c.intParam("terminal.gender", 0);
        account.number95 = "95" + account.uid;
        account.zcode = "88" + account.uid;
        if (!state.boxes.isEmpty()) {
            account.boxes.add(state.boxes.get(0).uid);
        }
        byte[] avatar = c.file("file");
        if (avatar != null) {
            State.StoredFile stored = new State.StoredFile();
            stored.id = state.files.size() + 1;
            File file = File.createTempFile("shihua-avatar-", ".png");
            file.deleteOnExit();
            Files.write(file.toPath(), avatar);
            stored.path = file.getPath();
            stored.uploader = account.uid;
            state.files.add(stored);
            account.icon = "/" + stored.id + ".png";
        }
        if (!c.backend.createXmppAccount(account.tid(), account.loginPwd())) {
            c.error(-1, "即时通讯账号创建失败");
            return;
        }
        state.accounts.add(account);
        c.ok(LoginHandlers.loginResult(c.backend, account));
    }

    /** POST SetLoginNewPwd: terminal.phone, terminal.loginPwd (MD5 hex) -> LoginResult, XMPP too. */
    static void setLoginNewPwd(Call c) {
        State state = c.backend.state();
        String phone = c.param("terminal.phone");
        String loginPwd = c.param("terminal.loginPwd");
        State.Account account = state.accountByPhone(phone);
        if (account == null) {
            c.error(-1, "账号不存在");
            return;
        }
        if (loginPwd == null || !loginPwd.matches("[0-9a-fA-F]{32}")) {
            c.error(-1, "密码格式错误");
            return;
        }
        if (!state.verifiedPhones.remove(phone)) {
            c.error(-1, "请先验证手机号");
            return;
        }
        changeXmppPassword(c.backend, account.tid(), account.loginPwd(), loginPwd.toLowerCase());
        account.loginPwdHash = loginPwd.toLowerCase();
        c.ok(LoginHandlers.loginResult(c.backend, account));
    }

    /** Logs in as the user with the old password and sets the new one (XEP-0077). */
    private static void changeXmppPassword(Backend backend, String user, String oldPwd, String newPwd) {
        XMPPTCPConnection connection = null;
        try {
            connection = new XMPPTCPConnection(backend.xmppConfig()
                    .setUsernameAndPassword(user, oldPwd)
                    .setResource("reset")
                    .build());
            connection.connect().login();
            AccountManager manager = AccountManager.getInstance(connection);
            manager.sensitiveOperationOverInsecureConnection(true);
            manager.changePassword(newPwd);
        } catch (Exception e) {
            System.err.println("backend: XMPP password of " + user + " not changed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
