/*
 * Holds one contact's display fields and its subscription status, and decides from that status
 * whether the contact should be shown. The roster item type is not stored: getItemType parses it
 * from status on every call. So status must be set before getItemType or needShow is called, or
 * they throw a NullPointerException.
 */
package com.welmerio.im.bean;

import com.draleto.shihua.db.bean.SubscribeStatus;

import java.io.Serializable;

import org.jivesoftware.smack.roster.packet.RosterPacket;

public class Buddy implements Serializable {
    private SubscribeStatus status;

    String number95;
    String phone;
    String name;
    String vcardNick;
    String pinyin;
    String avatarUrl;
    String strJid;

    /**
     * Returns the part of strJid before the first '@', so "abc@host" gives "abc". A jid without
     * '@' comes back whole, and a null strJid throws.
     */
    public String getTid() {
        return this.strJid.split("@")[0];
    }

    public RosterPacket.ItemType getItemType() {
        return RosterPacket.ItemType.fromString(status.getItemType());
    }

    public SubscribeStatus getStatus() {
        return status;
    }

    public Buddy setStatus(SubscribeStatus status) {
        this.status = status;
        return this;
    }

    public String getStrJid() {
        return strJid;
    }

    public void setStrJid(String strJid) {
        this.strJid = strJid;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVcardNick() {
        return vcardNick;
    }

    public void setVcardNick(String vcardNick) {
        this.vcardNick = vcardNick;
    }

    public String getNumber95() {
        return number95;
    }

    public Buddy setNumber95(String number95) {
        this.number95 = number95;
        return this;
    }

    /**
     * Hides a contact that is not pending and whose item type is from, and otherwise hides only
     * type none. So a pending from entry, or any to or both entry, is shown.
     */
    public boolean needShow() {
        if (!status.getIsPending() && getItemType() == RosterPacket.ItemType.from) return false;
        else return getItemType() != RosterPacket.ItemType.none;
    }
}
