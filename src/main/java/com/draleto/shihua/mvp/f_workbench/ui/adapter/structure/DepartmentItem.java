/*
 * Wraps an OrgNode department for the structure list and exposes both its name and the node.
 * getName reads the name from the node on each call instead of caching it.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.structure;

import com.draleto.shihua.mvp.f_workbench.tree.OrgNode;

/**
 * description:部门数据
 */
public class DepartmentItem {
    OrgNode department;

    public DepartmentItem(OrgNode department) {
        this.department = department;
    }

    public String getName() {
        return department.getName();
    }

    public OrgNode getDepartment() {
        return department;
    }
}
