/*
 * Base node for the workbench tree. It holds a display name, a string id, a parent link with its
 * depth, a child list and a leaf flag. addChild sets both sides of the link, and depth is derived
 * from the parent at that moment.
 */
package com.draleto.shihua.mvp.f_workbench.tree;

import java.util.ArrayList;
import java.util.List;

public class TreeNode2 {
    public String getName() {
        return name;
    }

    protected String name;
    protected String id;
    private TreeNode2 parent;
    private int depth;

    private List<TreeNode2> children;
    private boolean leaf;

    public String getId() {
        return id;
    }

    public TreeNode2 getParent() {
        return parent;
    }

    public TreeNode2 setParent(TreeNode2 parent) {
        this.parent = parent;
        // A node without a parent keeps depth 0. For example, an enterprise root gets 0, a
        // department added to it 1, and an employee under that department 2. Passing null throws
        // NullPointerException, and descendants' depths are not recomputed when a node is
        // relinked.
        this.depth = parent.depth + 1;
        return this;
    }

    public List<TreeNode2> getChildren() {
        return children;
    }

    public TreeNode2 addChild(TreeNode2 child) {
        // Adding a node that already has a parent overwrites its parent link, but the node stays
        // in the old parent's children list.
        children.add(child);
        child.setParent(this);
        return this;
    }

    public TreeNode2 addChildren(List<? extends TreeNode2> list) {
        int size = list.size();
        for(int i=0;i<size;i++){
            addChild(list.get(i));
        }
        return this;
    }

    public boolean isLeaf() {
        return leaf;
    }

    /**
     * The constructor never sets this flag, so a node counts as a leaf only after setLeaf(true).
     */
    public TreeNode2 setLeaf(boolean leaf) {
        this.leaf = leaf;
        return this;
    }

    public TreeNode2(){
        children = new ArrayList<>();
    }
}
