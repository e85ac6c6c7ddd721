/*
 * Pairs one Group with the list of its GroupMember entries; both start null, and the setters
 * return this so both can be filled in one chained expression.
 */
package com.welmerio.domain;

import java.util.List;

public class GroupWithMember {
    private Group group;
    private List<GroupMember> groupMembers;

    public Group getGroup() {
        return group;
    }

    public GroupWithMember setGroup(Group group) {
        this.group = group;
        return this;
    }

    public List<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    public GroupWithMember setGroupMembers(List<GroupMember> groupMembers) {
        this.groupMembers = groupMembers;
        return this;
    }
}
