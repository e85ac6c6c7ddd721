/*
 * Base Smack-based XMPP client that moves one TCP connection through the ConnectionStatus states.
 * startConnect runs initConfiguration on an io thread, which yields init_config. On the main
 * thread it then calls initConnection, which builds the connection and registers every listener
 * and yields init_connect_complete, followed by loginAccount, which subclasses override to connect
 * and authenticate. The volatile connectionStatus is shared by these steps, the Smack connection
 * and reconnection callbacks, and reconnect(), which picks the next step from it. Incoming
 * one-to-one, carbon-copied, group-thread and enterprise-thread messages and delivery receipts are
 * handed to XmppMessageHandler, which also builds and sends outgoing messages.
 */
package com.welmerio.im.xmpp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.welmerio.im.bean.XmppAccount;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseSyncManager;

import timber.log.Timber;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.chat2.OutgoingChatMessageListener;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.filter.ThreadFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import org.jivesoftware.smackx.carbons.CarbonCopyReceivedListener;
import org.jivesoftware.smackx.carbons.CarbonManager;
import org.jivesoftware.smackx.carbons.packet.CarbonExtension;
import org.jivesoftware.smackx.delay.DelayInformationManager;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.simple.eventbus.EventBus;

public class XmppClient implements XmppService {

    /**
     * Seconds between automatic server pings, applied once the session is authenticated.
     */
    protected static int pingInterval = 60;

    /**
     * Socket connect timeout in milliseconds, put on the configuration builder.
     */
    protected static int connectTimeout = 5000;

    protected static int bufferSize = 2;

    protected final String tag = getClass().getSimpleName();

    /**
     * Null until initConnection builds it from connectionConfigBuilder; each successful
     * initConnection creates a new one.
     */
    protected XMPPTCPConnection connection;

    protected XMPPTCPConnectionConfiguration.Builder connectionConfigBuilder;

    protected XmppAccount account;

    /**
     * Volatile because it is written from the io scheduler, the main thread and Smack listener
     * threads, and read from any of them.
     */
    protected volatile ConnectionStatus connectionStatus;

    private XmppMessageHandler messageHandler;

    protected ReconnectionManager reconnectionManager;

    protected ChatManager chatManager;

    public XmppClient() {
        connectionStatus = ConnectionStatus.none;
        messageHandler = new XmppMessageHandler(this);
    }

    @Override
    public void reconnect() {
        // Chooses a recovery step from the current status. none and connectionClosedOnError reuse
        // the existing connection through connectInBackground. init_config first builds the
        // connection, then logs in. init_connect_complete and connect_exception only log in.
        // reconnectingIn also calls connectInBackground.
        switch (connectionStatus) {
            case none:
            case connectionClosedOnError:
                connectInBackground();
                break;
            case init_config:
                initConnection();
                loginAccount();
                break;
            case init_connect_complete:
            case connect_exception:
                loginAccount();
                break;
            case reconnectingIn:
                connectInBackground();
                break;
            // Nothing is done for these. In particular, configure_error only changes through
            // startConnect, because reconnect never rebuilds the configuration.
            case connected:
            case authenticated:
            case reconnectionSuccessful:
            case reconnectionFailed:
            case connectionClosed:
            case configure_error:
            default:
                break;
        }
    }


    /**
     * Runs connectAndLogin on an io thread. The callback never emits, so the drop strategy and the
     * buffer of 2 have no item to act on, and an exception from connect or login ends at
     * handleError.
     */
    public void connectInBackground() {
        Flowable.<String>create(emitter -> connectAndLogin(emitter)
                , BackpressureStrategy.DROP)
                .onBackpressureBuffer(2)
                .subscribeOn(Schedulers.io())
                .subscribe(XmppClient::handleResult, XmppClient::handleError);
    }

    /**
     * Calls login() with no arguments, which uses the username and password set on the
     * configuration builder in initConfiguration. Status changes here come only from the
     * connection and reconnection listeners.
     */
    private void connectAndLogin(FlowableEmitter emitter) throws Exception {
        connection.connect();
        connection.login();
        fetchOfflineMessages();
    }


    /**
     * No-op in the base class; the subclasses shown replace it with a guarded connect, login and
     * archive sync.
     */
    public void loginAccount() {}

