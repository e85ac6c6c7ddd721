/*
 * Tree node that wraps an Enterprise. Its id is always "0", whatever the enterprise, and
 * getEnterpriseUid supplies the real uid.
 */
package com.draleto.shihua.mvp.f_workbench.tree;

import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;

public class EnterpriseNode2 extends TreeNode2{

    private Enterprise enterprise;

    public EnterpriseNode2(Enterprise enterprise) {
        super();
        this.enterprise = enterprise;
        name = enterprise.getName();
        id = "0";
    }

    public String getEnterpriseUid(){
        return "" + enterprise.getUid();
    }
}
