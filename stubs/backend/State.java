// Stand-in for the app's back end (HTTP API server): the state it keeps, loaded from backend.json.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the server knows, first read from stubs/backend/backend.json, then changed by the handlers.
 * Handlers run one at a time on the server's thread, so they may read and change it freely.
 * Add the collections your area needs here (with their records below) and, if they have a
 * starting value, in backend.json.
 */
public class State {

    /** Where this server and its XMPP/SIP neighbours run: the replies point the app here. */
    public static class Settings {
        public String host = "127.0.0.1";
        public boolean inChina = true;
        public int xmppPort = 5222;
        public String xmppDomain = "im.shihua.test";
        public String xmppBot = "shihua-server";
        public String xmppBotPassword = "shihua-server-secret";
        /** The resource the app logs in with (XmppAccount). */
        public String xmppResource = "android";
        public int sipPort = 5060;
        /** The key WorkbenchApi requests are signed with (appKey, and sign = md5(appSecret + values + timer)). */
        public String appKey = "YOUR_APP_KEY";
        public String appSecret = "YOUR_APP_SECRET";
    }

    public static class Account {
        public int uid;
        public String phone;
        /** Plain text; the app sends (and XMPP/SIP use) its MD5 hex, see {@link Backend#md5}. */
        public String password;
        public String nick;
        public Integer gender;
        public String number95;
        /** The terminal's video-conference code, sent with the terminal at login (ApiParams sends it back on create). */
        public String zcode;
        /** The avatar uploaded, "/<file id>.png" (the app uploads its default one when it registers); null: none. */
        public String icon;
        public Integer enterpriseId;
        public List<Integer> boxes = new ArrayList<>();
        /** Set by signin/signout. */
        public boolean signedIn;
        public String token;
        public String sysInfo;

        /** The MD5 hex the app sent when it registered or reset the password (RegisterHandlers). */
        public String loginPwdHash;

        public String loginPwd() {
            return loginPwdHash != null ? loginPwdHash : Backend.md5(password);
        }

        public String tid() {
            return String.valueOf(uid);
        }
    }

    public static class Box {
        public int uid;
        public String name;
        public Integer enterpriseId;
        public Integer isActive;
        public String areaCode;
        public Integer fxoLines;
    }

    public static class Version {
        public int versionCode;
        public String versionName;
        public String description;
        public String downUrl;
        public boolean forceUpdate;
    }

    /** A chat group (GroupApi/ShihuaApi group endpoints). */
    public static class Group {
        public String number;
        public String name;
        public int creater;
        public Integer enterpriseId;
        public List<Integer> members = new ArrayList<>();
        /** Set by GroupHandlers: id, owner (null: the creator), notice, and each member's settings by uid. */
        public Integer uid, lord;
        public String notice, noticeTime;
        public Map<Integer, GroupHandlers.Member> cards = new LinkedHashMap<>();

        public int lord() {
            return lord != null ? lord : creater;
        }
    }

    /** A team; an account in members gets it in its login reply (and the workstation tab). */
    public static class Enterprise {
        public int uid;
        public String name;
        public Integer createTerminal;
        public List<Integer> members = new ArrayList<>();
        /** Team details and admins (WorkbenchHandlers). */
        public Long industryId, locationId;
        public String address, logo, contact, phone, description, createTime;
        public List<Integer> admins = new ArrayList<>();
    }

    /** A file stored by uploadFile (FileHandlers); its bytes are in the file at path. */
    public static class StoredFile {
        public int id;
        public String path;
        public int uploader;
    }

    public Settings settings = new Settings();
    /** listSystemConfig of the login reply, besides the entries built from {@link #settings}. */
    public Map<String, String> systemConfig = new LinkedHashMap<>();
    public Version version = new Version();
    public List<Box> boxes = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<Enterprise> enterprises = new ArrayList<>();
    /** Me area (ProfileHandlers): feedback received, and "a team must ask before adding me" by uid. */
    public List<ProfileHandlers.Feedback> feedback = new ArrayList<>();
    public Map<Integer, Boolean> confirmJoinEnterprise = new LinkedHashMap<>();
    /** Virtual-pet accounts (ProfileHandlers' yo_point). */
    public List<ProfileHandlers.Pet> pets = new ArrayList<>();
    public List<StoredFile> files = new ArrayList<>();
    /** Team area (WorkbenchHandlers): departments, staff, invitations, the sync log, industries, locations. */
    public WorkbenchHandlers.Teams teams = new WorkbenchHandlers.Teams();
    /** Register area (RegisterHandlers): the captcha last sent to each phone, and phones that passed it. */
    public Map<String, String> captchas = new LinkedHashMap<>();
    public List<String> verifiedPhones = new ArrayList<>();
    /** Pay area (PayHandlers): packages on offer, orders, rewards, and the pay/withdraw keys. */
    public List<PayHandlers.RoamingPackage> packages = new ArrayList<>();
    public List<PayHandlers.Order> orders = new ArrayList<>();
    public List<PayHandlers.Award> awards = new ArrayList<>();
    /** recommendProduct: numbers invited to the app (ContactHandlers). */
    public List<ContactHandlers.Invitation> invitations = new ArrayList<>();
    /** Video conferences (ConferenceHandlers). */
    public List<ConferenceHandlers.Conference> conferences = new ArrayList<>();
    public String alipayAppId;
    public String wxAppId;
    public String wxPartnerId;
    public String awardSignKey;

    public Account accountByPhone(String phone) {
        for (Account a : accounts) {
            if (a.phone != null && a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    public Account accountByUid(String uid) {
        for (Account a : accounts) {
            if (a.tid().equals(uid)) {
                return a;
            }
        }
        return null;
    }

    public Group group(String number) {
        for (Group g : groups) {
            if (g.number.equals(number)) {
                return g;
            }
        }
        return null;
    }

    public Box box(int uid) {
        for (Box b : boxes) {
            if (b.uid == uid) {
                return b;
            }
        }
        return null;
    }
}
