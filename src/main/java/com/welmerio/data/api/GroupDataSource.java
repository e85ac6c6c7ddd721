package com.welmerio.data.api;

import com.welmerio.domain.Group;
import com.welmerio.ljqtree.TreeNode;

import java.util.List;

/**
 * Groups are keyed by their number string. Add and remove persist the list and rebuild the tree.
 */
public interface GroupDataSource {
    void removeGroupByNumber(String groupId);

    Group findGroup(String groupId);

    void removeGroup(Group group);

    TreeNode getRootNode();

    void addGroup(Group group);

    void setSelectedGroup(Group group);

    List<Group> getGroups();

    Group getSelectedGroup();

    void saveGroups();
}
