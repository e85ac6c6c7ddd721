// Stand-in for the app's back end (HTTP API server): the Me area. Profile fields, avatar, password,
// feedback, the privacy setting ("confirm before a team adds me") and the APK of the current version.
package backend;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.iqregister.AccountManager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ProfileHandlers {

    private ProfileHandlers() {
    }

    /** One message sent through feedback. */
    public static class Feedback {
        public int terminalId;
        public String msg;
        public String version;
        public String userContact;
    }

    /** A virtual-pet account (yo_point): its login name, plain password and pet; each login sets token. */
    static class Pet {
        String name;
        String password;
        String pet;
        String token;
    }

    /** Where getVersion's download URL points when backend.json names none. */
    static final String APK_PATH = "apk/shihua.apk";

    static void register(Backend b) {
        b.on("updateInfoByTag", ProfileHandlers::updateInfoByTag);
        b.on("uploadAvatar", ProfileHandlers::uploadAvatar);
        b.on("updatePasswrod", ProfileHandlers::updatePassword);
        b.on("feedback", ProfileHandlers::feedback);
        b.on("apicenter/api/v1/terminal/getProfile", ProfileHandlers::getProfile);
        b.on("apicenter/api/v1/terminal/updateProfile", ProfileHandlers::updateProfile);
        b.on(APK_PATH, ProfileHandlers::apk);
        b.on("apicenter/api/yo_point/login", ProfileHandlers::petLogin);
        b.on("yo_point/pet", ProfileHandlers::petPage);
    }

    /** POST updateInfoByTag: terminal.uid, commonStr (the field), terminal.<field> (its value). */
    static void updateInfoByTag(Call c) {
        State.Account account = c.backend.state().accountByUid(String.valueOf(c.param("terminal.uid")));
        String field = c.param("commonStr");
        String value = field == null ? null : c.param("terminal." + field);
        if (account == null) {
            c.error(-1, "账号不存在");
            return;
        }
        if (value == null) {
            c.error(-3, "参数错误");
            return;
        }
        switch (field) {
            case "nick":
                if (value.trim().isEmpty()) {
                    c.error(-3, "昵称不能为空");
                    return;
                }
                account.nick = value.trim();
                break;
            case "gender":
                try {
                    account.gender = Integer.valueOf(value.trim());
                } catch (NumberFormatException e) {
                    c.error(-3, "参数错误");
                    return;
                }
                break;
            case "avatar":
            case "icon":
                account.icon = value;
                break;
            default:
                c.error(-3, "不支持的字段 " + field);
                return;
        }
        c.ok(account.tid());
    }

    /**
     * multipart uploadAvatar: refId, part "file" -> the new icon path "/<file id>.png", which the app puts after
     * upload/user/icon/<uid> (served by FileHandlers' icon).
     */
    static void uploadAvatar(Call c) throws Exception {
        State.Account account = c.caller();
        if (account == null) {
            c.error(-1, "账号不存在");
            return;
        }
        int before = c.backend.state().files.size();
        FileHandlers.uploadFile(c);
        if (c.backend.state().files.size() > before) {
            account.icon = "/" + c.backend.state().files.get(before).id + ".png";
            c.ok(account.icon);
        }
    }

    /** POST updatePasswrod: refId, commonStr (old MD5), newPassword (new MD5). The old one must match. */
    static void updatePassword(Call c) {
        State.Account account = c.caller();
        String oldPwd = c.param("commonStr");
        String newPwd = c.param("newPassword");
        if (account == null) {
            c.error(-1, "账号不存在");
        } else if (oldPwd == null || !account.loginPwd().equalsIgnoreCase(oldPwd)) {
            c.error(-2, "旧密码错误");
        } else if (newPwd == null || newPwd.isEmpty()) {
            c.error(-3, "新密码不能为空");
        } else if (!changeXmppPassword(c.backend, account, newPwd.toLowerCase())) {
            c.error(-4, "修改密码失败");
        } else {
            // Only the hash travels; it stands in for the plain text from now on.
            account.loginPwdHash = newPwd.toLowerCase();
            c.ok(account.tid());
        }
    }

    /** Logs in to ejabberd as the account and changes its password there (in-band). */
    private static boolean changeXmppPassword(Backend backend, State.Account account, String newPwd) {
        XMPPTCPConnection connection = null;
        try {
            connection = new XMPPTCPConnection(backend.xmppConfig()
                    .setUsernameAndPassword(account.tid(), account.loginPwd())
                    .setResource("server-password").build());
            connection.connect().login();
            AccountManager manager = AccountManager.getInstance(connection);
            manager.sensitiveOperationOverInsecureConnection(true);
            manager.changePassword(newPwd);
            return true;
        } catch (Exception e) {
            System.err.println("backend: XMPP password of " + account.tid() + " not changed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** POST feedback: help.{terminalId, msg, version, userContact}. */
    static void feedback(Call c) {
        State.Account account = c.backend.state().accountByUid(String.valueOf(c.param("help.terminalId")));
        String msg = c.param("help.msg");
        if (account == null) {
            c.error(-1, "账号不存在");
            return;
        }
        if (msg == null || msg.trim().isEmpty()) {
            c.error(-3, "内容不能为空");
            return;
        }
        Feedback feedback = new Feedback();
        feedback.terminalId = account.uid;
        feedback.msg = msg;
        feedback.version = c.param("help.version");
        feedback.userContact = c.param("help.userContact");
        c.backend.state().feedback.add(feedback);
        c.ok(String.valueOf(c.backend.state().feedback.size()));
    }

    /** WorkbenchApi terminal/getProfile: terminalId -> {enabled}: whether a team must ask first. */
    static void getProfile(Call c) {
        State.Account account = c.backend.state().accountByUid(String.valueOf(c.param("terminalId")));
        if (account == null) {
            c.error(-1, "账号不存在");
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("enabled", Boolean.TRUE.equals(c.backend.state().confirmJoinEnterprise.get(account.uid)));
        c.ok(result);
    }

    /** WorkbenchApi terminal/updateProfile: terminalId, confirmJoinEnterprise. */
    static void updateProfile(Call c) {
        State.Account account = c.backend.state().accountByUid(String.valueOf(c.param("terminalId")));
        String agree = c.param("confirmJoinEnterprise");
        if (account == null) {
            c.error(-1, "账号不存在");
            return;
        }
        if (!"true".equals(agree) && !"false".equals(agree)) {
            c.error(-3, "参数错误");
            return;
        }
        c.backend.state().confirmJoinEnterprise.put(account.uid, Boolean.valueOf(agree));
        c.ok(account.tid());
    }

    /** The download URL of the current version: backend.json's, or this server's APK. */
    static String downUrl(Backend backend) {
        String url = backend.state().version.downUrl;
        return url != null && !url.isEmpty() ? url : "http://" + backend.address() + "/" + APK_PATH;
    }

    /** GET apk/shihua.apk: the package of the current version (its name and code, padded to size). */
    static void apk(Call c) {
        State.Version v = c.backend.state().version;
        byte[] head = ("shihua " + v.versionName + " (" + v.versionCode + ")\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] apk = new byte[64 * 1024];
        System.arraycopy(head, 0, apk, 0, head.length);
        c.bytes("application/vnd.android.package-archive", apk);
    }

    /** yo_point/login: appKey, timer, sign = md5(appSecret + name + password + timer), name, password (MD5) -> the pet page's URL. */
    static void petLogin(Call c) {
        State.Settings settings = c.backend.state().settings;
        String name = c.param("name");
        String password = c.param("password");
        if (!settings.appKey.equals(c.param("appKey"))
                || !Backend.md5(settings.appSecret + name + password + c.param("timer")).equalsIgnoreCase(String.valueOf(c.param("sign")))) {
            c.error(-100, "签名错误");
            return;
        }
        for (Pet pet : c.backend.state().pets) {
            if (pet.name.equals(name) && Backend.md5(pet.password).equalsIgnoreCase(password)) {
                pet.token = java.util.UUID.randomUUID().toString();
                c.ok("http://" + c.backend.address() + "/yo_point/pet?token=" + pet.token);
                return;
            }
        }
        c.error(-2, "账号或密码错误");
    }

    /** GET yo_point/pet?token=: the page of the pet whose account logged in with that token. */
    static void petPage(Call c) {
        for (Pet pet : c.backend.state().pets) {
            if (pet.token != null && pet.token.equals(c.param("token"))) {
                c.bytes("text/html; charset=utf-8", ("<html><head><title>" + pet.pet + "</title></head><body>"
                        + pet.pet + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return;
            }
        }
        c.error(-1, "请先登录");
    }
}
