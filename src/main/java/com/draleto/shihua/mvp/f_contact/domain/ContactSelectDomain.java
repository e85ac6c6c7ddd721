/*
 * Holds the state behind a contact picker that shows IM buddies, members of one enterprise, or a
 * keyword search over both. The constructor builds name-keyed maps of both kinds once and applies
 * the config's hidden, checked and disabled lists. It then fills the visible lists for one tab.
 * loadBuddies, loadEmployees and search each clear and rebuild items, contacts and checkedMap for
 * the current view. selectedMap persists across views and is updated by setChecked, which also
 * copies the flag to any same-named entry in the other map, so one person stays consistent in both
 * tabs.
 */
package com.draleto.shihua.mvp.f_contact.domain;

import com.welmerio.data.DataManager;
import com.welmerio.im.bean.Buddy;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.ContactItem;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.EmptyContactItem;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.SearchTopTitleItem;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.SelectableItem;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactSelectDomain {
    /**
     * Read by initData and the load methods. Its id lists are matched against the name keys of
     * buddyMap and employeeMap.
     */
    SelectConfig selectConfig;

    /**
     * Rows for the current tab, which may begin with enterpriseHeader or hold only an empty
     * placeholder. Both go into this list, so SearchTopTitleItem and EmptyContactItem are
     * ContactItem subtypes. search does not fill this list.
     */
    List<ContactItem> items = new ArrayList<>();
    /**
     * 通讯录联系人
     */
    List<ContactItem> contacts;
    /**
     * Set only when employees are enabled and the config gives a non-empty enterprise id.
     * loadBuddies shows enterpriseHeader only when this is true.
     */
    private boolean hasEnterprise;
    SearchTopTitleItem enterpriseHeader;

    /**
     * 当前选择的
     */
    Map<String, ContactItem> selectedMap = new HashMap<>();

    /**
     * 当前通讯录中选择的哟
     */
    Map<String, SelectableItem> checkedMap = new HashMap<>();

    /**
     * Keyed by getName(), so of two buddies with the same name only the last one put is kept. The
     * same holds for employeeMap.
     */
    Map<String, ContactItem<Buddy>> buddyMap = new HashMap<>();
    Map<String, ContactItem<Employee>> employeeMap = new HashMap<>();


    public ContactSelectDomain(SelectConfig selectConfig) {
        this.selectConfig = selectConfig;
        // initData must run before either load method, because both read the maps it fills.
        // Buddies are the first tab whenever they are enabled, even if employees are enabled too.
        initData();
        if (selectConfig.isShowBuddies()) {
            loadBuddies();
        } else {
            loadEmployees();
        }
    }

    private void initData() {
        contacts = new ArrayList<>();
        enterpriseHeader = new SearchTopTitleItem("企业通讯录", R.drawable.work_enterprise_address_book);

        if (selectConfig.isShowBuddies()) {
            List<Buddy> buddies = DataManager.getInstance().getImContactData().getBuddies();
            for (Buddy buddy : buddies) {
                if (buddy.needShow()) {
                    ContactItem<Buddy> contactItem = ContactItem.fromBuddy(buddy);
                    buddyMap.put(contactItem.getName(), contactItem);
                }
            }
        }

        if (selectConfig.isShowEmployees()) {
            String enterpriseId = selectConfig.getEnterpriseId();
            // A null or empty enterprise id leaves employeeMap empty and hasEnterprise false, even
            // when showEmployees is on.
            if (enterpriseId != null && !enterpriseId.isEmpty()) {
                hasEnterprise = true;
                List<Employee> employees = EnterpriseRepository.getInstance().getEmployeesForEnterprise(enterpriseId);
                for (Employee employee : employees) {
                    ContactItem<Employee> contactItem = ContactItem.fromEmployee(employee);
                    employeeMap.put(contactItem.getName(), contactItem);
                }
            }
        }

        // Hidden names are removed before the checked and disabled passes, so a name that is both
        // hidden and checked never reaches selectedMap.
        List<String> removeList = selectConfig.getHiddenIds();
        for (String hiddenName : removeList) {
            buddyMap.remove(hiddenName);
            employeeMap.remove(hiddenName);
        }

        // A name present in both maps is marked in both. selectedMap ends up holding the employee
        // item, because its put comes second.
        for (String chosenName : selectConfig.getCheckedIds()) {
            ContactItem<Buddy> buddyItem = buddyMap.get(chosenName);
            if (buddyItem != null) {
                buddyItem.setSelected(true);
                selectedMap.put(chosenName, buddyItem);
            }
            ContactItem<Employee> employeeItem = employeeMap.get(chosenName);
            if (employeeItem != null) {
                employeeItem.setSelected(true);
                selectedMap.put(chosenName, employeeItem);
            }
        }

        // Disabled entries have their own flags changed but are not added to selectedMap here.
        for (String disabledName : selectConfig.getDisabledIds()) {
            ContactItem<Buddy> buddyItem = buddyMap.get(disabledName);
            if (buddyItem != null) {
                buddyItem.markSelectedAndDisabled();
            }
            ContactItem<Employee> employeeItem = employeeMap.get(disabledName);
            if (employeeItem != null) {
                employeeItem.markSelectedAndDisabled();
            }
        }
    }


    public List<ContactItem> getItems() {
        return items;
    }

    public List<ContactItem> getContacts() {
        return contacts;
    }

    /**
     * Counts the entries left after hidden names were removed, across both maps, regardless of
     * which tab is shown.
     */
    public boolean hasContacts() {
        return buddyMap.size() + employeeMap.size() > 0;
    }

    public void loadBuddies() {
        // Clears the view state so that checkedMap covers only this tab. Entries follow HashMap
        // order, not a sorted order.
        contacts.clear();
        items.clear();
        checkedMap.clear();
        if (selectConfig.isShowEmployees() && hasEnterprise) {
            items.add(enterpriseHeader);
        }
        // When no buddies remain, items gets the empty-friends placeholder and contacts stays
        // empty, so isAllChecked then returns false.
        if (buddyMap.isEmpty()) {
            EmptyContactItem empty = EmptyContactItem.createEmptyFriends();
            items.add(empty);
        } else {
            contacts.addAll(buddyMap.values());
            items.addAll(buddyMap.values());
            for (ContactItem item : buddyMap.values()) {
                if (item.getSelected()) {
                    checkedMap.put(item.getName(), item);
                }
            }
        }
    }

    public void loadEmployees() {
        contacts.clear();
        items.clear();
        checkedMap.clear();
        // Unlike loadBuddies, no header row is added here.
        if (employeeMap.isEmpty()) {
            EmptyContactItem empty = EmptyContactItem.createEmptyEnterpriseContacts();
            items.add(empty);
        } else {
            contacts.addAll(employeeMap.values());
            items.addAll(employeeMap.values());
            for (ContactItem item : employeeMap.values()) {
                if (item.getSelected()) {
                    checkedMap.put(item.getName(), item);
                }
            }
        }
    }

    public void setChecked(ContactItem contactItem) {
        // The caller must set the item's selected flag first; this method only mirrors it. For
        // example, checking a person who is both a buddy and an employee adds them once to
        // selectedMap under their name and sets the flag on both the buddy entry and the employee
        // entry, so switching tabs shows them checked.
        if (contactItem.getSelected()) {
            selectedMap.put(contactItem.getName(), contactItem);
            checkedMap.put(contactItem.getName(), contactItem);
        } else {
            selectedMap.remove(contactItem.getName());
            checkedMap.remove(contactItem.getName());
        }
        ContactItem<Buddy> buddyItem = buddyMap.get(contactItem.getName());
        if (buddyItem != null) {
            buddyItem.setSelected(contactItem.getSelected());
        }
        ContactItem<Employee> employeeItem = employeeMap.get(contactItem.getName());
        if (employeeItem != null) {
            employeeItem.setSelected(contactItem.getSelected());
        }
    }

    public Map<String, ContactItem> getSelectedMap() {
        return selectedMap;
    }


    public List<Object> search(String text) {
        contacts.clear();
        items.clear();
        checkedMap.clear();
        List<Object> searchItems = new ArrayList<>();
        // text must be non-null. An empty string returns an empty list and leaves items, contacts
        // and checkedMap cleared.
        if (text.isEmpty()) {
            return searchItems;
        }
        Map<String, ContactItem> searchBuddyMap = new HashMap<>();
        Map<String, ContactItem> searchEmployeeMap = new HashMap<>();

        // checkedMap collects the selected matches from both maps, so isAllChecked reflects the
        // search results rather than a tab.
        for (ContactItem<Buddy> contactItem : buddyMap.values()) {
            if (contactItem.matchesKeyword(text)) {
                searchBuddyMap.put(contactItem.getName(), contactItem);
                if (contactItem.getSelected()) {
                    checkedMap.put(contactItem.getName(), contactItem);
                }
            }
        }
        for (ContactItem<Employee> contactItem : employeeMap.values()) {
            if (contactItem.matchesKeyword(text)) {
                searchEmployeeMap.put(contactItem.getName(), contactItem);
                if (contactItem.getSelected()) {
                    checkedMap.put(contactItem.getName(), contactItem);
                }
            }
        }
        // The returned list mixes String section titles with sorted ContactItem rows. For example,
        // two matching buddies and no employees give the buddy title followed by those two items.
        // contacts gets the same items without the titles.
        if (!searchBuddyMap.isEmpty()) {
            List<ContactItem> buddyItems = new ArrayList<>(searchBuddyMap.size());
            buddyItems.addAll(searchBuddyMap.values());
            AppUtils.sortIndexList(buddyItems);
            searchItems.add("联系人");
            searchItems.addAll(buddyItems);
            contacts.addAll(buddyItems);
        }
        if (!searchEmployeeMap.isEmpty()) {
            List<ContactItem> employeeItems = new ArrayList<>(searchEmployeeMap.size());
            employeeItems.addAll(searchEmployeeMap.values());
            AppUtils.sortIndexList(employeeItems);
            searchItems.add("企业通讯录");
            searchItems.addAll(employeeItems);
            contacts.addAll(employeeItems);
        }
        return searchItems;
    }


    public boolean isAllChecked() {
        // Returns false when nothing in the current view is checked.
        if (checkedMap.isEmpty()) {
            return false;
        }
        int contact_count = 0;
        // Any ContactItem in contacts without an entry in checkedMap makes the result false. Other
        // entries are only counted.
        for (SelectableItem selectableItem : contacts) {
            if (selectableItem instanceof ContactItem) {
                ContactItem contactItem = (ContactItem) selectableItem;
                SelectableItem checkedItem = checkedMap.get(contactItem.getName());
                if (checkedItem == null) {
                    return false;
                }
            } else {
                contact_count++;
            }
        }
        // Reached only when every ContactItem in contacts is checked. The result is true unless
        // the checked count equals the number of non-ContactItem entries.
        return checkedMap.size() != contact_count;
    }
}
