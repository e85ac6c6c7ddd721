/*
 * Wraps the group list from DataManager into GroupItem rows and filters them by a substring of the
 * name. quitGroup passes the request to GroupService, which reports back through the callback.
 */
package com.draleto.shihua.mvp.f_contact.domain;

import android.text.TextUtils;

import com.welmerio.data.DataManager;
import com.welmerio.domain.Group;
import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.item.GroupItem;
import com.draleto.shihua.service.GroupService;

import java.util.ArrayList;
import java.util.List;

public class GroupListDomain extends RepositoryHolder {

    public List<GroupItem> loadGroups() {
        List<com.welmerio.domain.Group> groups = DataManager.getInstance().getGroupData().getGroups();
        List<GroupItem> groupItems = new ArrayList<>();
        for (Group group : groups) {
            groupItems.add(new GroupItem(group));
        }
        return groupItems;
    }

    public List<GroupItem> filterGroups(String searchText, List<GroupItem> originItems) {
        // Filtering mutates the passed items: each kept row gets the search text as its search
        // key. An empty or null text keeps every row and resets the key to an empty string.
        // Matching is a case-sensitive substring test on the name, so "Team" does not match "team
        // a".
        List<GroupItem> filteredList = new ArrayList<>();
        for (GroupItem groupItem : originItems) {
            if (TextUtils.isEmpty(searchText)) {
                groupItem.setSearchKey("");
                filteredList.add(groupItem);
            } else {
                if (groupItem.getName().contains(searchText)) {
                    groupItem.setSearchKey(searchText);
                    filteredList.add(groupItem);
                }
            }
        }
        return filteredList;
    }

    public void quitGroup(String groupID, String msgId, ResponseCallback<Integer> callback) {
        GroupService.getInstance().quitGroup(groupID, msgId, callback);
    }
}
