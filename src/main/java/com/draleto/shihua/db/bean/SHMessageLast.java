package com.draleto.shihua.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

import java.io.Serializable;

/**
 * 聊天记录
 */
@Entity
public class SHMessageLast implements Serializable {


    private static final long serialVersionUID = -2777897704886220542L;

    //自增但是默认不加，要手动加上
    @Id
    Long id;

    String strTime;

    @NotNull
    private String logId;

    @NotNull
    private String jid;

    @NotNull
    private String tid;

    private boolean isEnterprise = false;

    @NotNull
    private String content;

    @NotNull
    private long time;

    @NotNull
    private Integer unReadNum;


    //消息的接收方，用户还是组
    private String senderType;

    private boolean isDraft;

    // 聊天用户的昵称，当前简单理解为用户名
    String name;

    //用户头像
    String avatar;

    //消息免打扰，默认为false
    private boolean noDisturb;

    private String senderTid;

    private String senderName;


    @Generated(hash = 2128741184)
    public SHMessageLast(Long id, @NotNull String logId, @NotNull String jid, @NotNull String tid,
                         boolean isEnterprise, @NotNull String content, long time, @NotNull Integer unReadNum,
                         String senderType, boolean isDraft, String name, String avatar, boolean noDisturb,
                         String senderTid, String senderName) {
        this.id = id;
        this.logId = logId;
        this.jid = jid;
        this.tid = tid;
        this.isEnterprise = isEnterprise;
        this.content = content;
        this.time = time;
        this.unReadNum = unReadNum;
        this.senderType = senderType;
        this.isDraft = isDraft;
        this.name = name;
        this.avatar = avatar;
        this.noDisturb = noDisturb;
        this.senderTid = senderTid;
        this.senderName = senderName;
    }

    @Generated(hash = 2017177426)
    public SHMessageLast() {
    }


    public boolean isEnterprise() {
        return isEnterprise;
    }

    public boolean isGroupChat() {
        return SHMessage.Sender_Type_group.equals(getSenderType());
    }


    public String getStrTime() {
        return strTime;
    }

    public SHMessageLast setStrTime(String strTime) {
        this.strTime = strTime;
        return this;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Integer getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(Integer unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public boolean getIsDraft() {
        return this.isDraft;
    }

    public void setIsDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean getNoDisturb() {
        return this.noDisturb;
    }

    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }


    public String getSenderTid() {
        return senderTid;
    }

    public void setSenderTid(String senderTid) {
        this.senderTid = senderTid;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public boolean getIsEnterprise() {
        return isEnterprise;
    }

    public void setIsEnterprise(boolean isEnterprise) {
        this.isEnterprise = isEnterprise;
    }

    public int getMyBoxId() {
        return 1;
    }

    public void setMyBoxId(int myBoxId) {
    }

    public int getRemoteBoxId() {
        return 1;
    }

    public void setRemoteBoxId(int remoteBoxId) {
    }

}
