package com.welmerio.localDomain;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 用户名片：添加好友时展示和使用的对方信息
 */
public class LocalVCard implements Serializable {

    private static final long serialVersionUID = 4861520923410071236L;

    private String tid;
    //服务器上的头像路径或地址
    private String icon;
    private String name;
    private String phone;
    private String number95;
    //完整的头像地址，设置后优先使用
    private String avatarUrl;

    public LocalVCard(String tid, String icon, String name, String phone, String number95) {
        this.tid = tid;
        this.icon = icon;
        this.name = name;
        this.phone = phone;
        this.number95 = number95;
    }

    public String getTid() {
        return tid;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * 有完整头像地址时返回它，否则返回头像路径；都没有时为空串
     */
    public String getAvatar() {
        if (!TextUtils.isEmpty(avatarUrl)) {
            return avatarUrl;
        }
        return icon == null ? "" : icon;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getNumber95() {
        return number95;
    }
}
