/*
 * Bridges a Smack roster, on the connection supplied by RosterXmppClient, to the app's local
 * subscribe-status records and UI events. The constructor sets the roster to manual subscription
 * mode, so incoming subscribe presences go to SubscribeRequestListener. That listener stores a
 * SubscribeStatus through DbService and refreshes it from RemoteApi. It auto-approves when the
 * user already subscribes to the sender or has a pending outgoing request. Otherwise it raises a
 * UI event, a badge count and a notification. Outgoing actions send presences or roster IQs
 * directly on the connection, addContact only records an invite locally, and the read methods
 * return those same DbService records.
 */
package com.welmerio.im.xmpp;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.welmerio.data.DataManager;
import com.welmerio.domain.InviteStatus;
import com.welmerio.domain.Terminal;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SubscribeStatus;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.model.api.CallbackObserver;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.mvp.f_common.model.common.NotificationHelper;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;

import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.PresenceEventListener;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterLoadedListener;
import org.jivesoftware.smack.roster.SubscribeListener;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.FullJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.simple.eventbus.EventBus;
import timber.log.Timber;

/**
 * SubscriptionManager implementation
 * <p>
 * This class provides functionality to manage Xmpp's rosters.
 */
public class XmppRosterManager implements SubscriptionManager, RosterLoadedListener {

    /**
     * Supplies the connection and the account domain that findJid uses. The connection and roster
     * are read from it once, in the constructor, and kept in the fields below.
     */
    private RosterXmppClient xmppService;
    private AbstractXMPPConnection connection;
    private Roster roster;


    /**
     * Requires xmppService to already hold a connection, because the roster is bound to it here.
     * Both this object and the contact data are registered for roster-load callbacks. Manual mode
     * keeps Smack from answering subscribe requests by itself, which leaves
     * SubscribeRequestListener and answerSubscription to do it.
     */
    public XmppRosterManager(RosterXmppClient xmppService) {
        this.xmppService = xmppService;
        this.connection = xmppService.getConnection();
        this.roster = Roster.getInstanceFor(connection);
        roster.addRosterLoadedListener(this);
        roster.addRosterLoadedListener(DataManager.getInstance().getImContactData());
        roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
        roster.addPresenceEventListener(new RosterPresenceListener());
        roster.addSubscribeListener(new SubscribeRequestListener());
    }
    /**
     * This object does nothing on a failed load: there is no retry and no log.
     */
    @Override
    public void onRosterLoadingFailed(Exception exception) {

    }

