/*
 * Mirrors the Smack XMPP roster into a friend tree. nodesByJid holds one TerminalNode per roster
 * user, and rebuildRoster derives everything else from it: the root's children, the buddies list
 * and the nodesByKey lookup index. rebuildRoster then writes the buddies as JSON to preferences
 * and posts refresh events. onRosterLoaded must run first, because it stores the Roster that the
 * entriesAdded and entriesUpdated callbacks read. onRosterLoaded fetches user info remotely and
 * rebuilds from the full roster; the added, updated and deleted callbacks adjust nodesByJid for
 * single entries. Presence updates are kept in a separate map and are never part of a rebuild.
 */
package com.welmerio.data.impl;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welmerio.data.DataManager;
import com.welmerio.data.api.ImContactDataSource;
import com.welmerio.domain.LoginResult;
import com.welmerio.im.bean.Buddy;
import com.welmerio.ljqtree.DepartmentNode;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SubscribeStatus;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.model.api.CallbackObserver;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.utils.AppUtils;
import com.draleto.shihua.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jxmpp.jid.Jid;
import org.simple.eventbus.EventBus;
import timber.log.Timber;

/**
 * 我的好友
 */

public class RosterManager extends BaseDataImpl implements ImContactDataSource {
    /**
     * This preferences key holds the buddies list as a JSON array.
     */
    private static String contactListKey = "contactList";

    /**
     * Set only by onRosterLoaded; entriesAdded and entriesUpdated call roster.getEntry, so they
     * need this to be non-null.
     */
    private Roster roster;
    private TreeNode rootNode;
    private List<Buddy> buddies;
    /**
     * This is the membership map the other structures are rebuilt from. onRosterLoaded and
     * entriesAdded key it by the buddy tid, while entriesUpdated and entriesDeleted key it by
     * jidToKey of the JID.
     */
    private Map<String, TerminalNode> nodesByJid;
    /**
     * Each node is indexed under its tid, phone and number95. Equal keys from different buddies
     * collide, and the buddy visited later in the rebuild loop wins.
     */
    private Map<String, TerminalNode> nodesByKey;
    /**
     * Holds the last Presence per JID user part; neither rebuildRoster nor onLogout clears it.
     */
    private Map<String, Presence> presences;
    /**
     * This class only returns this list and never changes it.
     */
    private final List<TreeNode> selectedContacts = new ArrayList<>();

    public RosterManager() {
        buddies = new ArrayList<>();
        nodesByJid = new HashMap<>();
        nodesByKey = new HashMap<>();
        rootNode = new DepartmentNode("我的好友",1,null);
        presences = new HashMap<>();
    }

    /**
     * Derived state is cleared first so that removed entries disappear. Children are then added in
     * HashMap iteration order, not sorted.
     */
    private void rebuildRoster() {
        rootNode.getChildren().clear();
        buddies.clear();
        nodesByKey.clear();

        for (TerminalNode node : nodesByJid.values()) {
            rootNode.addChild(node);
            Buddy buddy = node.getBuddy();
            buddies.add(buddy);
            nodesByKey.put(buddy.getTid(), node);
            nodesByKey.put(buddy.getPhone(), node);
            nodesByKey.put(buddy.getNumber95(),node);
        }

        // save persists the buddies and posts a roster event, so each rebuild posts both that
        // event and "RosterLoaded".
        save();
        EventBus.getDefault().post(0, "RosterLoaded");
    }

    @Override
    public void onLogout() {
        rootNode.getChildren().clear();
        buddies.clear();
        nodesByJid.clear();
        nodesByKey.clear();
        // Saving after clearing writes an empty JSON array, so the next load finds no stored
        // buddies.
        save();
    }

    @Override
    public void onLogin(LoginResult result) {

    }

    @Override
    public void load() {
        String contactListJson = SharedPrefs.getInstance().getString(contactListKey);
        // A missing or empty stored string is treated as no buddies.
        if (!TextUtils.isEmpty(contactListJson)) {
            buddies = JSON.parseArray(contactListJson, Buddy.class);
        } else {
            buddies = new ArrayList<>();
        }
        rebuildRoster();
    }


