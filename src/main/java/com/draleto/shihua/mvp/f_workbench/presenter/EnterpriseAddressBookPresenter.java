/*
 * Drives an address-book list over an organization tree, with an OrganizationCache holding the
 * current node. buildBreadcrumbs and buildItems turn a node into top-bar labels and list rows.
 * Both also keep the node lists that navigation indexes into, so buildBreadcrumbs must run before
 * goToLevel or canGoBack, because breadcrumbs is null until then. At the root, buildItems also
 * refreshes the enterprise choices reported by getSelectedEnterprise, getEnterpriseOptions and
 * hasMultipleEnterprises. switchEnterprise changes the enterprise in the cache, reloads those
 * choices and posts an event bus message.
 */
package com.draleto.shihua.mvp.f_workbench.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.presenter2.OrganizationCache;
import com.draleto.shihua.mvp.f_workbench.tree.EmployeeNode2;
import com.draleto.shihua.mvp.f_workbench.tree.OrgNode;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.mvp.f_workbench.tree.TreeUtils;
import com.draleto.shihua.mvp.f_workbench.ui.dialog.OptionItem;
import com.draleto.shihua.mvp.f_workbench.ui.addressbook.DepartmentItem;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.StaffItem;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.TopBarItem;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import org.simple.eventbus.EventBus;

public class EnterpriseAddressBookPresenter extends BasePresenter {

    /**
     * Ancestors of the last node passed to buildBreadcrumbs, with that node appended last; its
     * indices match the returned TopBarItem labels.
     */
    private List<TreeNode2> breadcrumbs;
    /**
     * Sorted children of the last node passed to buildItems; when that node has a parent, it is
     * inserted at index 0 so that this list lines up with the back row in items.
     */
    private List<TreeNode2> children;

    private OrganizationCache addressBookState;

    {
        addressBookState = new OrganizationCache();
    }

    {
        // Instance initializers run in textual order, before the constructor body;
        // enterpriseOptions starts empty, so hasMultipleEnterprises returns false until a load
        // fills it.
        selectedEnterprise = null;
        enterpriseOptions = new ArrayList<>();
    }

    public void resetData() {
        addressBookState.clearCurrent();
    }

    /**
     * Moves up one level. With breadcrumbs [root, dept, team] the index is 1, so the cache moves
     * to dept and true is returned. At the root the index is -1, so false is returned and nothing
     * changes.
     */
    public boolean canGoBack() {
        return goToLevel(breadcrumbs.size() - 2);
    }

    public String getCurrentName() {
        // Gives an empty string rather than null when the cache resolves no node.
        TreeNode2 treeNode6 = addressBookState.resolveCurrent();
        if (treeNode6 == null) {
            return "";
        }
        return treeNode6.getName();
    }

    public List<TopBarItem> buildBreadcrumbs(TreeNode2 treeNode2) {
        List<TopBarItem> breadcrumbs = new ArrayList<>();
        // Stores the node list as well as returning labels, because goToLevel looks nodes up by
        // the label index the user picks.
        this.breadcrumbs = TreeUtils.getAncestors(treeNode2);
        this.breadcrumbs.add(treeNode2);
        for (TreeNode2 treeNode : this.breadcrumbs) {
            breadcrumbs.add(new TopBarItem(treeNode.getName()));
        }
        return breadcrumbs;
    }

