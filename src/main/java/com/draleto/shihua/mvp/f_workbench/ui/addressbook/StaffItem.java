/*
 * Wraps an EmployeeNode2 for a staff row; the name comes from the node and the avatar from its
 * employee, with no null checks on either.
 */
package com.draleto.shihua.mvp.f_workbench.ui.addressbook;

import com.draleto.shihua.mvp.f_workbench.tree.EmployeeNode2;

public class StaffItem {
    private EmployeeNode2 staff;

    public StaffItem(EmployeeNode2 staff) {
        this.staff = staff;
    }

    public EmployeeNode2 getStaff() {
        return staff;
    }

    public String getName(){
        return staff.getName();
    }

    public String getAvatar(){
        return staff.getEmployee().getAvatar();
    }
}