    /**
     * Every call both persists the buddies and posts a roster refresh to "recyclerviewactivity"
     * subscribers.
     */
    public void save() {
        SharedPrefs.getInstance().putString(contactListKey, JSON.toJSONString(buddies));
        Message message = new Message();
        message.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.roster, null);
        EventBus.getDefault().post(message,"recyclerviewactivity");
    }

    @Override
    public TreeNode getRootNode() {
        return rootNode;
    }

    @Override
    public List<Buddy> getBuddies() {
        return buddies;
    }


    @Override
    public TerminalNode getNodeByKey(String key) {
        return findNode(key);
    }

    public TerminalNode findNode(String key) {
        return nodesByKey.get(key);
    }

    /**
     * Builds a Buddy and its SubscribeStatus from a roster entry, filling avatar, phone, nick and
     * number95 from the local DbService user record when there is one. Without a record, only a
     * fixed placeholder avatar is set. The status is attached to the buddy but is not written to
     * the database here.
     */
    private TerminalNode buildNode(RosterEntry rosterEntry) {
        SubscribeStatus status = new SubscribeStatus();
        Buddy buddy = new Buddy();
        buddy.setStrJid(rosterEntry.getJid().toString());
        // When the roster entry has no name, the tid serves as the display name, and the pinyin
        // index below is computed from it.
        String name = rosterEntry.getName() != null ? rosterEntry.getName() : buddy.getTid();
        buddy.setName(name);
        status.setTid(buddy.getTid()).setJid(buddy.getStrJid()).setName(buddy.getName())
                .setItemType(rosterEntry.getType().name()).setIsPending(rosterEntry.isSubscriptionPending());
        UserInfo userInfo = DbService.getUserInfo(buddy.getTid());
        if (userInfo != null) {
            buddy.setAvatarUrl(userInfo.getAvatarUrl());
            buddy.setPhone(userInfo.getPhone());
            buddy.setVcardNick(userInfo.getName());
            buddy.setNumber95(userInfo.getNumber95());
        } else {
            buddy.setAvatarUrl("http://avatar.example/1");
        }
        String initial = AppUtils.getPinyinIndex(buddy.getName());
        buddy.setPinyin(initial);
        status.setAvatar(buddy.getAvatarUrl());
        status.setIsRequest(false);
        buddy.setStatus(status);
        return new TerminalNode(buddy);
    }

    @Override
    public void onRosterLoadingFailed(Exception e) {

    }

    @Override
    public void onRosterLoaded(final Roster roster) {
        this.roster = roster;

        // Each roster entry contributes its JID user part; for example, "user1@host/res" becomes
        // "user1".
        List<String> userTids = new ArrayList<>(roster.getEntryCount());
        for (RosterEntry rosterEntry : roster.getEntries()) {
            userTids.add(jidToKey(rosterEntry.getJid()));
        }
        //请求好友信息
        RemoteApi.getInstance().getUserInfoList(userTids)
                .subscribe(new CallbackObserver(new ResponseCallback<List<UserInfo>>() {
                    // The result argument is not read; buildNode looks each user up in DbService
                    // instead.
                    @Override
                    public void onSuccess(List<UserInfo> result) {
                        // The map is rebuilt from scratch, so entries no longer in the roster are
                        // dropped.
                        nodesByJid.clear();
                        //跳过不处于等待状态的 none 或 from 条目
                        for (RosterEntry rosterEntry : roster.getEntries()) {
                            // An entry is skipped when its type is none or from and no
                            // subscription is pending. Entries of type to or both are kept, as are
                            // none or from entries with a pending request.
                            if(rosterEntry.getType().equals(RosterPacket.ItemType.none) && !rosterEntry.isSubscriptionPending() ||
                                    rosterEntry.getType().equals(RosterPacket.ItemType.from) && !rosterEntry.isSubscriptionPending()){
                                continue;
                            }
                            TerminalNode node = buildNode(rosterEntry);
                            Buddy buddy = node.getBuddy();
                            nodesByJid.put(buddy.getTid(), node);
                        }
                        rebuildRoster();
                    }
                }));
    }

    @Override
    public void entriesAdded(Collection<Jid> addresses) {
        for (Jid jid : addresses) {
            // asBareJid drops the resource part, because roster entries are looked up by bare JID.
            RosterEntry rosterEntry = roster.getEntry(jid.asBareJid());
            TerminalNode node = buildNode(rosterEntry);
            Buddy buddy = node.getBuddy();
            nodesByJid.put(buddy.getTid(), node);
            Timber.tag("Roster-add").d("add %s", buddy.getTid());
            DataManager.getInstance().fetchUserInfo(buddy.getTid());
        }
        rebuildRoster();

        // This subscribe_contact event comes after the events that rebuildRoster posts.
        Message message = new Message();
        message.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.subscribe_contact, null);
        EventBus.getDefault().post(message,"recyclerviewactivity");
    }

    @Override
    public void entriesUpdated(Collection<Jid> addresses) {
        // This flag becomes true only when membership changes; otherwise the loop only edits
        // existing nodes, and a save is enough.
        boolean doRebuild = false;

        for (Jid jid : addresses) {
            String key = jidToKey(jid);
            RosterEntry rosterEntry = roster.getEntry(jid.asBareJid());
            Timber.tag("Roster-update").d("rosterEntry %s\t type:%s\t isPending:%s\t canSeeHisPresence:%s",
                    rosterEntry.getName(),
                    rosterEntry.getType(),
                    rosterEntry.isSubscriptionPending(),
                    rosterEntry.canSeeHisPresence());

            // An entry of type none that is not pending is removed, and continue skips the field
            // refresh below.
            if (rosterEntry.getType() == RosterPacket.ItemType.none && !rosterEntry.isSubscriptionPending()) {
                try {
                    nodesByJid.remove(key);
                    doRebuild = true;
                    continue;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An updated entry with no node yet is built and added, which counts as a membership
            // change.
            TerminalNode node = nodesByJid.get(key);
            if(node == null){
                node = buildNode(rosterEntry);
                nodesByJid.put(key, node);
                doRebuild = true;
            }

            //这里userInfo有可能为null
            Buddy buddy = node.getBuddy();
            // Unlike buildNode, a missing record leaves the current avatar in place, and vcardNick
            // is not refreshed here.
            UserInfo userInfo = DbService.getUserInfo(buddy.getTid());
            if (userInfo != null) {
                buddy.setAvatarUrl(userInfo.getAvatarUrl());
                buddy.setPhone(userInfo.getPhone());
                buddy.setNumber95(userInfo.getNumber95());
            }
            // A non-null roster name overrides both the node label and the buddy name; a null name
            // keeps the previous one.
            if (rosterEntry.getName() != null) {
                node.setName(rosterEntry.getName());
                buddy.setName(rosterEntry.getName());
            }

            String pinyin = AppUtils.getPinyinIndex(buddy.getName());
            buddy.setPinyin(pinyin);

            SubscribeStatus status = buddy.getStatus();
            status.setIsPending(rosterEntry.isSubscriptionPending());
            status.setItemType(rosterEntry.getType().name());
            status.setAvatar(buddy.getAvatarUrl());

            // An entry of type from with no pending request is dropped from the map, and its
            // status is not saved. Every other entry has its status written to DbService.
            if ("from".equals(status.getItemType()) && !status.getIsPending()) {
                nodesByJid.remove(key);
                doRebuild = true;
            } else {
                DbService.saveSubscribeStatus(status);
            }
        }
        // Both branches persist the buddies and post the roster event; only the rebuild also
        // re-indexes and posts "RosterLoaded".
        if (doRebuild) {
            rebuildRoster();
        } else {
            save();
        }

        Message message = new Message();
        message.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.subscribe_contact, null);
        EventBus.getDefault().post(message,"recyclerviewactivity");
    }

    @Override
    public void entriesDeleted(Collection<Jid> addresses) {
        // Addresses with no node are skipped. For each node that exists, its SubscribeStatus is
        // deleted from DbService, and a rebuild follows even if nothing was removed.
        for (Jid jid : addresses) {
            String key = jidToKey(jid);
            TerminalNode node = nodesByJid.get(key);
            if (node == null) continue;
            nodesByJid.remove(key);
            DbService.deleteSubscribeStatus(node.getBuddy().getStatus());
            Timber.tag("Roster-delete").d("delete %s", key);
        }
        rebuildRoster();
    }

    @Override
    public void presenceChanged(Presence presence) {
        // Each new presence replaces the previous one for the same JID user part, and the posted
        // event carries that key.
        String key = jidToKey(presence.getFrom());
        presences.put(key, presence);
        Message message = new Message();
        message.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.presence, key);
        EventBus.getDefault().post(message,"recyclerviewactivity");
    }

    @Override
    public List<TreeNode> getSelectedContacts() {
        return selectedContacts;
    }

    @Override
    public Presence getPresence(String key) {
        return presences.get(key);
    }

    @Override
    public boolean isSubscribed(String key) {
        // An unknown key returns false. A known buddy counts as subscribed when its item type is
        // both or from.
        TerminalNode node = nodesByJid.get(key);
        if (node == null) return false;
        return node.getBuddy().getItemType() == RosterPacket.ItemType.both
                || node.getBuddy().getItemType() == RosterPacket.ItemType.from;
    }



    /**
     * For example, "user1@host/res" maps to "user1". A JID without "@" comes back whole.
     */
    private String jidToKey(Jid jid) {
        return jid.toString().split("@")[0];
    }
}
