/*
 * Display data for one contact (name, avatar, number95, tid and phone), built from whichever
 * source type is at hand: buddy, employee, user info or phone contact. Each from* factory starts
 * from the defaults, overwrites fields through the chainable with* setters, and keeps the original
 * object as source. Fields a factory does not set keep their defaults.
 */
package com.welmerio.localDomain;

import com.welmerio.im.bean.Buddy;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;

public class ContactInfo {
    /**
     * Shared fallback instance. The with* setters change the object they are called on and return
     * it, so calling them on UNKNOWN changes it for every caller.
     */
    public static final ContactInfo UNKNOWN = new ContactInfo();
    /**
     * The default name and avatar remain on any instance whose factory does not overwrite them.
     */
    private String name = "未知联系人";
    private String avatarUrl = "http://contacts.example/1";
    private String number95;
    private String tid;
    private String phone;
    /**
     * 可能从多种数据类型来（buddy等）
     */
    private Object source;
    /**
     * Private, so instances come only from UNKNOWN and the static factories.
     */
    private ContactInfo(){}
    public String getName() {
        return name;
    }

    public ContactInfo withName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public ContactInfo withAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public ContactInfo withTid(String tid) {
        this.tid = tid;
        return this;
    }

    public ContactInfo withPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getNumber95() {
        return number95;
    }

    public ContactInfo withNumber95(String number95) {
        this.number95 = number95;
        return this;
    }

    public ContactInfo withSource(Object source) {
        this.source = source;
        return this;
    }

    public static ContactInfo fromBuddy(Buddy buddy){
        ContactInfo contactInfo = new ContactInfo();
        contactInfo.withName(buddy.getName())
                .withAvatarUrl(buddy.getAvatarUrl())
                .withNumber95(buddy.getNumber95())
                .withPhone(buddy.getPhone())
                .withTid(buddy.getTid())
                .withSource(buddy);

        return contactInfo;
    }

    public static ContactInfo fromEmployee(Employee employee){
        ContactInfo contactInfo = new ContactInfo();
        // The terminal id is turned into text by string concatenation.
        contactInfo.withTid(employee.getTerminalId()+"")
                .withName(employee.getShowName())
                .withAvatarUrl(employee.getAvatar())
                .withNumber95(employee.getNumber95())
                .withPhone(employee.getPhone())
                .withSource(employee);

        return contactInfo;
    }

    public static ContactInfo fromUserInfo(UserInfo userInfo){
        ContactInfo contactInfo = new ContactInfo();
        contactInfo.withTid(userInfo.getTid())
                .withName(userInfo.getName())
                .withAvatarUrl(userInfo.getAvatarUrl())
                .withPhone(userInfo.getPhone())
                .withNumber95(userInfo.getNumber95())
                .withSource(userInfo);

        return contactInfo;
    }

    /**
     * Only name, phone and source are set, so the avatar keeps its default while number95 and tid
     * stay null.
     */
    public static ContactInfo fromPhoneContact(PhoneContact contact){
        ContactInfo contactInfo = new ContactInfo();
        contactInfo.withName(contact.getName())
                .withPhone(contact.getPhone())
                .withSource(contact);

        return contactInfo;
    }
}
