/*
 * Holds a user's terminal record: ids, login password and token, profile fields, box and extension
 * data, plus vendor, channel and forwarding settings. Every setter returns this, so a Terminal can
 * be filled in one chained expression. Two derived values are built on request rather than stored.
 * getAvatarUrl passes uid and icon as strings to FormatUtils, and getQRCodeInfo wraps that URL
 * with nick, uid and box id into a QRCodeInfo.
 */
package com.welmerio.domain;

import com.draleto.shihua.mvp.f_common.model.entity.QRCodeInfo;
import com.draleto.shihua.utils.FormatUtils;

import java.io.Serializable;

public class Terminal implements Serializable {
    private static final long serialVersionUID = 5039849905882102013L;

    private Integer uid;
    private Integer userId;
    private Integer enterpriseId;
    private String zcode;
    private String phone;
    private String loginPwd;
    private String nick;
    private String icon;
    private String token;
    private String sysInfo;
    private Integer employeeId;
    private String extensionNumber;
    private Integer boxId;
    private String description;
    private Integer gender;
    private Integer loginCount;
    private String pmi;
    private String fromName;
    private Integer vendor;     // 服务商
    private Integer channelId;  // 用户注册渠道id
    private Integer forwardFlag;    // 是否转发
    private String number95;

    /**
     * All fields start null; gender, loginCount and the other Integer fields must be set before
     * they are unboxed.
     */
    public Terminal() {
    }

    /**
     * Takes eighteen values but leaves vendor, channelId, forwardFlag and number95 null; set those
     * through their setters afterwards if needed.
     */
    public Terminal(Integer uid, Integer userId, Integer enterpriseId, String zcode,
             String phone, String loginPwd, String nick, String icon, String token,
             String sysInfo, Integer employeeId, String extensionNumber, Integer boxId,
             String description, Integer gender, Integer loginCount, String pmi,
             String fromName) {
        this.uid = uid;
        this.userId = userId;
        this.enterpriseId = enterpriseId;
        this.zcode = zcode;
        this.phone = phone;
        this.loginPwd = loginPwd;
        this.nick = nick;
        this.icon = icon;
        this.token = token;
        this.sysInfo = sysInfo;
        this.employeeId = employeeId;
        this.extensionNumber = extensionNumber;
        this.boxId = boxId;
        this.description = description;
        this.gender = gender;
        this.loginCount = loginCount;
        this.pmi = pmi;
        this.fromName = fromName;
    }

    /**
     * Both arguments go through string concatenation, so a null uid or icon reaches FormatUtils as
     * the text "null" rather than as null; uid 7 with icon "a.png" passes "7" and "a.png".
     */
    public String getAvatarUrl(){
        return FormatUtils.buildUrlWithPath(uid + "", icon + "");
    }

    /**
     * Builds a fresh QRCodeInfo on every call from the literal "user", the avatar URL, nick, and
     * the uid and box id as strings; a null boxId appears as "null".
     */
    public QRCodeInfo getQRCodeInfo(){
        return new QRCodeInfo("user", getAvatarUrl(), nick,
                uid + "",
                getBoxId() + "");
    }

    public Integer getUid() {
        return uid;
    }

    public Terminal setUid(Integer uid) {
        this.uid = uid;
        return this;
    }

    /**
     * Returns the uid as text, so uid 15 gives "15" and a null uid gives "null"; the avatar URL
     * uses the same conversion.
     */
    public String getTid() {
        return "" + uid;
    }

    public Integer getUserId() {
        return userId;
    }

    public Terminal setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public Integer getEnterpriseId() {
        return enterpriseId;
    }

    public Terminal setEnterpriseId(Integer enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    public String getZcode() {
        return zcode;
    }

    public Terminal setZcode(String zcode) {
        this.zcode = zcode;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public Terminal setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    /**
     * Stores the password string as given; this class neither hashes nor clears it.
     */
    public Terminal setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
        return this;
    }

    public String getNick() {
        return nick;
    }

    public Terminal setNick(String nick) {
        this.nick = nick;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public Terminal setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getToken() {
        return token;
    }

    /**
     * Overwrites the held token in place and returns this; no check runs on the value.
     */
    public Terminal setToken(String token) {
        this.token = token;
        return this;
    }

    public String getSysInfo() {
        return sysInfo;
    }

    public Terminal setSysInfo(String sysInfo) {
        this.sysInfo = sysInfo;
        return this;
    }

    public Integer getEmployeeId() {
        return employeeId;
    }

    public Terminal setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
        return this;
    }

    public String getExtensionNumber() {
        return extensionNumber;
    }

    public Terminal setExtensionNumber(String extensionNumber) {
        this.extensionNumber = extensionNumber;
        return this;
    }

    public Integer getBoxId() {
        return boxId;
    }

    public Terminal setBoxId(Integer boxId) {
        this.boxId = boxId;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Terminal setDescription(String description) {
        this.description = description;
        return this;
    }

    public Integer getGender() {
        return gender;
    }

    public Terminal setGender(Integer gender) {
        this.gender = gender;
        return this;
    }

    public Integer getLoginCount() {
        return loginCount;
    }

    /**
     * loginCount is only stored; nothing in this class increments it.
     */
    public Terminal setLoginCount(Integer loginCount) {
        this.loginCount = loginCount;
        return this;
    }

    public String getPmi() {
        return pmi;
    }

    public Terminal setPmi(String pmi) {
        this.pmi = pmi;
        return this;
    }

    public String getFromName() {
        return fromName;
    }

    public Terminal setFromName(String fromName) {
        this.fromName = fromName;
        return this;
    }

    public Integer getVendor() {
        return vendor;
    }

    /**
     * Like the other setters, returns this so vendor can be chained with channelId and
     * forwardFlag, which the long constructor never sets.
     */
    public Terminal setVendor(Integer vendor) {
        this.vendor = vendor;
        return  this;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public Terminal setChannelId(Integer channelId) {
        this.channelId = channelId;
        return this;
    }

    public Integer getForwardFlag() {
        return forwardFlag;
    }

    public Terminal setForwardFlag(Integer forwardFlag) {
        this.forwardFlag = forwardFlag;
        return this;
    }

    public String getNumber95() {
        return number95;
    }

    /**
     * number95 is likewise absent from the long constructor, so this is the only setter that gives
     * it a value.
     */
    public Terminal setNumber95(String number95) {
        this.number95 = number95;
        return this;
    }
}
