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

    /**
     * Adds the group, or replaces the stored group with the same number, and persists the list.
     */
    void saveGroup(Group group);

    /**
     * Rebuilds the tree from the current list and tells the lists to redraw.
     */
    void refresh();

    /**
     * Persists the held groups, which the caller has changed already, and redraws as refresh does.
     */
    void reload();

    // The names below are the same lookups and updates as findGroup, getSelectedGroup,
    // setSelectedGroup, getRootNode, saveGroups and saveGroup.
    default Group getGroup(String groupId) {
        return findGroup(groupId);
    }

    default Group getGroupByTid(String tid) {
        return findGroup(tid);
    }

    default Group getGroup() {
        return getSelectedGroup();
    }

    default Group getCurrentGroup() {
        return getSelectedGroup();
    }

    default void setCurrentGroup(Group group) {
        setSelectedGroup(group);
    }

    default void updateCurrentGroup(Group group) {
        setSelectedGroup(group);
    }

    /**
     * A null number clears the selected group.
     */
    default void setGroupNumber(String number) {
        setSelectedGroup(number == null ? null : findGroup(number));
    }

    default TreeNode getTree() {
        return getRootNode();
    }

    default void saveGroupMembers(Group group) {
        saveGroups();
    }

    default void updateGroup(Group group) {
        saveGroup(group);
    }
}
