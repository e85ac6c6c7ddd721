/*
 * Nodes of a checkable, expandable tree that the pinyin index base class can also sort. addChild
 * links a parent and child and fixes the child's depth. Check state moves down through
 * applyCheckStatus and resetCheckStatus, and up through refreshCheckStatus, which recomputes each
 * ancestor from its children as far as the root. The collect, search and apply walks here only
 * recurse into children and add nothing to the list themselves. Optional payloads (target,
 * terminal, contact, message) are carried on each node.
 */
package com.welmerio.ljqtree;

import com.welmerio.phone.CallLogEntry;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.draleto.shihua.db.bean.SHMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TreeNode extends BaseIndexPinyinBean implements Serializable{

    protected int depth = 0;
    protected TreeNode parent;
    /**
     * getChildren returns this list directly, so edits made through it skip the parent and depth
     * setup that addChild does.
     */
    protected List<TreeNode> children = new ArrayList<>();
    protected CheckStatus checkStatus = CheckStatus.uncheck;
    protected ExpandStatus expandStatus = ExpandStatus.shrink;


    public NodeType getNodeType() {
        return nodeType;
    }

    protected NodeType nodeType;
    protected int code;
    protected String name;

    public String target;
    public TerminalNode terminal;
    public CallLogEntry contact;
    public SHMessage message;

    /**
     * Root constructor. It is the only one that starts the node expanded, so a root's children are
     * walked at once by collectVisible.
     */
    public TreeNode(String name, int code) {
        this.name = name;
        this.code = code;
        expandStatus = ExpandStatus.expand;
        nodeType = NodeType.root;
    }

    /**
     * Builds a node from a terminal, copying its code and name; a null terminal throws
     * NullPointerException. Expansion stays at the field default, shrink, and the type is still
     * root.
     */
    public TreeNode(String target, TerminalNode terminal, CallLogEntry contact) {
        this.code = terminal.code;
        this.name = terminal.name;
        this.target = target;
        this.terminal = terminal;
        this.contact = contact;
        nodeType = NodeType.root;
    }

    /**
     * Depth is computed once, here: a root at 0 gives a child 1 and a grandchild 2. A subtree
     * built before it was attached keeps the depths it had then. The child is returned so calls
     * can chain on it.
     */
    public TreeNode addChild(TreeNode node) {
        children.add(node); //子节点
        node.parent = this; //子节点的父亲
        node.depth = getDepth() + 1;
        return node;
    }

    /**
     * ExpandStatus.none is not shrink, so nodes marked none are walked as if expanded.
     */
    public void collectVisible(List<TreeNode> all) {
        for (TreeNode n : children) {
            // 只有本节点展开时才递归
            if (this.getExpandStatus() != ExpandStatus.shrink) {
                n.collectVisible(all);
            }
        }
    }

    public void collectAll(List<TreeNode> all) {
        for (TreeNode n : children) {
            n.collectAll(all);
        }
    }

    public void collectSubtree(List<TreeNode> all) {
        for (TreeNode n : children) {
            n.collectSubtree(all);
        }
    }

    // The same walks as collectAll (checked nodes only), collectSubtree (checked or pre-checked)
    // and resetCheckStatus.
    public void collectCheckedNodes(List<TreeNode> all) {
        collectAll(all);
    }

    public void collectSelectedNodes(List<TreeNode> all) {
        collectSubtree(all);
    }

    public void clearChecked() {
        resetCheckStatus();
    }

    /**
     * Example: children check, pre_check and uncheck give numCheck 2 and numHalf 0, so this node
     * becomes halfcheck; if all three are check or pre_check it becomes check. A leaf has no
     * children, so calling this on a leaf sets it to uncheck. no_check children count toward
     * neither total.
     */
    public void refreshCheckStatus() {
        int numCheck = 0;
        // 全选和预选都算作选中
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).getCheckStatus() == CheckStatus.check)
                numCheck++;
            if (children.get(i).getCheckStatus() == CheckStatus.pre_check)
                numCheck++;
        }
        int numHalf = 0;
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).getCheckStatus() == CheckStatus.halfcheck)
                numHalf++;
        }
        if (numHalf + numCheck == 0) {
            this.setCheckStatus(CheckStatus.uncheck);
        } else {
            // 所有子节点都选中才是全选，否则为半选
            if (numCheck == children.size()) {
                this.setCheckStatus(CheckStatus.check);
            } else {
                this.setCheckStatus(CheckStatus.halfcheck);
            }
        }
        // Recurses up one ancestor at a time, so a single call on a changed node's parent brings
        // the whole path to the root up to date.
        if (parent != null)
            parent.refreshCheckStatus();
    }

    /**
     * Sets this node and every descendant to the same status. Ancestors are left unchanged until
     * refreshCheckStatus runs on the parent.
     */
    public void applyCheckStatus(CheckStatus status) {
        this.setCheckStatus(status);
        for (TreeNode n : children) {
            n.applyCheckStatus(status);
        }
    }

    public void applySearch(String search) {
        for (TreeNode n : children) {
            n.applySearch(search);
        }
    }

    /**
     * Writes the field directly, so an override of setCheckStatus is not invoked during the reset.
     */
    public void resetCheckStatus() {
        //重置状态
        checkStatus = CheckStatus.uncheck;
        for (TreeNode n : children) {
            n.resetCheckStatus();
        }
    }

    /**
     * 根据查询内容，搜索其所有子树
     *
     * @param search
     * @param all    所有包含搜索的结果
     */
    public void searchInto(String search, List<TreeNode> all) {
        for (TreeNode n : children) {
            n.searchInto(search, all);
        }
    }

    /**
     * 根据查询内容，搜索其所有子树
     *
     * @param search
     * @param all    所有包含搜索的结果
     */
    public void searchAllInto(String search, List<TreeNode> all) {
        for (TreeNode n : children) {
            n.searchAllInto(search, all);
        }
    }

    public int getCode() {
        return code;
    }

    public String codeText() {
        return code + "";
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TreeNode getParent() {
        return parent;
    }


    public int getDepth() {
        return depth;
    }

    public CheckStatus getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(CheckStatus t) {
        checkStatus = t;
    }

    public ExpandStatus getExpandStatus() {
        return expandStatus;
    }

    public void setExpandStatus(ExpandStatus status) {
        expandStatus = status;
    }


    public List<TreeNode> getChildren() {
        return children;
    }

    /**
     * refreshCheckStatus counts pre_check like check, and counts no_check as neither checked nor
     * half checked.
     */
    public enum CheckStatus {
        uncheck,
        check,
        halfcheck,
        pre_check,
        no_check,
    }

    public enum ExpandStatus {
        shrink,
        expand,
        none
    }

    public enum NodeType {
        root,
        enterprise,
        box,
        department,
        employee,
        terminal,
        buddy,
        group,
        phoneContact
    }

    /**
     * Text handed to the pinyin index base class. It is null for nodes made with the name-and-code
     * constructor, which never sets target.
     */
    @Override
    public String getTarget() {
        return target;
    }
}