    /**
     * Attaches the contact data as a roster listener each time the roster finishes loading, so it
     * receives entry changes only after a load has completed.
     */
    @Override
    public void onRosterLoaded(Roster roster1) {

        roster1.addRosterListener(DataManager.getInstance().getImContactData());
    }
    /**
     * Sends a roster set IQ with one item for jid, named alias and placed in each non-blank group,
     * then blocks until the server replies or the wait times out. Example: groups {"Work", " ",
     * null} adds only "Work", and a null array adds no groups. jid must be a BareJid because of
     * the cast; a ClassCastException, a timeout or an error reply is caught and only printed.
     */
    @Override
    public void addContactToGroups(Jid jid, String alias,String[] groups) {
        try {
            // call Smack's roster
            RosterPacket rosterPacket = new RosterPacket();
            rosterPacket.setType(IQ.Type.set);
            RosterPacket.Item item = new RosterPacket.Item((BareJid) jid, alias);
            if (groups != null) {
                for (String groupName : groups) {
                    if (groupName != null && groupName.trim().length() > 0) item.addGroupName(groupName);
                }
            }
            rosterPacket.addRosterItem(item);
            connection.createStanzaCollectorAndSend(rosterPacket).nextResultOrThrow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Approve sends subscribed; any other answer, null included, sends unsubscribed, which denies
     * the request. Send errors are only printed.
     */
    @Override
    public void answerSubscription(Jid jid, SubscribeListener.SubscribeAnswer answer) {
        try {
            Presence response;
            if (answer == SubscribeListener.SubscribeAnswer.Approve) {
                response = new Presence(Presence.Type.subscribed);
            } else {
                response = new Presence(Presence.Type.unsubscribed);
            }
            response.setTo(jid);
            connection.sendStanza(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a subscribe presence to jid with message as its status text. The roster entry itself
     * is not changed, and send failures are only printed.
     */
    @Override
    public void setContactAlias(Jid jid, String message) {
        try {
            Presence subscribe = new Presence(Presence.Type.subscribe);
            subscribe.setStatus(message);
            subscribe.setTo(jid);
            connection.sendStanza(subscribe);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns only the records flagged as requests from others; getUnreadCount and the badge count
     * are drawn from this list.
     */
    @Override
    public List<SubscribeStatus> getSubscribeStatuses() {
        return DbService.getSubscribeStatusesByRequest(true);
    }
    @Override
    public List<SubscribeStatus> getPendingSubscribes() {
        return DbService.getSubscribeStatuses();
    }

    /**
     * Counts request records not yet read. Example: three requests with isRead false, true and
     * false give 2.
     */
    @Override
    public int getUnreadCount() {
        int count = 0;
        for (SubscribeStatus status : getSubscribeStatuses()) {
            if (!status.getIsRead()) {
                count++;
            }
        }
        return count;
    }
    /**
     * Sends unsubscribe first, then removes the roster entry if one exists for the bare JID, then
     * deletes the local subscribe record found by the unescaped JID. An exception at any step
     * skips the later ones and is only printed.
     */
    @Override
    public void deleteContact(Jid mJid) {
        try {
            Presence response = new Presence(Presence.Type.unsubscribe);
            response.setTo(mJid);
            connection.sendStanza(response);
            RosterEntry entry = roster.getEntry(mJid.asBareJid());
            if (entry != null) {
                roster.removeEntry(entry);
            }
            saveSubscribeStatus(DbService.getSubscribeStatusByJid(mJid.asUnescapedString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes the given record through DbService.deleteSubscribeStatus; deleteContact passes it
     * the record for the JID being removed.
     */
    public void saveSubscribeStatus(SubscribeStatus subscribeStatus) {
        DbService.deleteSubscribeStatus(subscribeStatus);
    }



    /**
     * Sends nothing to the server. It appends an InviteStatus to the in-memory invite list, from
     * the user's own uid to tid, stamped with the current time in milliseconds and carrying
     * nickname as its status. It then posts an added event on the recyclerviewactivity tag. tid
     * must be numeric, because Integer.parseInt throws NumberFormatException otherwise and nothing
     * here catches it.
     */
    @Override
    public void addContact(String tid, String nickname) {
        Terminal self = DataManager.getInstance().getCommonData().getSelfTerminal();
        InviteStatus status = new InviteStatus();
        status.setFrom(self.getUid());
        status.setTo(Integer.parseInt(tid));
        status.setTime(new Date().getTime());
        status.setStatus(nickname);
        DataManager.getInstance().getCommonData().getInviteStatuses().add(status);
        Message msg = new Message();
        RecyclerViewEventBus eventBus = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.added,null);
        msg.obj = eventBus;//邀请加入好友成功通知
        EventBus.getDefault().post(msg,"recyclerviewactivity");
    }


    /**
     * Builds tid@domain from the account's domain; for example, tid 1001 gives a bare JID with
     * local part 1001. Returns null if the account lookup or JID parsing throws.
     */
    @Override
    public Jid findJid(String tid) {
        BareJid bareJid;
        try {
            bareJid = JidCreate.bareFrom(tid + "@" + xmppService.getAccount().getDomain());
        } catch (Exception e) {
            e.printStackTrace();
            bareJid = null;
        }
        return bareJid;
    }
    @Override
    public Roster getRoster() {
        return roster;
    }

    /**
     * Handles incoming subscribe presences. processSubscribe returns null on every path, which
     * tells Smack that this listener gives no answer; any approval goes out separately through
     * answerSubscription.
     */
    class SubscribeRequestListener implements SubscribeListener {

        @Override
        public SubscribeAnswer processSubscribe(final Jid from, Presence subscribeRequest) {
            // TODO 是否要做在此处亲自操作加好友？
            RosterEntry entry = roster.getEntry((BareJid) from);
            // 记录从哪个帐号收到了订阅请求
            Timber.tag("Roster_subscribeRequest").d("Request----  from:%s\ttype:%s\tstatus:%s", subscribeRequest.getFrom(), subscribeRequest.getType(), subscribeRequest.getStatus());

            // The local part is the tid key for both the UserInfo lookup and the remote user
            // lookup.
            String tid = getLocalPart(from);

            // isRequest true places the record in getSubscribeStatuses, the list the unread and
            // badge counts come from.
            final SubscribeStatus subscribeStatus = new SubscribeStatus();
            subscribeStatus.setTid(tid);
            subscribeStatus.setJid(from.asUnescapedString());
            subscribeStatus.setIsPending(false)
                    .setItemType(RosterPacket.ItemType.none.name())
                    .setInfo(subscribeRequest.getStatus())
                    .setIsRequest(true);

            // A known local user supplies name and avatar. Otherwise the tid is used as the name
            // and a default avatar is set; the remote callback later replaces both.
            UserInfo managed = DbService.getUserInfo(subscribeStatus.getTid());
            if (managed != null) {
                subscribeStatus.setName(managed.getName()).setAvatar(managed.getAvatarUrl());
            } else {
                subscribeStatus.setName(subscribeStatus.getTid());
                subscribeStatus.setAvatar("http://media.example/1");
            }
            // Saved before the remote call and before notifySubscribeRequest, so the unread count
            // computed there already includes this request.
            DbService.saveSubscribeStatus(subscribeStatus);//先适用本地数据库保存一个通讯录信息，也用来设置角标数
            // The callback runs later and looks the record up again by tid. It overwrites the
            // avatar, but replaces the name only when the name is empty or still equals the tid,
            // so a name taken from a roster entry is kept.
            RemoteApi.getInstance().getUserInfo(subscribeStatus.getTid())
                    .subscribe(new CallbackObserver(new ResponseCallback<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo result) {
                            SubscribeStatus status = DbService.getSubscribeStatusByTid(result.getTid());
                            if (status != null) {
                                status.setAvatar(result.getAvatarUrl());
                                if (TextUtils.isEmpty(status.getName()) || status.getName().equals(result.getTid())) {
                                    status.setName(result.getName());//插入通讯录
                                }
                                DbService.saveSubscribeStatus(status);//本地单独通讯录数据库更新
                            }
                        }
                    }));
            // 1.对方还没有添加你
            if (entry == null) {
                // With no roster entry for the sender, the record stays a request and the user is
                // notified to decide.
                notifySubscribeRequest();
                return null;
            } else {
                // The roster entry's name overrides the UserInfo name in the record.
                subscribeStatus.setName(entry.getName());
            }
            Timber.tag("Roster_subscribeRequest").d("rosterEntry ----> %s\ttype:%s\tpending:%s", entry.getJid(), entry.getType(), entry.isSubscriptionPending());
            // 2.还没有同意此人添加好友的申请信息
            if (entry.getType() == RosterPacket.ItemType.to) {
                // Type to means the user already subscribes to the sender, so the request is
                // approved at once and the record stops counting as a request.
                answerSubscription(from, SubscribeAnswer.Approve);// 自动同意
                subscribeStatus.setIsRequest(false);
            } else if (entry.getType() == RosterPacket.ItemType.none && entry.isSubscriptionPending()) {
                // Type none with a pending subscription means the user sent a subscribe first, so
                // this incoming request is approved in return.
                answerSubscription(from, SubscribeAnswer.Approve);//同意添加请求
                subscribeStatus.setIsRequest(false);
            } else {
                // Any other case (from, both, or none with nothing pending) is left to the user:
                // the record stays a request and a notification is raised.
                subscribeStatus.setIsPending(false);
                subscribeStatus.setInfo(subscribeRequest.getStatus());
                notifySubscribeRequest();
            }
            // The second save stores the final name, request flag and info chosen above.
            DbService.saveSubscribeStatus(subscribeStatus);

            return null;
        }

    }

    /**
     * Only the subscribed callback acts, posting an empty Message on the ui_buddy_refresh tag.
     * Unsubscribed is only logged, and the other callbacks do nothing.
     */
    class RosterPresenceListener implements PresenceEventListener {
        @Override
        public void presenceAvailable( FullJid address, Presence availablePresence) {

        }

        @Override
        public void presenceUnavailable( FullJid address, Presence presence) {

        }

        @Override
        public void presenceError( Jid address, Presence errorPresence) {

        }

        @Override
        public void presenceSubscribed( BareJid address, Presence subscribedPresence) {
            EventBus.getDefault().post(new Message(), "ui_buddy_refresh");
            Timber.tag("Roster_Subscribed").d("subscribedPresence: %s", subscribedPresence.toString());
        }

        @Override
        public void presenceUnsubscribed( BareJid address, Presence unsubscribedPresence) {
            Timber.tag("Roster_unSubscribed").d("unsubscribedPresence: %s", unsubscribedPresence.toString());
        }
    }

    /**
     * Posts a subscribe event for the list screen and posts the current unread request count on
     * the badge tag. A system notification is shown only when that count is above zero. Request
     * code 1 with FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent and update its
     * extras; tapping opens RecyclerViewExtActivity with the newbuddy extra.
     */
    private void notifySubscribeRequest() {
        Message msg = new Message();
        RecyclerViewEventBus eventBus = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.subscribe,null);
        msg.obj = eventBus;//收到好友请求
        EventBus.getDefault().post(msg,"recyclerviewactivity");

        int unreadCount =  getUnreadCount();
        EventBus.getDefault().post(unreadCount,"badge");

        if (unreadCount>0) {
            Context context = Utils.getApp().getApplicationContext();
            Intent resultIntent = new Intent(context, RecyclerViewExtActivity.class);
            resultIntent.putExtra("newbuddy", "newbuddy");
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationHelper.getInstance().showNotification("有人加你为好友", pendingIntent);
        }
    }

    /**
     * Splits the JID string on '@'. For example, 1001@host/res gives 1001, and a string with no
     * '@' comes back whole.
     */
    private String getLocalPart(Jid mJid) {
        return mJid.toString().split("@")[0];

    }
}
