/*
 * Carries an enterprise's details as a bean with setters that return the instance for chaining.
 * The no-arg constructor leaves uid, industryId and locationId at 0 rather than null, and
 * isDefault at false. The isDefault flag is reached through two accessor pairs. With
 * isDefault/setDefault the setter returns this, and with getIsDefault/setIsDefault it returns
 * nothing. Both pairs read and write the same field, so a value set through one is seen through
 * the other.
 */
package com.draleto.shihua.mvp.f_workbench.data.entity;

/**
 * 企业实体类
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public class Enterprise {
    // Starting at 0 keeps getUid from returning null on a fresh instance; only an explicit null
    // from a setter or the constructor makes it null.
    private Long uid = 0L;
    private String name;
    // No default here, unlike uid, so getOwnerId returns null until set.
    private Long ownerId;
    private String address;
    private String logo;
    private String contact;
    private String phone;
    private String description;
    private String createTime;
    private Long industryId = 0L;
    private Long locationId = 0L;
    private String role;
    // A primitive boolean, so it is false until set and can never be null.
    private boolean isDefault;

    public Enterprise() {
    }

    // Replaces every default above, so passing null for uid, industryId or locationId leaves them
    // null.
    public Enterprise(Long uid, String name, Long ownerId, String address, String logo, String contact, String phone, String description, String createTime, Long industryId, Long locationId, String role, boolean isDefault) {
        this.uid = uid;
        this.name = name;
        this.ownerId = ownerId;
        this.address = address;
        this.logo = logo;
        this.contact = contact;
        this.phone = phone;
        this.description = description;
        this.createTime = createTime;
        this.industryId = industryId;
        this.locationId = locationId;
        this.role = role;
        this.isDefault = isDefault;
    }

    public Long getUid() {
        return uid;
    }

    public Enterprise setUid(Long uid) {
        this.uid = uid;
        return this;
    }

    public String getName() {
        return name;
    }

    public Enterprise setName(String name) {
        this.name = name;
        return this;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public Enterprise setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public Enterprise setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public Enterprise setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getContact() {
        return contact;
    }

    public Enterprise setContact(String contact) {
        this.contact = contact;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public Enterprise setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Enterprise setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Enterprise setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public Long getIndustryId() {
        return industryId;
    }

    public Enterprise setIndustryId(Long industryId) {
        this.industryId = industryId;
        return this;
    }

    public Long getLocationId() {
        return locationId;
    }

    public Enterprise setLocationId(Long locationId) {
        this.locationId = locationId;
        return this;
    }

    public String getRole() {
        return role;
    }

    public Enterprise setRole(String role) {
        this.role = role;
        return this;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public Enterprise setDefault(boolean aDefault) {
        isDefault = aDefault;
        return this;
    }

    // Returns the same field as isDefault(); the void setIsDefault below pairs with it under the
    // get/set naming pattern, while setDefault returns this.
    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
