package com.draleto.shihua.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;
import java.util.Date;

/**
 * 加好友请求，每个jid一条
 */
@Entity
public class SubscribeStatus implements Serializable {

    private static final long serialVersionUID = -2777897704886220208L;

    /**
     * 请求的处理状态
     */
    public enum Action {
        waiting("等待验证"),
        accept("接受"),
        appended("已添加");

        private final String title;

        Action(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    @Id
    private String jid;

    @NotNull
    private String tid;

    private String name;

    private String avatar;

    //验证信息
    private String info;

    //自己发出的订阅还在等待对方同意
    private boolean isPending;

    //对方发来的请求
    private boolean isRequest;

    private boolean isRead;

    //roster的订阅类型：none、to、from、both
    private String itemType;

    private Date time;

    @Transient
    private UserInfo userInfo;

    @Generated(hash = 1652164727)
    public SubscribeStatus() {
    }

    @Generated(hash = 1064592286)
    public SubscribeStatus(String jid, @NotNull String tid, String name, String avatar, String info,
                           boolean isPending, boolean isRequest, boolean isRead, String itemType, Date time) {
        this.jid = jid;
        this.tid = tid;
        this.name = name;
        this.avatar = avatar;
        this.info = info;
        this.isPending = isPending;
        this.isRequest = isRequest;
        this.isRead = isRead;
        this.itemType = itemType;
        this.time = time;
    }

    /**
     * 订阅类型不是none即已成为好友；否则对方的请求待接受，自己的请求等待验证
     */
    public Action getAction() {
        if (itemType != null && !"none".equals(itemType)) {
            return Action.appended;
        }
        return isRequest ? Action.accept : Action.waiting;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getJid() {
        return this.jid;
    }

    public SubscribeStatus setJid(String jid) {
        this.jid = jid;
        return this;
    }

    public String getTid() {
        return this.tid;
    }

    public SubscribeStatus setTid(String tid) {
        this.tid = tid;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public SubscribeStatus setName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public SubscribeStatus setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getInfo() {
        return this.info;
    }

    public SubscribeStatus setInfo(String info) {
        this.info = info;
        return this;
    }

    public boolean getIsPending() {
        return this.isPending;
    }

    public SubscribeStatus setIsPending(boolean isPending) {
        this.isPending = isPending;
        return this;
    }

    public boolean getIsRequest() {
        return this.isRequest;
    }

    public SubscribeStatus setIsRequest(boolean isRequest) {
        this.isRequest = isRequest;
        return this;
    }

    public boolean getIsRead() {
        return this.isRead;
    }

    public SubscribeStatus setIsRead(boolean isRead) {
        this.isRead = isRead;
        return this;
    }

    public String getItemType() {
        return this.itemType;
    }

    public SubscribeStatus setItemType(String itemType) {
        this.itemType = itemType;
        return this;
    }

    public Date getTime() {
        return this.time;
    }

    public SubscribeStatus setTime(Date time) {
        this.time = time;
        return this;
    }

}
