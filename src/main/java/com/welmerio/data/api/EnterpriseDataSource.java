/*
 * Declares the enterprise side of the contact data: a tree of employee nodes, terminal node
 * lookups by tid, box lookups by id, updates to the signed-in terminal's profile fields, and the
 * list of members picked for a conference. The default methods only forward to the abstract ones
 * under other names.
 */
package com.welmerio.data.api;

import com.welmerio.domain.Box;
import com.welmerio.im.xmpp.SHVCard;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;

import java.util.List;

public interface EnterpriseDataSource {
    void release();

    List<TerminalNode> getTerminalNodes();

    /**
     * getBox(Integer) and getBox(int) are separate overloads, and the defaults below choose
     * between them by their argument type.
     */
    Box getBox(Integer boxId);

    void updateTerminalField(String tid,SHVCard.FieldType fieldType);

    Box getBox(int code);

    TreeNode getRootNode();

    TerminalNode getTerminalNode(String tid,Integer boxId);

    TerminalNode getTerminalNode(String tid);

    /**
     * Members picked for a conference; the screen that starts one clears it.
     */
    List<TreeNode> getSelectedMembers();

    // The names below are the same lookups and updates as getTerminalNode, getTerminalNodes,
    // getBox, updateTerminalField and getRootNode.
    default TerminalNode findNode(String tid) {
        return getTerminalNode(tid);
    }

    default TerminalNode applySearch(String tid) {
        return getTerminalNode(tid);
    }

    default List<TerminalNode> getAllNodes() {
        return getTerminalNodes();
    }

    /**
     * The Integer argument selects the getBox(Integer) overload; findBox below selects
     * getBox(int).
     */
    default Box getBoxByUid(Integer uid) {
        return getBox(uid);
    }

    default Box findBox(int uid) {
        return getBox(uid);
    }

    default void updateField(String val, SHVCard.FieldType fieldType) {
        updateTerminalField(val, fieldType);
    }

    default void a(String val, SHVCard.FieldType fieldType) {
        updateTerminalField(val, fieldType);
    }

    default TreeNode getSelectTree() {
        return getRootNode();
    }
}
