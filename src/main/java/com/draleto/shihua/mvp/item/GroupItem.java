/*
 * Row model for a group that copies the avatar URL and name at construction and keeps the group
 * for GroupBinder's enterprise check. The search key starts null until setSearchKey is called, and
 * with a null key the name binds without highlighting.
 */
package com.draleto.shihua.mvp.item;

import com.welmerio.domain.Group;

public class GroupItem extends BaseDividerItem {

    private String avatarUrl;
    private String name;
    Group group;
    private String searchKey;

    public GroupItem(Group group) {
        this.group = group;
        this.avatarUrl = group.fetchAvatarUrl();
        this.name = group.getName();
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public Group getGroup() {
        return group;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
