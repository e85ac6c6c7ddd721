/*
 * Contract for contact-list and subscription work keyed by Jid. It covers finding a Jid by phone
 * number, adding, deleting, aliasing and grouping contacts, answering subscription requests, and
 * reading subscribe statuses and an unread count.
 */
package com.welmerio.im.xmpp;

import com.draleto.shihua.db.bean.SubscribeStatus;

import java.util.List;

import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.SubscribeListener;
import org.jxmpp.jid.Jid;

public interface SubscriptionManager {

    List<SubscribeStatus> getSubscribeStatuses();

    Jid findJid(String phone);

    Roster getRoster();

    void addContact(String jid, String nickname);

    void deleteContact(Jid contactJid);

    void setContactAlias(Jid contactJid, String alias);

    void addContactToGroups(Jid contactJid, String alias, String[] groups);

    /**
     * The answer is the Smack SubscribeListener value, for example approve or deny, for a pending
     * request from contactJid.
     */
    void answerSubscription(Jid contactJid, SubscribeListener.SubscribeAnswer answer);

    List<SubscribeStatus> getPendingSubscribes();

    int getUnreadCount();
}
