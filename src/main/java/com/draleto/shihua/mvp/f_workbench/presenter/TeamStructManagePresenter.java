/*
 * Builds the team-structure management list over an organization tree whose root, kept by an
 * OrgTreePresenter, is the current node. buildBreadcrumbs stores the path to a node, and goToLevel
 * and canGoBack index into that path, so it must run before them. buildItems turns the node's
 * sorted children into staff and department rows, with staff pre-selected and a header row always
 * at index 0. getEmployees builds selected rows for the repository's current employees, apart from
 * the tree.
 */
package com.draleto.shihua.mvp.f_workbench.presenter;

import android.support.annotation.NonNull;

import com.jess.arms.mvp.BasePresenter;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.presenter2.OrgTreePresenter;
import com.draleto.shihua.mvp.f_workbench.tree.EmployeeNode2;
import com.draleto.shihua.mvp.f_workbench.tree.EnterpriseNode2;
import com.draleto.shihua.mvp.f_workbench.tree.OrgNode;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.mvp.f_workbench.tree.TreeUtils;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.DepartmentItem;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.StaffItem;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.TopBarItem;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 团队结构管理列表的P
 */
public class TeamStructManagePresenter extends BasePresenter {
    /**
     * Ancestors of the last node passed to buildBreadcrumbs, followed by that node, indexed like
     * the returned labels; null until buildBreadcrumbs runs.
     */
    private List<TreeNode2> ancestors;
    private List<TreeNode2> children;
    private OrgTreePresenter orgTreePresenter;

    {
        orgTreePresenter = new OrgTreePresenter();
    }

    /**
     * 数据归根
     */
    public void reset() {
        orgTreePresenter.clearRoot();
    }

    /**
     * 后退到上一级 列据
     */
    public boolean canGoBack() {
        // Goes one level up: with ancestors [company, dept] the index is 0, so company becomes the
        // root; with the company alone the index is -1 and false is returned.
        return goToLevel(ancestors.size() - 2);
    }

    /**
     * 返回当前显示的数据的名称
     */
    public String getCurrentName() {
        // Gives an empty string for no node, a fixed title for a node with no parent, and the
        // node's own name otherwise.
        TreeNode2 treeNode6 = orgTreePresenter.loadRoot();
        if (treeNode6 == null) {
            return "";
        }
        if (treeNode6.getParent() ==null){
            return "管理部门和成员";
        }
        return treeNode6.getName();
    }

    public boolean isCompanyRoot() {
        // False when loadRoot returns null, since instanceof is false for null.
        return orgTreePresenter.loadRoot() instanceof EnterpriseNode2;
    }

    /**
     *
     * @param treeNode2 传入要展开的节点
     * @return 当前节点的家族成员
     */
    public List<TopBarItem> buildBreadcrumbs(TreeNode2 treeNode2) {
        List<TopBarItem> breadcrumbs = new ArrayList<>();
        this.ancestors = TreeUtils.getAncestors(treeNode2);
        this.ancestors.add(treeNode2);
        for (TreeNode2 treeNode : this.ancestors) {
            breadcrumbs.add(new TopBarItem(treeNode.getName()));
        }
        return breadcrumbs;
    }

    /**
     *
     * @param treeNode2 传入要展开的节点
     * @return 当前节点的子节点
     */
    public List<Object> buildItems(TreeNode2 treeNode2) {
        Items items = new Items();
        children = TreeUtils.getSortedChildren(treeNode2);
        // Employee children become pre-selected staff rows. Any other child is cast to OrgNode, so
        // other node types throw ClassCastException. A department's employees are not listed under
        // it here.
        for (TreeNode2 node : children) {
            if (node instanceof EmployeeNode2) {
                EmployeeNode2 employeeNode = (EmployeeNode2) node;
                items.add(new StaffItem(employeeNode).setSelected(true));
            } else {
                OrgNode orgNode = (OrgNode) node;
                DepartmentItem departmentItem = new DepartmentItem(orgNode);
                items.add(departmentItem);
            }
        }
        // Unlike the address book, the header row is added even at the root: the integer 10 at the
        // front of items and the node at the front of children keep both lists aligned.
        children.add(0, treeNode2);
        items.add(0, 10);
        return items;
    }

    /**
     * 获取职员条目，均为选中状态
     */
    @NonNull
    public List<StaffItem> getEmployees() {
        // Reads employees from the EnterpriseRepository singleton rather than from the tree, wraps
        // each in a new EmployeeNode2, and returns a new list on every call.
        List<Employee> employees = EnterpriseRepository.getInstance().getCurrentEmployees();
        List<StaffItem> staffItems = new ArrayList<StaffItem>();
        for (Employee employee : employees) {
            staffItems.add(new StaffItem(new EmployeeNode2(employee)).setSelected(true));
        }
        return staffItems;
    }

    public boolean goToLevel(int breadcrumbIndex) {
        // Valid indices run from 0 to size-2; the last entry is the node already shown, so
        // choosing it returns false and leaves the root unchanged.
        if (breadcrumbIndex < ancestors.size() - 1 && breadcrumbIndex >= 0) {
            TreeNode2 currentNode = ancestors.get(breadcrumbIndex);
            orgTreePresenter.setRoot(currentNode);
            return true;
        }
        return false;
    }

    public void setCurrent(TreeNode2 treeNode2) {
        orgTreePresenter.setRoot(treeNode2);
    }
    public TreeNode2 getCurrent() {
        return orgTreePresenter.loadRoot();
    }

}