    /**
     * Configuration, which resolves the host over the network, runs on io. Building the connection
     * and starting login run on the main thread after it.
     */
    public void startConnect() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                initConfiguration();
                Timber.tag(tag).w("已经连接");
                emitter.onNext("已经连接");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {

            @Override
            public void accept(String s) throws Exception {
                Timber.tag(tag).w("//2,创建TCP连接。");
                // Stops here when initConfiguration ended in configure_error.
                if (connectionStatus != ConnectionStatus.init_config) {
                    return;
                }
                initConnection();

                Timber.tag(tag).w("//3,连接。");
                // Stops when initConnection could not build the configuration.
                if (connectionStatus != ConnectionStatus.init_connect_complete) {
                    return;
                }
                loginAccount();
                Timber.tag(tag).w("//3,连接。+");
            }
        });
    }

    /**
     * An open connection is closed gracefully; otherwise instantShutdown tears it down without a
     * closing exchange. The status becomes none only when no exception is thrown, which sends a
     * later reconnect() to connectInBackground.
     */
    public void disconnect() {
        try {
            if (connection.isConnected()) {
                connection.disconnect();
            } else {
                connection.instantShutdown();
            }
            connectionStatus = ConnectionStatus.none;
        } catch (Exception e) {

        }
    }

    public XMPPTCPConnection getConnection() {
        return connection;
    }

    @Override
    public XmppAccount getAccount() {
        return account;
    }


    public void initConnection() {
        // Runs only straight after a successful initConfiguration; a build failure below turns the
        // status into configure_error.
        if (connectionStatus != ConnectionStatus.init_config) {
            return;
        }
        XMPPTCPConnectionConfiguration configuration = null;
        try {
            configuration = connectionConfigBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
            connectionStatus = ConnectionStatus.configure_error;
        }
        if (configuration == null) {
            return;
        }
        // Listeners and managers below are bound to this new connection instance, so they are
        // registered again each time a connection is built.
        connection = new XMPPTCPConnection(configuration);
        chatManager = ChatManager.getInstanceFor(connection);

        connection.addConnectionListener(new ConnectionStateListener());
        chatManager.addIncomingListener(new IncomingListener());
        chatManager.addOutgoingListener(new OutgoingListener());

        reconnectionManager = ReconnectionManager.getInstanceFor(connection);
        // Smack retries dropped connections by itself with randomly growing delays; the listener
        // below only mirrors its progress into connectionStatus.
        reconnectionManager.setReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.RANDOM_INCREASING_DELAY);
        reconnectionManager.enableAutomaticReconnection();
        reconnectionManager.addReconnectionListener(new ReconnectionListener() {
            @Override
            public void reconnectingIn(int seconds) {
                Timber.tag(account.getDomain() + " 重连中" + seconds);
                connectionStatus = ConnectionStatus.reconnectingIn;
            }

            @Override
            public void reconnectionFailed(Exception e) {
                Timber.tag(account.getDomain() + " 重连失败");
                Timber.w(account.getDomain() + e.getMessage());
                connectionStatus = ConnectionStatus.reconnectionFailed;
            }
        });

        // Message stanzas whose thread is ctrl_groupchat. They are registered as a synchronous
        // listener, so they are handled in arrival order.
        AndFilter messageGroupeFilter = new AndFilter(new StanzaTypeFilter(Message.class), new ThreadFilter("ctrl_groupchat"));
        StanzaListener groupStanzaListener = new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException, SmackException.NotLoggedInException {
                Message message = (Message) packet;
                // When the sender asked for a receipt, a read receipt goes out before the message
                // is processed.
                if (message.getExtension("request", "urn:xmpp:receipts") != null) {
                    Timber.tag("DeliveryReceipt:" + message.getExtensions());
                    messageHandler.sendReadReceipt(message);
                }
                // A groupchat type goes to group handling; any other type on this thread is passed
                // to dispatchDomainMessage.
                if (Message.Type.groupchat == message.getType()) {
                    //群聊消息
                    messageHandler.handleGroupMessage(message, false);
                } else {
                    //私聊消息
                    messageHandler.dispatchDomainMessage(message);
                }
            }
        };
        connection.addSyncStanzaListener(groupStanzaListener, messageGroupeFilter);


        registerEnterpriseListener();

        DeliveryReceiptManager deliveryReceiptManager = DeliveryReceiptManager.getInstanceFor(connection);
        // Every incoming receipt request gets an automatic reply, every outgoing message gets a
        // receipt request, and each receipt that arrives is passed to onMessageDelivered.
        deliveryReceiptManager.setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
        deliveryReceiptManager.autoAddDeliveryReceiptRequests();
        deliveryReceiptManager.addReceiptReceivedListener(new ReceiptReceivedListener() {
            @Override
            public void onReceiptReceived(Jid fromJid, Jid toJid, String receiptId, Stanza receipt) {
                Timber.d("DeliveryReceipt: Stanza receipt---> %s ", receipt.toString());
                messageHandler.onMessageDelivered(fromJid, toJid, receiptId, receipt);
            }
        });

        // Set only after all listeners are in place, since loginAccount's guard depends on this
        // value. The event is posted with value 0 before any connect or login has happened.
        connectionStatus = ConnectionStatus.init_connect_complete;
        if (this instanceof RosterXmppClient) {
            EventBus.getDefault().post(0, "LOGIN_SUCCESS");
        }

        Timber.tag(tag).w("//2,创建TCP连接。----");
    }


    /**
     * Handles message stanzas on the ctrl_enterprise thread. Their body is a JSON object whose
     * type field picks the action and whose data field carries the payload.
     */
    private void registerEnterpriseListener() {

        AndFilter filter = new AndFilter(new StanzaTypeFilter(Message.class), new ThreadFilter("ctrl_enterprise"));

        StanzaListener groupStanzaListener = new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException, SmackException.NotLoggedInException {
                Message message = (Message) packet;
                if (message.getExtension("request", "urn:xmpp:receipts") != null) {
                    Timber.tag("DeliveryReceipt:" + message.getExtensions());
                    messageHandler.sendReadReceipt(message);
                }
                String body = message.getBody();
                Timber.tag("xmpp-sync").i(message.getBody());
                JSONObject object = JSON.parseObject(body);
                String type = object.getString("type");
                // synchronize and leaveEnterprise act only when the stanza has no XEP-0203 delay
                // element, so archived or offline copies do not trigger them again. inviteEmployee
                // and joinEnterprise are handled in either case.
                if ("synchronize".equals(type)) {
                    try {
                        if (DelayInformationManager.getDelayInformation(message) == null) {
                            String data = object.getString("data");
                            Timber.tag("xmpp-sync").i(data);
                            EnterpriseSyncManager.getInstance().onSyncMessage(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("inviteEmployee".equals(type)) {
                    messageHandler.handleInviteEmployee(message);
                } else if ("joinEnterprise".equals(type)) {
                    messageHandler.handleJoinEnterprise(message);
                } else if ("leaveEnterprise".equals(type)) {
                    if (DelayInformationManager.getDelayInformation(message) == null) {
                        String data = object.getString("data");
                        Timber.tag("xmpp-sync").i(data);
                        EnterpriseSyncManager.getInstance().onExitEnterprise(data);
                    }
                }
            }
        };
        connection.addSyncStanzaListener(groupStanzaListener, filter);


    }


    public void initConfiguration() {
        // Sets Smack's global reply timeout to 6000 ms, which affects every connection in the
        // process.
        SmackConfiguration.setDefaultReplyTimeout(6000);
        try {
            Timber.tag(tag).w(account.toString());
            InetAddress inetAddress = InetAddress.getByName(account.getHost());
            // Resolves the host once, then wraps the raw address with the XMPP domain as its host
            // name. getByAddress does no lookup, so the connection uses this IP while the address
            // carries the domain name.
            inetAddress = InetAddress.getByAddress(account.getDomain(), inetAddress.getAddress());
            connectionConfigBuilder = XMPPTCPConnectionConfiguration.builder()
                    .setHostAddress(inetAddress)
                    .setPort(account.getPort())
                    .setXmppDomain(account.getDomain())
                    .setCompressionEnabled(false)
                    .setSendPresence(true)
                    .setResource(account.getResourceName())
                    .setUsernameAndPassword(account.getUsername(), account.getPassword())
                    .setConnectTimeout(connectTimeout)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible);
            connectionStatus = ConnectionStatus.init_config;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an unknown host, leaves configure_error, and startConnect
            // then stops before building a connection.
            connectionStatus = ConnectionStatus.configure_error;
        }
    }

    @Override
    public boolean sendMessage(SHMessage shMessage) {
        // Only an authenticated session may send. Otherwise the user sees a short toast and false
        // is returned without calling the handler.
        if (!connection.isAuthenticated()) {
            ToastUtils.showShort("网络未连接,无法发送");
            return false;
        }
        return messageHandler.sendChatMessage(shMessage);
    }


    @Override
    public void sendCommand(String to,  int chatType) {
        // Only records the current chat target and chat type in the message handler; nothing is
        // sent here.
        messageHandler.setCurrentChat(to, chatType);
    }


    @Override
    public String saveMessage(SHMessage shMessage) {
        // Builds and returns the message's JSON form; no storage happens in this method.
        return messageHandler.buildMessageJson(shMessage);
    }

    @Override
    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * Registered on ChatManager but has no effect on outgoing messages.
     */
    class OutgoingListener implements OutgoingChatMessageListener {
        @Override
        public void newOutgoingMessage(EntityBareJid to, Message message, Chat chat) {}
    }

    /**
     * One-to-one chat messages from ChatManager; fromSelf is false because they come from another
     * user.
     */
    class IncomingListener implements IncomingChatMessageListener {
        @Override
        public void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {
            try {
                if (message.getExtension("request", "urn:xmpp:receipts") != null) {
                    Timber.tag("DeliveryReceipt:" + message.getExtensions());
                    messageHandler.sendReadReceipt(message);
                }
                messageHandler.handlePersonalMessage(message, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Added in authenticated only when the server supports carbons. A sent direction means a copy
     * of a message this account sent from another resource, so it is handled as fromSelf.
     */
    class CarbonListener implements CarbonCopyReceivedListener {
        @Override
        public void onCarbonCopyReceived(CarbonExtension.Direction direction, Message message, Message message1) {
            try {
                if (message.getExtension("request", "urn:xmpp:receipts") != null) {
                    Timber.tag("DeliveryReceipt:" + message.getExtensions());
                    messageHandler.sendReadReceipt(message);
                }
                boolean fromSelf = direction.equals(CarbonExtension.Direction.sent);
                messageHandler.handlePersonalMessage(message, fromSelf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连接监听
     */
    class ConnectionStateListener implements ConnectionListener {

        /**
         * Shadows the outer tag field with this inner class's own name.
         */
        private final String tag = getClass().getSimpleName();

        /**
         * One listener object per connection listener, reused each time authentication succeeds.
         */
        private final CarbonListener carbonListener = new CarbonListener();

        @Override
        public void connected(XMPPConnection connection) {
            Timber.tag(account.getDomain() + " 已连接上服务器");
            connectionStatus = ConnectionStatus.connected;
        }

        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
            Timber.tag(account.getDomain() + " 已认证");
            // The status is set before pinging, so a ping or carbons error below does not undo it.
            connectionStatus = ConnectionStatus.authenticated;
            try {
                PingManager pingManager = PingManager.getInstanceFor(connection);
                pingManager.pingMyServer();
                // Sends one ping now, then sets the periodic interval in seconds.
                pingManager.setPingInterval(pingInterval);

                CarbonManager carbonManager = CarbonManager.getInstanceFor(connection);
                if (carbonManager.isSupportedByServer()) {
                    carbonManager.enableCarbonsAsync(null);
                    carbonManager.addCarbonCopyReceivedListener(carbonListener);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void connectionClosed() {
            Timber.d(tag, account.getDomain() + " 连接已关闭");
            connectionStatus = ConnectionStatus.connectionClosed;
            // The value that remains is none, which makes reconnect() use connectInBackground.
            connectionStatus = ConnectionStatus.none;
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            Timber.w(account.getDomain() + " 关闭连接发生错误" + e.getMessage());
            e.printStackTrace();
            connectionStatus = ConnectionStatus.connectionClosedOnError;

            // Five seconds after the error, loginAccount runs. The subclass versions shown proceed
            // only if the status is init_connect_complete by then.
            Flowable.just(1)
                    .delay(5, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer o) throws Exception {
                            loginAccount();
                        }
                    });
        }
    }

    /**
     * Empty result and error sinks for connectInBackground.
     */
    private static void handleResult(String s) throws Exception {
    }

    private static void handleError(Throwable e) throws Exception {
    }

    /**
     * Called right after login on each login path shown here; the handler starts the archive sync.
     */
    public void fetchOfflineMessages() {
        messageHandler.startMamSync();
    }

    /**
     * States of the connection life cycle. Each carries a readable description for display or
     * logs.
     */
    public enum ConnectionStatus {
        none("start..."),
        init_config("初始化配置"),
        init_connect_complete("初始化连接"),
        connect_exception("连接异常"),
        configure_error("configure_error"),
        connected("xmpp 已连接上服务器"),
        authenticated("xmpp 已认证"),
        connectionClosed("xmpp 连接已关闭"),
        connectionClosedOnError("xmpp 关闭连接发生错误"),
        reconnectionSuccessful("xmpp 重连成功"),
        reconnectingIn("xmpp 重连中"),
        reconnectionFailed("xmpp 重连失败");

        private String description;

        public String getDescription() {
            return description;
        }

        ConnectionStatus(String description) {
            this.description = description;
        }
    }
}
