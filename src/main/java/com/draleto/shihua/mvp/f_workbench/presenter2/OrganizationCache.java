/*
 * Keeps the tree node the organization page shows in a static field shared by all instances, and
 * fills in its children from EnterpriseRepository. resolveCurrent builds the enterprise root on
 * first use and afterwards reloads the stored organization, setCurrent replaces it, and
 * clearCurrent or switchEnterprise drop it so the next resolveCurrent starts again from the root
 * of the then-current enterprise. Whenever a node is resolved or set, its children are rebuilt
 * from the repository.
 */
package com.draleto.shihua.mvp.f_workbench.presenter2;

import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.data.entity.Organization;
import com.draleto.shihua.mvp.f_workbench.tree.EmployeeNode2;
import com.draleto.shihua.mvp.f_workbench.tree.EnterpriseNode2;
import com.draleto.shihua.mvp.f_workbench.tree.OrgNode;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织机构页面
 * <p>
 * 使用 static 缓存加载后的组织结构
 */
public class OrganizationCache extends RepositoryHolder {
    private static TreeNode2 current;
    private static List<TreeNode2> roots = new ArrayList<>();
    private EnterpriseRepository dataManager = EnterpriseRepository.getInstance();

    public TreeNode2 resolveCurrent() {
        if (current == null) {
            current = createRoot();
        } else {
            // A stored enterprise node is kept as is; an organization node is swapped for a
            // freshly loaded one, or for its old parent if it was deleted.
            current = resolveParent(current);
        }
        loadChildren(current);
        return current;
    }

    public void setCurrent(TreeNode2 node) {
        current = node;
        loadChildren(node);
    }

    public void clearCurrent() {
        current = null;
    }

    public Enterprise getEnterprise() {
        return dataManager.getCurrentEnterprise();
    }

    /**
     * 企业
     */
    private TreeNode2 createRoot() {
        Enterprise enterprise = dataManager.getCurrentEnterprise();
        EnterpriseNode2 node = new EnterpriseNode2(enterprise);
        loadChildren(node);
        return node;
    }

    /**
     * 给定组织机构的父级
     * 如果当前节点是子节点，则取子节点的父级
     */
    private TreeNode2 resolveParent(TreeNode2 node) {
        if (node instanceof OrgNode) {
            OrgNode orgNode = (OrgNode) node;
            Organization
                    organization = orgNode.getOrganization();
            Organization item = dataManager.getOrganization(organization.getEnterpriseId(), organization.getUid());
            OrgNode result;
            if (item != null) {
                //对象已更新
                result = new OrgNode(item);
                // The fresh node is placed under a rebuilt chain of ancestors; the returned top
                // node is not kept, only the links made by addChild.
                findParent(result);
            } else {
                //对象已删除
                TreeNode2 treeNode = orgNode.getParent();
                // A deleted organization with no parent falls back to a new enterprise root, and
                // an enterprise parent is used directly.
                if (treeNode == null) {
                    return createRoot();
                }
                if (treeNode instanceof EnterpriseNode2) {
                    return treeNode;
                } else {
                    result = (OrgNode) treeNode;
                    findParent(result);
                }
            }
            //找到父节点
            return result;
        }
        return node;
    }

    /**
     * Walks upward from node: an organization with pid 0 is attached under its enterprise, any
     * other under its newly loaded parent organization, recursing until a root or a missing record
     * stops it; returns the immediate new parent, or null for a non-organization node or a missing
     * parent.
     */
    private TreeNode2 findParent(TreeNode2 node) {
        if (node == null) return null;
        TreeNode2 result = null;
        if (node instanceof OrgNode) {
            Organization organization = ((OrgNode) node).getOrganization();
            if (0L == organization.getPid()) {
                //组织给定根组织机构，查找企业
                Enterprise e = dataManager.getEnterprise(organization.getEnterpriseId() + "");
                if (e != null) {
                    result = new EnterpriseNode2(e);
                    result.addChild(node);
                }
            } else {
                //子组织，非根组织机构
                Organization parent = dataManager.getOrganization(organization.getEnterpriseId(), organization.getPid());
                if (parent != null) {
                    result = new OrgNode(parent);
                    result.addChild(node);
                    findParent(result);
                }
            }
        }
        return result;
    }

    /**
     * 树节点的直属下级
     */
    private void loadChildren(TreeNode2 node) {
        // Children are cleared and rebuilt two levels deep: each direct sub-organization gets its
        // employees and then its sub-organizations, followed by the node's own employees. The node
        // id must parse as a long.
        List<TreeNode2> children = node.getChildren();
        children.clear();
        Long pid = Long.valueOf(node.getId());
        List<OrgNode> orgTreeNodes = dataManager.getOrganizationItems(pid);
        node.addChildren(orgTreeNodes);
        for (OrgNode child : orgTreeNodes) {
            Long orgId = child.getOrganization().getUid();
            List<EmployeeNode2> employeeItems = dataManager.getEmployeeItems(orgId);
            child.addChildren(employeeItems);
            List<OrgNode> orgemployeeItems = dataManager.getOrganizationItems(orgId);
            child.addChildren(orgemployeeItems);
        }
        List<EmployeeNode2> employeeItems = dataManager.getEmployeeItems(pid);
        node.addChildren(employeeItems);
    }

    public void switchEnterprise(Enterprise enterprise) {
        dataManager.setCurrentEnterpriseId(enterprise.getUid() + "");
        clearCurrent();
    }

    public List<Enterprise> getEnterprises() {
        return dataManager.getAllEnterprises();
    }
}
