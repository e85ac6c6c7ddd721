/*
 * Holds one contact card for a terminal, as returned in lists by the vcard endpoint. Its setters
 * return this so calls can be chained, and toUserInfo converts the card into the local UserInfo
 * bean.
 */
package com.draleto.shihua.mvp.f_common.model.api.entity;

import com.draleto.shihua.db.bean.UserInfo;

public class TerminalVCard {
    Long terminalId;
    String avatar;
    String nick;
    String mobile;
    String number95;
    /**
     * type has no accessor in this class and reaches callers only through toUserInfo.
     */
    int type;

    public Long getTerminalId() {
        return terminalId;
    }

    public TerminalVCard setTerminalId(Long terminalId) {
        this.terminalId = terminalId;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public TerminalVCard setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getNick() {
        return nick;
    }

    public TerminalVCard setNick(String nick) {
        this.nick = nick;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public TerminalVCard setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getNumber95() {
        return number95;
    }

    public TerminalVCard setNumber95(String number95) {
        this.number95 = number95;
        return this;
    }

    public UserInfo toUserInfo() {
        UserInfo userInfo = new UserInfo();
        // String concatenation turns a null terminalId into the text null rather than throwing, so
        // a card without an id yields tid "null".
        userInfo.setTid(terminalId + "");
        userInfo.setAvatarUrl(avatar);
        userInfo.setName(nick);
        userInfo.setNumber95(number95);
        userInfo.setPhone(mobile);
        userInfo.setType(type);
        return userInfo;
    }
}
