/*
 * Department node in the contact tree that carries a Box. It collapses whenever a child is added,
 * except at depth 2, where it expands. It lists itself as visible before the base class adds
 * anything more.
 */
package com.welmerio.ljqtree;

import com.welmerio.domain.Box;

import java.util.List;

public class DepartmentNode extends TreeNode{

    private Box box;
    public DepartmentNode(String shortName,int code,Box b){
        super(shortName,code);
        this.box = b;
        nodeType = NodeType.department;

    }

    @Override
    public TreeNode addChild(TreeNode child){

        super.addChild(child);
        expandStatus = ExpandStatus.shrink;
        if(this.depth == 2)expandStatus = ExpandStatus.expand;
        return child;
    }



    @Override
    public void collectVisible(List<TreeNode> result){

        result.add(this);
        super.collectVisible(result);
    }

}
