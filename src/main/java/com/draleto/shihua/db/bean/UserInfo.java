package com.draleto.shihua.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 服务器上用户的名片信息，按tid缓存在本地
 */
@Entity
public class UserInfo implements Serializable {

    private static final long serialVersionUID = -2777897704886220317L;

    //公开的用户名片，可以作为联系人信息显示
    public static final int TYPE_PUBLIC = 0;

    @Id
    private String tid;

    private String name;

    private String avatarUrl;

    private String icon;

    private String phone;

    private String number95;

    private int type;

    @Generated(hash = 1279772520)
    public UserInfo() {
    }

    @Generated(hash = 1908491262)
    public UserInfo(String tid, String name, String avatarUrl, String icon, String phone, String number95,
                    int type) {
        this.tid = tid;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.icon = icon;
        this.phone = phone;
        this.number95 = number95;
        this.type = type;
    }

    public boolean isPublic() {
        return type == TYPE_PUBLIC;
    }

    public String getTid() {
        return this.tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNumber95() {
        return this.number95;
    }

    public void setNumber95(String number95) {
        this.number95 = number95;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
