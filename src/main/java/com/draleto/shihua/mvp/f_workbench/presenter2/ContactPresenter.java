/*
 * Builds the phone-book contact items, marking each contact that is also an IM buddy and giving it
 * a nickname, and counts prepared items by their enabled and checked flags. loadContacts reads
 * local contacts and IM buddies from the shared DataManager, while the two count methods only read
 * flags the caller has already set on the items.
 */
package com.draleto.shihua.mvp.f_workbench.presenter2;

import android.support.annotation.NonNull;

import com.welmerio.data.DataManager;
import com.welmerio.im.bean.Buddy;
import com.welmerio.localDomain.PhoneContact;
import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.item.PhoneContactItem;

import java.util.ArrayList;
import java.util.List;

public class ContactPresenter extends RepositoryHolder {
    EnterpriseRepository dataManager = EnterpriseRepository.getInstance();

    @NonNull
    public List<PhoneContactItem> loadContacts() {
        List<PhoneContactItem> items = new ArrayList<>();
        List<PhoneContact> phoneContacts = DataManager.getInstance().getLocalData().getContacts();
        EnterpriseRepository.getInstance().getCurrentEmployees();
        List<Buddy> buddyList = DataManager.getInstance().getImContactData().getBuddies();
        // Each contact is matched against every buddy by exact phone-string equality, and the
        // break makes the first matching buddy win.
        for (PhoneContact contact : phoneContacts) {
            PhoneContactItem item = new PhoneContactItem(contact);
            for (Buddy buddy : buddyList) {
                if (contact.getPhone().equals(buddy.getPhone())) {
                    //该IM好友也在系统通讯录中
                    item.setNickVisible(true);
                    // A contact with no name takes the buddy's vCard nickname; otherwise the
                    // nickname is the buddy's own name, e.g. contact name "" with vCard nick "Amy"
                    // gives nickname "Amy".
                    if (item.getName().isEmpty()) {
                        //通讯录无名称则更新为IM昵称
                        item.setNickname(buddy.getVcardNick());
                    } else {
                        item.setNickname(buddy.getName());
                    }
                    break;
                }
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Counts items that are enabled but unchecked; disabled items are skipped whatever their
     * checked flag, and an empty list gives 0.
     */
    public int countNotJoined(List<PhoneContactItem> items) {
        int count = 0;
        for (PhoneContactItem item : items) {
            if (item.isEnabled() && !item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts enabled items that are checked, so this and countNotJoined together add up to the
     * number of enabled items.
     */
    public int countJoined(List<PhoneContactItem> items) {
        int count = 0;
        for (PhoneContactItem item : items) {
            if (item.isEnabled() && item.isChecked()) {
                count++;
            }
        }
        return count;
    }

}
