package com.welmerio.data.api;

import com.welmerio.im.bean.Buddy;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;

import java.util.List;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.roster.RosterLoadedListener;

/**
 * Roster contacts as tree nodes. It extends Smack's RosterListener and RosterLoadedListener, so
 * implementations receive roster change and load callbacks.
 */
public interface ImContactDataSource extends RosterListener,RosterLoadedListener {
    List<Buddy> getBuddies();

    boolean isSubscribed(String tid);

    TerminalNode getNodeByKey(String fromUserId);

    Presence getPresence(String partnerAddr);

    TreeNode getRootNode();
}
