/*
 * Carries the options for a contact picker: title, which sources to show, the enterprise id, and
 * the lists of disabled, checked and hidden names. It is Serializable, so it can be written with
 * Java serialization. Setters return this so that calls can be chained.
 */
package com.draleto.shihua.mvp.f_contact.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectConfig implements Serializable {
    /**
     * 标题
     */
    private String title;
    /**
     * 是否是单选
     */
    private boolean singleSelect = false;

    /**
     * 是否显示好友列表
     */
    private boolean showBuddies;
    /**
     * 是否显示企业成员
     */
    private boolean showEmployees;

    /**
     * 企业通讯录时：指定企业ID
     */
    private String enterpriseId;
    /**
     * disable按键
     */
    private List<String> disabledIds;
    /**
     * 选中的
     */
    private List<String> checkedIds;
    /**
     * 不显示的
     */
    private List<String> hiddenIds;

    /**
     * All three lists start empty and the title starts empty, so code that iterates them works on
     * an unconfigured object. hiddenIds has no setter, so callers add to the list that
     * getHiddenIds returns.
     */
    public SelectConfig(boolean showBuddies, boolean showEmployees) {
        title = "";
        this.showBuddies = showBuddies;
        this.showEmployees = showEmployees;
        disabledIds = new ArrayList<>();
        checkedIds = new ArrayList<>();
        hiddenIds = new ArrayList<>();
    }

    public String getTitle() {
        return title;
    }

    public SelectConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isShowBuddies() {
        return showBuddies;
    }

    public boolean isShowEmployees() {
        return showEmployees;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    /**
     * 企业通讯录时：指定企业ID
     */
    public SelectConfig setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    public List<String> getDisabledIds() {
        return disabledIds;
    }

    /**
     * Stores the given list itself, so later changes by the caller are seen here. Passing null
     * makes ContactSelectDomain fail when it iterates this list. The same holds for setCheckedIds.
     */
    public SelectConfig setDisabledIds(List<String> disabledIds) {
        this.disabledIds = disabledIds;
        return this;
    }

    public List<String> getCheckedIds() {
        return checkedIds;
    }

    public SelectConfig setCheckedIds(List<String> checkedIds) {
        this.checkedIds = checkedIds;
        return this;
    }

    public List<String> getHiddenIds() {
        return hiddenIds;
    }

}
