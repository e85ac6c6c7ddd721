/*
 * A selectable list entry for one contact, which adds name, phone and number95 strings to the
 * target, avatar and payload passed to the base class. The factories build an entry from a Buddy
 * or an Employee. matchesKeyword is the substring test used to filter search results.
 * markSelectedAndDisabled fixes an entry as chosen and locked.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.select;

import android.text.TextUtils;

import com.welmerio.im.bean.Buddy;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;

public class ContactItem<T> extends SelectableItem<T> {

    /**
     * The factories fill this with an identifier (the Buddy's tid or the Employee's terminal id),
     * not the display name passed to the constructor.
     */
    private String name;
    private String phone;
    private String number95;

    public ContactItem(String name, String avatar, T t) {
        super(name, avatar, t);
    }

    public String getName() {
        return name;
    }

    public ContactItem<T> setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public ContactItem<T> setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getNumber95() {
        return number95;
    }

    public ContactItem<T> setNumber95(String number95) {
        this.number95 = number95;
        return this;
    }

    public ContactItem<T> markSelectedAndDisabled() {
        setEnabled(false);
        setSelected(true);
        return this;
    }

    /**
     * A case-sensitive String.contains test over the target, phone and number95, skipping empty
     * fields. For example, keyword "138" matches phone "13800001111". An empty keyword matches any
     * entry with a non-empty field, and a null keyword throws once a non-empty field is reached.
     */
    public boolean matchesKeyword(String keyword) {
        if (!TextUtils.isEmpty(getTarget()) && getTarget().contains(keyword)) {
            return true;
        }
        if (!TextUtils.isEmpty(phone) && phone.contains(keyword)) {
            return true;
        }
        if (!TextUtils.isEmpty(number95) && number95.contains(keyword)) {
            return true;
        }
        return false;
    }

    public static ContactItem<Buddy> fromBuddy(Buddy buddy) {
        // The display name and avatar URL go to the base constructor, and the buddy itself becomes
        // the payload.
        ContactItem<Buddy> i = new ContactItem<>(buddy.getName(), buddy.getAvatarUrl(), buddy);
        i.setName(buddy.getTid());
        i.setNumber95(buddy.getNumber95());
        i.setPhone(buddy.getPhone());
        return i;
    }

    public static ContactItem<Employee> fromEmployee(Employee employee) {
        ContactItem<Employee> i = new ContactItem<>(employee.getShowName(), employee.getAvatar(), employee);
        // Concatenating with an empty string turns the terminal id into text.
        i.setName(employee.getTerminalId() + "");
        i.setNumber95(employee.getNumber95());
        i.setPhone(employee.getPhone());
        return i;
    }
}
