/*
 * XmppClient variant that also sets up contact-list support before signing in. On each
 * loginAccount that passes the status guard, it creates the Smack Roster for the connection with
 * manual subscription handling, an SHVCard helper and an XmppRosterManager that receives this
 * client. It then connects, logs in with the account credentials and starts archive sync. A
 * failure resets the status to init_connect_complete for a retry. initConnection in the base class
 * posts a LOGIN_SUCCESS event only for this subclass.
 */
package com.welmerio.im.xmpp;

import android.util.Log;

import com.welmerio.im.bean.XmppAccount;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jivesoftware.smack.roster.Roster;

public class RosterXmppClient extends XmppClient{

    /**
     * Null until loginAccount gets past its guard; replaced with a new instance on each such call.
     */
    private XmppRosterManager listener;
    private Roster roster;
    private SHVCard vCard;

    public RosterXmppClient(XmppAccount account) {
        this.account = account;
    }

    @Override
    public void loginAccount() {
        if (connectionStatus != ConnectionStatus.init_connect_complete) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    roster = Roster.getInstanceFor(connection);
                    // Manual mode leaves incoming subscription requests unanswered by Smack, so
                    // the application decides whether to accept them. It is set before login so it
                    // applies from the first presence stanza.
                    roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
                    vCard = new SHVCard(connection);
                    // Built before connect so its listeners are registered when roster and
                    // presence data start arriving after login.
                    listener = new XmppRosterManager(RosterXmppClient.this);
                    connection.connect();
                    connection.login(account.getUsername(), account.getPassword());
                    fetchOfflineMessages();
                    emitter.onNext("已经连接");
                }catch (Exception e){
                    // Lets reconnect() and this method's guard retry the login later.
                    connectionStatus = ConnectionStatus.init_connect_complete;
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("RosterXmppClient", "login failed", throwable);
                    }
                });
    }

    /**
     * Returns null if loginAccount has never passed its guard.
     */
    public XmppRosterManager getRosterManager() {
        return listener;
    }
}
