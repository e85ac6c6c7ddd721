/*
 * Adapts an EmployeeNode2 for the staff lists. The constructor copies the name, avatar, phone and
 * number95 from the node and its employee. getTarget gives the name to the BaseIndexPinyinBean
 * base class.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.structure;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.draleto.shihua.mvp.f_workbench.tree.EmployeeNode2;

/**
 * description:员工数据
 */
public class StaffItem extends BaseIndexPinyinBean {
    EmployeeNode2 staff;
    String name;  // 姓名
    String avatar;// 头像路径
    /**
     * Read directly by both staff binders to show or hide the edit icon. It is set through
     * setSelected, which can be chained.
     */
    boolean selected;
    /**
     * Not set by the constructor. StaffSearchResultViewBinder reads it as the keyword to
     * highlight.
     */
    private String letter;
    private String phone; //电话
    private String number95; //95号

    public StaffItem(EmployeeNode2 staff) {
        // The node must have a non-null employee, because the avatar, phone and number95 are read
        // from it.
        this.staff = staff;
        this.name = staff.getName();
        this.avatar = staff.getEmployee().getAvatar();
        this.phone = staff.getEmployee().getPhone();
        this.number95 = staff.getEmployee().getNumber95();
    }

    public EmployeeNode2 getStaff() {
        return staff;
    }

    public String getName() {
        return name;
    }

    public StaffItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }


    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getPhone2() {
        return phone;
    }

    public String getNumber952() {
        return number95;
    }

    @Override
    public String getTarget() {
        return name;
    }
}
