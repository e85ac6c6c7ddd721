/*
 * Tree node that wraps an Organization, with the organization uid as its id. It sorts its generic
 * children into department and employee lists by isLeaf. Leaf children are cast to EmployeeNode2
 * and all others to OrgNode, so a non-leaf child of another node type would throw
 * ClassCastException.
 */
package com.draleto.shihua.mvp.f_workbench.tree;

import com.draleto.shihua.mvp.f_workbench.data.entity.Organization;

import java.util.ArrayList;
import java.util.List;

public class OrgNode extends TreeNode2{

    private Organization organization;
    private List<OrgNode> childOrgs;
    private List<EmployeeNode2> employees;

    public OrgNode(Organization org){
        super();
        childOrgs  = new ArrayList<>();
        employees = new ArrayList<>();

        organization = org;
        name = org.getName();
        id = "" + org.getUid();
    }

    public Organization getOrganization() {
        return organization;
    }

    public List<OrgNode> getChildOrgs() {
        // The split runs only when the requested list is empty. A filled list is returned as is,
        // even after the children are reloaded. A department with no employees re-splits on every
        // getEmployees call.
        if (childOrgs.isEmpty()) {
            splitChildren();
        }
        return childOrgs;
    }

    public List<EmployeeNode2> getEmployees() {
        if (employees.isEmpty()) {
            splitChildren();
        }
        return employees;
    }

    private void splitChildren(){
        childOrgs.clear();
        employees.clear();
        List<TreeNode2> list = getChildren();
        for(TreeNode2 cn: list){
            if (cn.isLeaf()){
                employees.add((EmployeeNode2)cn);
            } else {
                childOrgs.add((OrgNode)cn);
            }
        }
    }
}
