/*
 * Declares the phone's own contact book: loading the contacts, reading them as a list, a keyed map
 * or a tree, and asking an activity for the contacts permission; the two defaults only forward.
 */
package com.welmerio.data.api;

import android.app.Activity;

import com.welmerio.ljqtree.TreeNode;
import com.welmerio.localDomain.PhoneContact;

import java.util.List;
import java.util.Map;

public interface LocalDataSource {
    void loadContacts();

    List<PhoneContact> getContacts();

    Map<String, PhoneContact> getContactMap();

    void requestContactPermission(Activity context);

    TreeNode getRootNode();

    // The same as getContacts and getRootNode.
    default List<PhoneContact> getPhoneContacts() {
        return getContacts();
    }

    default TreeNode getTree() {
        return getRootNode();
    }
}