    /**
     * 构建显示的条目
     * @param treeNode2 需要展开的节点
     */
    public List<Object> buildItems(TreeNode2 treeNode2) {
        Items items = new Items();
        children = TreeUtils.getSortedChildren(treeNode2);
        for (TreeNode2 node : children) {
            // Each employee directly under the node becomes one row. Any other child is cast to
            // OrgNode, so a child of another type throws ClassCastException.
            if (node instanceof EmployeeNode2) {
                EmployeeNode2 employeeNode = (EmployeeNode2) node;
                items.add(new StaffItem(employeeNode));
            } else {
                OrgNode orgNode = (OrgNode) node;
                DepartmentItem departmentItem = new DepartmentItem(orgNode);
                items.add(departmentItem);
                // A department's own employees are added both as children of its row and as flat
                // rows right after it, so they appear beneath the department.
                for (EmployeeNode2 employeeNode : orgNode.getEmployees()) {
                    com.draleto.shihua.mvp.f_workbench.ui.addressbook.StaffItem staffItem = new com.draleto.shihua.mvp.f_workbench.ui.addressbook.StaffItem(employeeNode);
                    departmentItem.addChild(staffItem);
                    items.add(staffItem);
                }
                // The row is expanded only when the department has employees, and marked hide-next
                // when it has no sub-departments.
                departmentItem.setExpanded(!departmentItem.getChildren().isEmpty());
                departmentItem.setHideNext(orgNode.getChildOrgs().isEmpty());
            }
        }
        // A non-root node gets a back row: the integer 0 goes to the front of items and the node
        // to the front of children, which keeps both lists aligned by index.
        if (treeNode2.getParent() != null) {
            // 可以回退
            children.add(0, treeNode2);
            items.add(0, 0);
        } else {
            // 根节点尝试获取多个公司
            loadEnterprises();
        }
        return items;
    }


    /**
     * Accepts only indices 0 to size-2. The last breadcrumb is the node already shown, so it
     * returns false, as does any out-of-range index, without touching the cache; with three
     * breadcrumbs only 0 and 1 succeed.
     */
    public boolean goToLevel(int breadcrumbIndex) {
        if (breadcrumbIndex < breadcrumbs.size() - 1 && breadcrumbIndex >= 0) {
            TreeNode2 currentNode = breadcrumbs.get(breadcrumbIndex);
            addressBookState.setCurrent(currentNode);
            return true;
        }
        return false;
    }

    public void setCurrent(TreeNode2 treeNode2) {
        addressBookState.setCurrent(treeNode2);
    }

    public TreeNode2 getCurrentNode() {
        return addressBookState.resolveCurrent();
    }


    /**
     * 切换企业
     *
     * @param enterprise
     */
    public void switchEnterprise(Enterprise enterprise) {
        // The cache switches first, so loadEnterprises marks the option that matches the new
        // current node; the event tagged work_enterprise_change with payload 0 is posted last.
        addressBookState.switchEnterprise(enterprise);
        loadEnterprises();
        EventBus.getDefault().post(0, "work_enterprise_change");
    }

    /**
     * 从本地获取所有企业
     */
    private void loadEnterprises() {
        // With more than one enterprise, rebuilds the option list and selects the option whose
        // uid, turned into a string, equals the current node's id; if none matches,
        // selectedEnterprise keeps its earlier value.
        List<Enterprise> enterprises = addressBookState.getEnterprises();
        if (enterprises.size() > 1) {
            List<OptionItem> tempEnterpriseOptions = new ArrayList<>(enterprises.size());
            for (Enterprise enterprise : enterprises) {
                OptionItem optionItem = new OptionItem(enterprise.getName(), enterprise);
                // Requires the cache to resolve a current node, since getId() is called on the
                // result.
                if (addressBookState.resolveCurrent().getId().equals("" + enterprise.getUid())) {
                    selectedEnterprise = optionItem;
                }
                tempEnterpriseOptions.add(optionItem);
            }
            // The old list is replaced only once the new one is complete.
            enterpriseOptions = tempEnterpriseOptions;
        } else {
            // With zero or one enterprise the option list is left unchanged, and only the selected
            // option is set, from the cache's single enterprise.
            Enterprise enterprise = addressBookState.getEnterprise();
            selectedEnterprise = new OptionItem(enterprise.getName(), enterprise);
        }
    }

    OptionItem selectedEnterprise;

    public OptionItem getSelectedEnterprise() {
        return selectedEnterprise;
    }

    List<OptionItem> enterpriseOptions;

    public List<OptionItem> getEnterpriseOptions() {
        return enterpriseOptions;
    }

    public boolean hasMultipleEnterprises() {
        // True only after loadEnterprises has seen more than one enterprise, because the option
        // list is filled only on that branch.
        return enterpriseOptions.size() > 1;
    }
}
