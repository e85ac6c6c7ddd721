package com.welmerio.data.api;

import com.welmerio.domain.Box;
import com.welmerio.im.xmpp.SHVCard;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;

import java.util.List;

/**
 * Enterprise tree and terminal lookup. The overloads of getBox and getTerminalNode resolve the
 * same data.
 */
public interface EnterpriseDataSource {
    void release();

    List<TerminalNode> getTerminalNodes();

    Box getBox(Integer boxId);

    void updateTerminalField(String tid,SHVCard.FieldType fieldType);

    Box getBox(int code);

    TreeNode getRootNode();

    TerminalNode getTerminalNode(String tid,Integer boxId);

    TerminalNode getTerminalNode(String tid);
}
