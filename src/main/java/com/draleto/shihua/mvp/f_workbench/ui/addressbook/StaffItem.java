package com.draleto.shihua.mvp.f_workbench.ui.addressbook;

import com.draleto.shihua.mvp.f_workbench.tree.node.EmployeeNode;

/**
 * Wraps one EmployeeNode for an address book row. getAvatar needs getEmployee() to be non-null.
 */
public class StaffItem {
    private EmployeeNode staff;

    public StaffItem(EmployeeNode staff) {
        this.staff = staff;
    }

    public EmployeeNode getStaff() {
        return staff;
    }

    public String getName(){
        return staff.getName();
    }

    public String getAvatar(){
        return staff.getEmployee().getAvatar();
    }
}
