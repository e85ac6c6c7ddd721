/*
 * Top-level enterprise node in the contact tree, created already expanded.
 */
package com.welmerio.ljqtree;

public class EnterpriseNode extends TreeNode{
    public EnterpriseNode(String shortName, int code){
        super(shortName,code);
        this.expandStatus = ExpandStatus.expand;
        nodeType = NodeType.enterprise;
    }

}
