/*
 * Holds one employee's profile within an enterprise as a serializable bean whose setters return
 * the instance for chaining. It also derives three values. The first is a display name that falls
 * back from name to nick to phone. The second is a UserInfo built from the terminal id, that
 * display name, avatar, phone and number95. The third is a composite sId, computed on first
 * request from enterpriseId and terminalId and then kept in the field. Instances made with the
 * no-arg constructor start with orgId 0 and sort 50, and the all-args constructor replaces both
 * with what it is given.
 */
package com.draleto.shihua.mvp.f_workbench.data.entity;

import com.blankj.utilcode.util.StringUtils;
import com.draleto.shihua.db.bean.UserInfo;

import java.io.Serializable;

/**
 * 员工实体类
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public class Employee implements Serializable {
    // Kept fixed so that serialized instances still deserialize after the class is recompiled;
    // changing it makes earlier serialized forms fail with InvalidClassException.
    private static final long serialVersionUID = 5254630190410245624L;

    /**
     * 员工terminalId
     */
    private Long terminalId;
    private String phone;
    private String nick;
    private String avatar;
    private String gender;
    private String name;
    private String position;
    /**
     * 所属组织id，默认为0
     */
    private Long orgId = 0L;
    private String orgName;
    private String role;
    private String address;
    /**
     * 95账号
     */
    private String number95;
    private String createTime;
    /**
     * 企业id，记录员工在哪家企业
     */
    private Long enterpriseId;
    /**
     * 用于排序
     */
    private Integer sort = 50;

    /**
     * 由企业id和terminalId组成的联合id
     */
    private String sId;

    public Employee() {
    }

    public Employee(String sId, Long terminalId, String phone, String nick, String avatar, String gender, String name, String position, Long orgId, String orgName, String role, String address, String number95, String createTime, Long enterpriseId, Integer sort) {
        // An sId passed as null or empty is accepted as is; getSId builds the composite value on
        // its first call.
        this.sId = sId;
        this.terminalId = terminalId;
        this.phone = phone;
        this.nick = nick;
        this.avatar = avatar;
        this.gender = gender;
        this.name = name;
        this.position = position;
        // This constructor overwrites the field defaults, so orgId and sort end up null when null
        // is passed for them.
        this.orgId = orgId;
        this.orgName = orgName;
        this.role = role;
        this.address = address;
        this.number95 = number95;
        this.createTime = createTime;
        this.enterpriseId = enterpriseId;
        this.sort = sort;
    }

    public Long getTerminalId() {
        return terminalId;
    }

    // getSId caches its result in sId, so changing terminalId here after that call leaves the
    // stored composite id unchanged until setSId replaces it.
    public Employee setTerminalId(Long terminalId) {
        this.terminalId = terminalId;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public Employee setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getNick() {
        return nick;
    }

    public Employee setNick(String nick) {
        this.nick = nick;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public Employee setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public Employee setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getName() {
        return name;
    }

    public Employee setName(String name) {
        this.name = name;
        return this;
    }

    public String getPosition() {
        return position;
    }

    public Employee setPosition(String position) {
        this.position = position;
        return this;
    }

    public Long getOrgId() {
        return orgId;
    }

    public Employee setOrgId(Long orgId) {
        this.orgId = orgId;
        return this;
    }

    public String getOrgName() {
        return orgName;
    }

    public Employee setOrgName(String orgName) {
        this.orgName = orgName;
        return this;
    }

    public String getRole() {
        return role;
    }

    public Employee setRole(String role) {
        this.role = role;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public Employee setAddress(String address) {
        this.address = address;
        return this;
    }


    public String getNumber95() {
        return number95;
    }

    public Employee setNumber95(String number95) {
        this.number95 = number95;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Employee setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public Integer getSort() {
        return sort;
    }

    public Employee setSort(Integer sort) {
        this.sort = sort;
        return this;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    // The same caching applies here: a new enterpriseId does not reach an sId that getSId has
    // already built.
    public Employee setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    // Returns name unless StringUtils.isEmpty rejects it, then nick under the same test. Otherwise it returns
    // phone without any check, so the result can be null.
    public String getShowName() {
        if (!StringUtils.isEmpty(name)) {
            return name;
        }
        if (!StringUtils.isEmpty(nick)) {
            return nick;
        }
        return phone;
    }

    public UserInfo buildUserInfo() {

        UserInfo userInfo = new UserInfo();
        // terminalId must be set, because calling toString on a null Long throws
        // NullPointerException.
        userInfo.setTid(terminalId.toString());
        // Uses the display name rather than name, so a profile without name or nick still gets its
        // phone here.
        userInfo.setName(getShowName());
        userInfo.setAvatarUrl(avatar);
        userInfo.setPhone(phone);
        userInfo.setNumber95(number95);
        return userInfo;
    }

    // Example: enterpriseId 12 and terminalId 345 give "12_345". With either id null,
    // String.format prints null for it, giving for instance "null_345".
    public String getSId() {
        // An empty string counts as unset, the same as null, so both trigger a rebuild that is
        // stored back into the field.
        if (sId == null || sId.isEmpty()) {
            sId = String.format("%d_%d", enterpriseId, terminalId);
        }
        return sId;
    }

    // Passing null or an empty string makes the next getSId call rebuild the value from the
    // current ids.
    public void setSId(String sId) {
        this.sId = sId;
    }
}
