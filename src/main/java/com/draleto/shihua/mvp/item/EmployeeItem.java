/*
 * Wraps an employee as a row model for the index-bar list, copying the avatar, display name and
 * phone at construction. It also carries the row's checked flag, search key and divider style.
 * CheckIconBinder and SelectUserResultBinder read it and write the checked flag back.
 */
package com.draleto.shihua.mvp.item;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;

public class EmployeeItem extends BaseIndexPinyinBean {

    private String avatar;
    private String showName;
    private String phone;
    private String searchKey;
    private boolean checked = false;
    /**
     * Divider height in pixels and color string, read by the binders. The defaults give a
     * one-pixel line, and both fields are public, so callers can change them directly.
     */
    public int dividerHeight = 1;
    public String dividerColor = "#EEEEEE";
    Employee employee;

    /**
     * Values are copied once, so later changes to the employee object do not reach the row; a null
     * employee throws here.
     */
    public EmployeeItem(Employee employee) {
        this.employee = employee;
        this.avatar = employee.getAvatar();
        this.showName = employee.getShowName();
        this.phone = employee.getPhone();
    }


    public String getAvatar() {
        return avatar;
    }

    public String getShowName() {
        return showName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Supplies the display name as the text the pinyin index base class sorts and groups by.
     */
    @Override
    public String getTarget() {
        return showName;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public String getDividerColor() {
        return dividerColor;
    }

    public String getPhone() {
        return phone;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public String toString() {
        return "ItemUserBean{" +
                "avatarUrl='" + avatar + '\'' +
                ", name='" + showName + '\'' +
                ", phone='" + phone + '\'' +
                ", searchKey='" + searchKey + '\'' +
                ", checked=" + checked +
                ", bean=" + employee +
                ", dividerHeight=" + dividerHeight +
                ", dividerLineColor='" + dividerColor + '\'' +
                '}';
    }
}
