/*
 * Serializable bean describing an invitation, carrying the inviter's id, icon, nick and phone
 * alongside the invitee's phone, name, enterprise, department, box and uid. Every field is plain
 * get/set state with no logic. Only isSelect and remark start with values, true and empty; all
 * others start null.
 */
package com.welmerio.domain;

import java.io.Serializable;
import java.util.Date;

public class InviteRequest implements Serializable {
    private static final long serialVersionUID = 6219648938457968364L;

    private Integer boxId;
    private String description;
    private Integer invitor;
    private String invitorIcon;
    private String invitorNick;
    private String invitorPhone;
    /**
     * Held as a boxed Integer, so it is null when never set; callers unboxing it must allow for
     * that.
     */
    private Integer isAck;
    private Integer deptId;
    private Date createTime;
    private String phone;
    private String employeeName;
    private Integer enterpriseId;
    private Integer uid;
    /**
     * Starts true, so a request counts as selected until setSelect(false) is called; it is exposed
     * through getSelect/setSelect rather than isSelect-style accessors.
     */
    private boolean isSelect = true;
    /**
     * Starts as an empty string, so getRemark returns "" rather than null until a caller supplies
     * a remark.
     */
    private String remark = "";

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInvitorIcon() {
        return invitorIcon;
    }

    public void setInvitorIcon(String invitorIcon) {
        this.invitorIcon = invitorIcon;
    }

    public String getInvitorNick() {
        return invitorNick;
    }

    public void setInvitorNick(String invitorNick) {
        this.invitorNick = invitorNick;
    }

    public String getInvitorPhone() {
        return invitorPhone;
    }

    public void setInvitorPhone(String invitorPhone) {
        this.invitorPhone = invitorPhone;
    }

    /**
     * Returns the primitive flag directly, so unlike the Integer getters here it never yields
     * null.
     */
    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public Integer getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Integer enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Integer getBoxId() {
        return boxId;
    }

    public void setBoxId(Integer boxId) {
        this.boxId = boxId;
    }

    public Integer getDeptId() {
        return deptId;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }

    public Integer getInvitor() {
        return invitor;
    }

    public void setInvitor(Integer invitor) {
        this.invitor = invitor;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getIsAck() {
        return isAck;
    }

    public void setIsAck(Integer isAck) {
        this.isAck = isAck;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the given Date by reference, so later changes to that Date object show through
     * getCreateTime.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
