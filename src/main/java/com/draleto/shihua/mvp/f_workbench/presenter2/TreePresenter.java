/*
 * Builds the items for a selection screen: a breadcrumb path of the root's ancestors and a
 * one-level list of radio items for the root's sub-organizations. currentNode, selectedNode and
 * rootNode are static, so the setters, though written with this, change them for every instance.
 * currentNode must be set before getRootNode or the build methods, and buildTreeItems reloads the
 * root's children from EnterpriseRepository on each call.
 */
package com.draleto.shihua.mvp.f_workbench.presenter2;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.tree.EnterpriseNode2;
import com.draleto.shihua.mvp.f_workbench.tree.OrgNode;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.mvp.f_workbench.tree.TreeUtils;
import com.draleto.shihua.mvp.item.RadioItem;
import com.draleto.shihua.mvp.item.WrapItem;

import java.util.List;

import me.drakeet.multitype.Items;

public class TreePresenter extends RepositoryHolder {

    public static TreeNode2 currentNode;
    public static OrgNode selectedNode;
    private static TreeNode2 rootNode;
    private EnterpriseRepository dataManager = EnterpriseRepository.getInstance();

    public void setCurrentNode(TreeNode2 currentNode) {
        this.currentNode = currentNode;
    }

    public void setSelectedNode(OrgNode node) {
        this.selectedNode = node;
    }

    public void setRootNode(TreeNode2 rootNode) {
        this.rootNode = rootNode;
    }

    /**
     * 组织树的根节点
     */
    public TreeNode2 getRootNode() {
        // Computed once: the current node if it is the enterprise, otherwise its parent; later
        // calls return the cached value until setRootNode replaces it.
        if(rootNode == null){
            if (currentNode instanceof EnterpriseNode2) {
                rootNode = currentNode;
            } else {
                rootNode = currentNode.getParent();
            }
        }
        return rootNode;
    }

    /**
     * 选定的树节点
     */
    public TreeNode2 getCurrentNode() {
        return currentNode;
    }

    public List<TreeNode2> getPath() {
        // Reads the static rootNode directly, so getRootNode or setRootNode must have set it; the
        // list is its ancestors followed by the root itself.
        List<TreeNode2> nodes = TreeUtils.getAncestors(rootNode);
        nodes.add(rootNode);
        return nodes;
    }

    /**
     * 返回组织结构位置
     */
    public Items buildItems() {
        List<TreeNode2> nodes = getPath();
        Items items = new Items();
        for (TreeNode2 node : nodes) {
            items.add(new WrapItem(node.getName(), node));
        }
        return items;
    }

    /**
     * 返回组织结构树
     */
    public Items buildTreeItems() {
        Items items = new Items();
        // Only an enterprise root gets its own radio item, checked when the current node is the
        // enterprise.
        if (rootNode instanceof EnterpriseNode2) {
            boolean isCompany = currentNode instanceof EnterpriseNode2;
            RadioItem itemCompany = new RadioItem(rootNode.getName(), "", false, SizeUtils.dp2px(10.0F));
            items.add(itemCompany.setChecked(isCompany).setTag(rootNode));
        }
        loadChildren(rootNode);
        List<TreeNode2> children = rootNode.getChildren();
        for (TreeNode2 child : children) {
            // The cast holds because loadChildren adds only OrgNode children; an item is checked
            // when its id equals the current node's id.
            OrgNode orgNode = (OrgNode) child;
            boolean checked = StringUtils.equals(currentNode.getId(), orgNode.getId());
            boolean hasSub = !orgNode.getChildren().isEmpty();
            RadioItem item = new RadioItem(orgNode.getName(), hasSub ? "下级" : "", hasSub);
            items.add(item.setChecked(checked).setTag(orgNode));
        }
        return items;
    }

    private void loadChildren(TreeNode2 node) {
        node.getChildren().clear();
        // The enterprise is queried with parent id 0; each listed organization also gets its
        // sub-organizations so hasSub can be computed.
        Long pid = node instanceof EnterpriseNode2 ? Long.valueOf(0L) : Long.valueOf(node.getId());
        List<OrgNode> orgNodes = dataManager.getOrganizationItems(pid);
        for (OrgNode item : orgNodes) {
            // Swapping selectedNode for the matching freshly loaded instance lets the remove below
            // find it even under identity equals, so the selected organization is left out of this
            // level.
            if (selectedNode != null && item.getId().equals(selectedNode.getId())) {
                selectedNode = item;
            }
            List<OrgNode> subItems = dataManager.getOrganizationItems(item.getOrganization().getUid());
            item.addChildren(subItems);
        }
        if (selectedNode != null) {
            orgNodes.remove(selectedNode);
        }
        node.addChildren(orgNodes);
    }

}
