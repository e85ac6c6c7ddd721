/*
 * Holds one member of a group as a serializable value with three ways to create it: a no-arg
 * constructor that fills in zeros and empty strings, an all-fields constructor, and the nested
 * Builder, whose fields are copied by the Builder-taking constructor. None of the three sets
 * createTime, which stays 0 until the chainable setCreateTime is called. Display name and avatar
 * are not stored here. fetchShowName asks the DataManager singleton, and fentchAvatar hands the
 * terminal id text and the icon to FormatUtils.
 */
package com.welmerio.domain;

import com.welmerio.data.DataManager;
import com.draleto.shihua.utils.FormatUtils;

import java.io.Serializable;

public class GroupMember implements Serializable {
    private static final long serialVersionUID = 8552487055675135224L;

    private Integer uid;
    private Integer groupId;
    private Integer terminalId;
    private String nick;
    private String groupCard;
    private String icon;
    private Integer memberRole;
    private Integer msgRight;
    private long createTime;

    /**
     * uid is left null here, while the other boxed fields start at 0 and the strings start empty,
     * so callers that unbox uid must set it first.
     */
    public GroupMember() {
        this.groupId = 0;
        this.terminalId = 0;
        this.nick = "";
        this.groupCard = "";
        this.icon = "";
        this.memberRole = 0;
        this.msgRight = 0;
    }
    public GroupMember(Integer uid, Integer groupId, Integer terminalId,
                       String nick, String groupCard, String icon,
                       Integer memberRole, Integer msgRight) {
        this.uid = uid;
        this.groupId = groupId;
        this.terminalId = terminalId;
        this.nick = nick;
        this.groupCard = groupCard;
        this.icon = icon;
        this.memberRole = memberRole;
        this.msgRight = msgRight;
    }

    /**
     * Any Builder field never set arrives here as null, not as the 0 or empty defaults of the
     * no-arg constructor; for example new Builder().setUid(5).build() has a null groupId.
     */
    public GroupMember(Builder builder) {
        this.uid = builder.uid;
        this.groupId = builder.groupId;
        this.terminalId = builder.terminalId;
        this.nick = builder.nick;
        this.groupCard = builder.groupCard;
        this.icon = builder.icon;
        this.memberRole = builder.memberRole;
        this.msgRight = builder.msgRight;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getTerminalId() {
        return terminalId;
    }

    /**
     * String concatenation turns a null terminalId into the text "null" rather than throwing;
     * terminalId 42 gives "42".
     */
    public String getTid() {
        return "" + terminalId;
    }

    public void setTerminalId(Integer terminalId) {
        this.terminalId = terminalId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getGroupCard() {
        return groupCard;
    }

    public void setGroupCard(String groupCard) {
        this.groupCard = groupCard;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getMemberRole() {
        return memberRole;
    }

    public void setMemberRole(Integer memberRole) {
        this.memberRole = memberRole;
    }

    public Integer getMsgRight() {
        return msgRight;
    }

    public void setMsgRight(Integer msgRight) {
        this.msgRight = msgRight;
    }

    /**
     * The primitive long is autoboxed, so this never returns null; a member never given a time
     * reports 0.
     */
    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Returns this so a freshly built member can be stamped inline, as in
     * builder.build().setCreateTime(t).
     */
    public GroupMember setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    /**
     * Mutable collector whose setters each return this for chaining; build() can be called again
     * after more setters, and each call yields a new GroupMember from the Builder's current
     * values.
     */
    public static class Builder {
        private Integer uid;
        private Integer groupId;
        private Integer terminalId;
        private String nick;
        private String groupCard;
        private String icon;
        private Integer memberRole;
        private Integer msgRight;

        public Builder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder setGroupId(Integer groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setTerminalId(Integer terminalId) {
            this.terminalId = terminalId;
            return this;
        }

        public Builder setNick(String nick) {
            this.nick = nick;
            return this;
        }

        public Builder setGroupCard(String groupCard) {
            this.groupCard = groupCard;
            return this;
        }

        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder setMemberRole(Integer memberRole) {
            this.memberRole = memberRole;
            return this;
        }

        public Builder setMsgRight(Integer msgRight) {
            this.msgRight = msgRight;
            return this;
        }

        public GroupMember build() {
            return new GroupMember(this);
        }
    }

    /**
     * Resolves the name at call time through the shared DataManager instance, passing this member,
     * so the result depends on that manager rather than on a stored field.
     */
    public String fetchShowName(){
        return DataManager.getInstance().getMemberDisplayName(this);
    }

    /**
     * Combines the terminal id text from getTid() with the icon path; a null terminalId reaches
     * FormatUtils as "null".
     */
    public String fentchAvatar(){
        return FormatUtils.buildUrlWithPath(this.getTid(), icon);
    }
}
