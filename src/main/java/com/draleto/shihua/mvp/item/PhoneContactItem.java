/*
 * Wraps a phone contact as a row model for the index-bar list, copying the name and phone at
 * construction. It holds the row's checked, nickname-visibility and enabled flags plus the divider
 * style. SelectPhoneContactBinder reads it, and the checked flag changes only through setChecked,
 * which that binder does not call.
 */
package com.draleto.shihua.mvp.item;

import com.welmerio.localDomain.PhoneContact;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class PhoneContactItem extends BaseIndexPinyinBean {

    private String name;
    private String searchKey;
    private String nickname;
    private String phone;
    private boolean checked = false;
    /**
     * Decides whether SelectPhoneContactBinder shows the nickname group; the nickname stays null
     * until setNickname is called.
     */
    private boolean nickVisible = false;
    private boolean enabled = true;
    public int dividerHeight = 1;
    public String dividerColor = "#EEEEEE";
    PhoneContact contact;

    public PhoneContactItem(PhoneContact contact) {
        this.contact = contact;
        this.name = contact.getName();
        this.phone = contact.getPhone();
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Indexes and sorts the contact by its name.
     */
    @Override
    public String getTarget() {
        return name;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public String getDividerColor() {
        return dividerColor;
    }

    public String getPhone() {
        return phone;
    }

    public PhoneContact getContact() {
        return contact;
    }

    /**
     * Stored, but this class has no getter for it.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public boolean isNickVisible() {
        return nickVisible;
    }

    public void setNickVisible(boolean nickVisible) {
        this.nickVisible = nickVisible;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
