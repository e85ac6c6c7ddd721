/*
 * Declares the roster contact data: the buddies, subscription checks, presence, and a tree of
 * contact nodes looked up by key, plus the contacts picked for a conference. Because it extends
 * Smack's RosterListener and RosterLoadedListener, every implementation is also a roster callback
 * target and must handle roster entry, presence and roster-loaded events. The defaults only rename
 * getNodeByKey, isSubscribed and getRootNode.
 */
package com.welmerio.data.api;

import com.welmerio.im.bean.Buddy;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;

import java.util.List;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.roster.RosterLoadedListener;

public interface ImContactDataSource extends RosterListener,RosterLoadedListener {
    List<Buddy> getBuddies();

    boolean isSubscribed(String tid);

    TerminalNode getNodeByKey(String fromUserId);

    Presence getPresence(String partnerAddr);

    TreeNode getRootNode();

    /**
     * Contacts picked for a conference; the screen that starts one clears it.
     */
    List<TreeNode> getSelectedContacts();

    // The names below are the same lookups as getNodeByKey, isSubscribed and getRootNode.
    default TerminalNode findNode(String key) {
        return getNodeByKey(key);
    }

    default TerminalNode findTerminalNode(String key) {
        return getNodeByKey(key);
    }

    default TerminalNode getTerminalNode(String key) {
        return getNodeByKey(key);
    }

    default TerminalNode getContact(String key) {
        return getNodeByKey(key);
    }

    default TerminalNode applySearch(String key) {
        return getNodeByKey(key);
    }

    /**
     * This is true exactly when getNodeByKey finds a node, even one whose buddy DataManager hides
     * because needShow is false.
     */
    default boolean contains(String key) {
        return getNodeByKey(key) != null;
    }

    default boolean isFriend(String tid) {
        return isSubscribed(tid);
    }

    /**
     * This reports subscription only; presence comes from getPresence.
     */
    default boolean isAvailable(String tid) {
        return isSubscribed(tid);
    }

    default TreeNode getTree() {
        return getRootNode();
    }

    default TreeNode getContactTree() {
        return getRootNode();
    }
}
