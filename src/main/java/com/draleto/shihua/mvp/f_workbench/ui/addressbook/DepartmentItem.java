/*
 * Holds one department row of the address book list: an OrgNode, its StaffItem children and two
 * display flags that DepartmentItemViewBinder reads directly from the package-private fields.
 */
package com.draleto.shihua.mvp.f_workbench.ui.addressbook;

import java.util.ArrayList;
import java.util.List;

import com.draleto.shihua.mvp.f_workbench.tree.OrgNode;

public class DepartmentItem {
    OrgNode department;
    List<StaffItem> children;
    /**
     * Selects the down arrow when true and the right arrow when false in
     * DepartmentItemViewBinder.setArrowIcon.
     */
    boolean expanded;
    /**
     * When true, the binder hides both tv_next and the divider line.
     */
    boolean hideNext;

    public String getName(){
        return department.getName();
    }

    public DepartmentItem(OrgNode department){
        this.department = department;
        children = new ArrayList<>(2);
    }

    public OrgNode getDepartment() {
        return department;
    }

    public List<StaffItem> getChildren() {
        return children;
    }

    public void addChild(StaffItem child){
        children.add(child);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public DepartmentItem setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public DepartmentItem setHideNext(boolean hideNext) {
        this.hideNext = hideNext;
        return this;
    }

}
