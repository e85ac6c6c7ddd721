/*
 * Builds the department tree that the workbench navigates, from the local repository. The static
 * root is shared by every presenter instance and holds the node being shown. loadRoot creates an
 * enterprise root on the first call and re-reads the current node on later calls. Each time, it
 * reloads that node's direct children: departments first, then employees. When a department is
 * re-read, its ancestor chain is rebuilt so parent links lead back to the enterprise node.
 */
package com.draleto.shihua.mvp.f_workbench.presenter2;

import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.data.entity.Organization;
import com.draleto.shihua.mvp.f_workbench.tree.EnterpriseNode2;
import com.draleto.shihua.mvp.f_workbench.tree.OrgNode;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;

import java.util.ArrayList;
import java.util.List;

public class OrgTreePresenter extends RepositoryHolder {
    /**
     * Static, so the displayed node stays set across presenter instances until clearRoot or
     * setRoot replaces it.
     */
    private static TreeNode2 root;
    private static List<TreeNode2> roots = new ArrayList<>();
    private EnterpriseRepository repository3 = EnterpriseRepository.getInstance();


    public OrgTreePresenter() {
    }


    public TreeNode2 loadRoot() {
        if (root == null) {
            root = createRootNode();
        } else {
            root = refreshOrgNode(root);
        }
        // Children are reloaded even just after createRootNode loaded them. loadNodeChildren
        // clears first, so this causes no duplicates.
        loadNodeChildren(root);
        return root;
    }

    public void setRoot(TreeNode2 o) {
        root = o;
        // This is used to navigate into a node: whatever node is passed becomes the shared root,
        // with its children fetched again.
        loadNodeChildren(root);
    }

    public void clearRoot() {
        root = null;
    }


    private TreeNode2 createRootNode() {
        Enterprise enterprise = repository3.getCurrentEnterprise();
        // An enterprise node's id is always "0", so its children are fetched with id 0.
        TreeNode2 rootNode = new EnterpriseNode2(enterprise);
        loadNodeChildren(rootNode);
        return rootNode;
    }

    /**
     * Re-reads an organization node from the repository. If it still exists, a new node with fresh
     * data is returned. If it is gone, the old parent is returned instead, or a new enterprise root
     * when it has no parent. Any node that is not an
     * OrgNode comes back unchanged.
     */
    private TreeNode2 refreshOrgNode(TreeNode2 node){
        if (node instanceof OrgNode) {
            OrgNode r = (OrgNode) node;
            Organization old = r.getOrganization();
            Organization o = repository3.getOrganization(old.getEnterpriseId(), old.getUid());
            if (o != null){
                r = new OrgNode(o);
                // The return value is ignored. The call matters because it links the fresh node to
                // rebuilt parents, which TreeUtils.getAncestors can then walk.
                buildParentNode(r);
                return r;
            }else{
                // The department is gone locally, so the view moves up a level.
                TreeNode2 pn = r.getParent();
                if (pn == null){
                    return createRootNode();
                }
                if (pn instanceof EnterpriseNode2){
                    return pn;
                }else{
                    // The parent department node is reused without re-reading its data, but its
                    // ancestor chain is rebuilt.
                    r = (OrgNode)pn;
                    buildParentNode(r);
                    return r;
                }
            }
        }
        return node;
    }

    /**
     * 构建父节点
     * */
    private TreeNode2 buildParentNode(TreeNode2 node){
        if (node == null){
            return null;
        }

        TreeNode2 parent = null;
        if (node instanceof OrgNode){
            Organization organization = ((OrgNode)node).getOrganization();
            // A pid of 0 marks a top-level department whose parent is the enterprise node. If that
            // enterprise is not stored, the chain ends here with no parent.
            if (organization.getPid() == 0){
                // 当前节点是根节点
                Enterprise enterprise = repository3.getEnterprise(organization.getEnterpriseId() +"");

                if (enterprise != null){
                    parent = new EnterpriseNode2(enterprise);
                    // Each rebuilt parent holds only this one child, not its siblings. The chain
                    // links a path rather than a full subtree.
                    parent.addChild(node);
                }
            } else{
                Organization pOrg = repository3.getOrganization(organization.getEnterpriseId(), organization.getPid());
                if (pOrg != null) {
                    parent = new OrgNode(pOrg);
                    parent.addChild(node);
                    // Recursion climbs until it reaches pid 0 or a missing department. For
                    // department 7 with pid 3, and department 3 with pid 0, the chain is
                    // EnterpriseNode2, then OrgNode 3, then OrgNode 7.
                    buildParentNode(parent);
                }
            }
        }
        return parent;
    }

    private void loadNodeChildren(TreeNode2 node) {
        // Clearing first keeps repeated loads from piling up duplicates. Long.valueOf requires a
        // numeric node id, which every node built here has.
        node.getChildren().clear();
        Long nodeId = Long.valueOf(node.getId());
        node.addChildren(repository3.getOrganizationItems(nodeId));
        node.addChildren(repository3.getEmployeeItems(nodeId));

    }
}
