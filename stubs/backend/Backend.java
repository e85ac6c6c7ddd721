// Stand-in for the app's back end (its HTTP API server and the server side of its XMPP traffic):
// the endpoints the app's Retrofit interfaces call, answered from the state in backend.json.
package backend;

/*
 * HOW TO ADD AN ENDPOINT
 *   One handler class per area (LoginHandlers, GroupHandlers, PayHandlers, WorkbenchHandlers, ...)
 *   in this package, with a static register(Backend) that maps paths to methods:
 *       static void register(Backend b) {
 *           b.on("listGroup", GroupHandlers::listGroup);          // ShihuaApi/GroupApi/PayService: relative path
 *           b.on("apicenter/api/v1/enterprise/query", ...);      // absolute URL: its path without host
 *       }
 *       static void listGroup(Call c) {
 *           State.Account me = c.caller();                       // from param.refId
 *           if (me == null) { c.error(-1, "用户不存在"); return; }
 *           c.ok(result, "Group");                               // {code:0, desc, result, className}
 *       }
 *   then add ONE line "XxxHandlers.register(this);" to the constructor below. Parameters:
 *   c.param("terminal.phone") reads query, form or multipart field "param.terminal.phone" (or the
 *   name as given), c.file("file") a multipart file, c.header(..) a header. Answer from and change
 *   state() (State.java; add your collections there and starting values to backend.json), never
 *   with fixed replies. Server-side XMPP: createXmppAccount(tid, loginPwd) for a new account,
 *   sendXmpp(tid, "groupchat", "ctrl_groupchat", json) to push a message from the server's bot.
 *   Every request, whatever host the app names, reaches this server through the app's service
 *   address or, for the fixed hosts, GlobalConfiguration.fixedHostsAddress (its interceptor), so
 *   only the path matters.
 *
 * HOW A TEST STARTS IT
 *   Use com.draleto.shihua.testing.AppFixture (src/test/java), which starts a fresh Backend on a
 *   free port, points the app's service address and fixed hosts at it and logs in through
 *   LoginActivity. By hand:
 *       Backend backend = new Backend();          // fresh state from stubs/backend/backend.json
 *       backend.start(0);                         // 0 = a free port; backend.port() tells which
 *       ... backend.stop();
 *   XMPP needs ejabberd running: bash stubs/ejabberd.sh (idempotent). To run the server alone:
 *   java -cp <classes and class path> backend.Backend [port]
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpServer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public class Backend {

    /** Answers one request. */
    public interface Handler {
        void handle(Call call) throws Exception;
    }

    public static final String DATA_FILE = "stubs/backend/backend.json";

    private final Gson gson = new GsonBuilder().create();
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    /** Path -> how many requests for it have come in. */
    private final Map<String, Integer> requests = new LinkedHashMap<>();
    private final State state;
    private HttpServer server;
    private XMPPTCPConnection bot;

    /** Fresh state from {@link #DATA_FILE} (or the file named by -Dshihua.backend.data). */
    public Backend() {
        this(new File(System.getProperty("shihua.backend.data", DATA_FILE)));
    }

    public Backend(File dataFile) {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            state = gson.fromJson(reader, State.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile.getAbsolutePath(), e);
        }
        // One line per area.
        LoginHandlers.register(this);
        RegisterHandlers.register(this);
        ProfileHandlers.register(this);
        PayHandlers.register(this);
        FileHandlers.register(this);
        WorkbenchHandlers.register(this);
        ContactHandlers.register(this);
        ConferenceHandlers.register(this);
        GroupHandlers.register(this);
    }

    /**
     * Maps a path ("login", "apicenter/system/domain"; no leading slash needed) to a handler; a path ending in "/"
     * takes every path under it that has no handler of its own.
     */
    public void on(String path, Handler handler) {
        handlers.put(path.startsWith("/") ? path.substring(1) : path, handler);
    }

    public State state() {
        return state;
    }

    public Gson gson() {
        return gson;
    }

    /** "host:port" the app should use as its service address. */
    public String address() {
        return state.settings.host + ":" + port();
    }

    /** Starts on the port (0 = any free one) after creating the known accounts on ejabberd. */
    public Backend start(int port) throws IOException {
        for (State.Account account : state.accounts) {
            createXmppAccount(account.tid(), account.loginPwd());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            Handler handler = handlers.get(path);
            for (Map.Entry<String, Handler> prefix : handlers.entrySet()) {
                if (handler == null && prefix.getKey().endsWith("/") && path.startsWith(prefix.getKey())) {
                    handler = prefix.getValue();
                }
            }
            byte[] body;
            int status;
            String type = null;
            try {
                Call call = new Call(this, exchange, path);
                if (handler == null) {
                    call.raw(404, "no endpoint " + path);
                } else {
                    synchronized (this) {
                        requests.merge(path, 1, Integer::sum);
                        handler.handle(call);
                    }
                }
                status = call.status();
                body = call.replyBytes() != null ? call.replyBytes() : String.valueOf(call.reply()).getBytes(StandardCharsets.UTF_8);
                type = call.replyType();
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return this;
    }

    /** How many requests for the path ("apicenter/api/v1/employee/update") have come in. */
    public synchronized int requests(String path) {
        return requests.getOrDefault(path, 0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        GroupHandlers.close(this);
        if (bot != null) {
            bot.disconnect();
            bot = null;
        }
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The app's password hash (AppUtils.toPinyinLower): lower-case MD5 hex. */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain-TCP session on this back end's ejabberd, sending no presence; callers add user and resource. */
    XMPPTCPConnectionConfiguration.Builder xmppConfig() throws IOException {
        return XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(state.settings.xmppDomain)
                .setHostAddress(InetAddress.getByName(state.settings.host))
                .setPort(state.settings.xmppPort)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setSendPresence(false);
    }

    /**
     * Creates the XMPP account (in-band registration, open to loopback in stubs/ejabberd.yml);
     * an existing one is left as it is. Returns false when ejabberd can't be reached.
     */
    public boolean createXmppAccount(String user, String password) {
        XMPPTCPConnection connection = null;
        try {
            connection = new XMPPTCPConnection(xmppConfig().build());
            connection.connect();
            AccountManager manager = AccountManager.getInstance(connection);
            manager.sensitiveOperationOverInsecureConnection(true);
            manager.createAccount(Localpart.from(user), password);
            return true;
        } catch (XMPPException.XMPPErrorException e) {
            return e.getStanzaError().getCondition() == StanzaError.Condition.conflict;
        } catch (Exception e) {
            System.err.println("backend: no XMPP account " + user + ": " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Sends a message from the server's bot account to the account tid. type is a Message.Type
     * name ("chat", "normal", "groupchat"); groupchat goes to the app's resource, as ejabberd
     * drops groupchat sent to a bare JID. thread may be null.
     */
    public synchronized void sendXmpp(String tid, String type, String thread, String body) throws Exception {
        if (bot == null || !bot.isAuthenticated()) {
            createXmppAccount(state.settings.xmppBot, state.settings.xmppBotPassword);
            bot = new XMPPTCPConnection(xmppConfig()
                    .setUsernameAndPassword(state.settings.xmppBot, state.settings.xmppBotPassword)
                    .setResource("server").build());
            bot.connect().login();
        }
        Message.Type messageType = Message.Type.fromString(type);
        String to = tid + "@" + state.settings.xmppDomain
                + (messageType == Message.Type.groupchat ? "/" + state.settings.xmppResource : "");
        Message message = new Message(JidCreate.from(to), messageType);
        message.setThread(thread);
        message.setBody(body);
        bot.sendStanza(message);
    }

    public static void main(String[] args) throws Exception {
        Backend backend = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening on " + backend.address());
    }
}
