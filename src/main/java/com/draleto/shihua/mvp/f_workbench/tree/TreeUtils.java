/*
 * Static helpers over TreeNode2 links, with no state of their own. getAncestors walks parent links
 * upward. getSortedChildren lists a node's children with non-leaf nodes before leaf nodes.
 */
package com.draleto.shihua.mvp.f_workbench.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 层次树工具类
 */

public class TreeUtils {

    public static List<TreeNode2> getAncestors(TreeNode2 node){
        TreeNode2 item = node;
        List<TreeNode2> list = new ArrayList<>();
        while (item.getParent() != null){
            item = item.getParent();
            // Inserting at index 0 makes the list run from the top ancestor down to the direct
            // parent, and the node itself is excluded. For enterprise, then department 3, then
            // department 7, asking for 7 gives [enterprise, 3].
            list.add(0,item);
        }
        return list;
    }

    public static List<TreeNode2> getSortedChildren(TreeNode2 node) {
        List<TreeNode2> orgs = new ArrayList<>();
        List<TreeNode2> emps = new ArrayList<>();
        if (node.getChildren() == null) return orgs;
        for (TreeNode2 n : node.getChildren()) {
            if (n.isLeaf()) {
                emps.add(n);
            } else {
                orgs.add(n);
            }
        }
        // Both groups keep their original order. A node whose child list is null yields an empty
        // list.
        orgs.addAll(emps);
        return orgs;
    }

}
