/*
 * Declares the dial pad view, which supplies RxPermissions, shows search results and receives the
 * adapter and a Box callback, and the model's keyword search that returns tree nodes.
 */
package com.draleto.shihua.mvp.f_call.contract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.mvp.a_2;
import com.jess.arms.mvp.c_2;
import com.welmerio.domain.Box;
import com.welmerio.ljqtree.TreeNode;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public interface DialplateContract {

    interface View extends c_2 {
        RxPermissions getRxPermissions();
        void showResults(List<TreeNode> nodes);
        void setAdapter(BaseQuickAdapter adapter);
        void setBoxSelectCallback(BoxSelectCallback callback);
    }

    interface Model extends a_2 {
        List<TreeNode> search(String keyword);

    }

    /**
     * The presenter registers lambdas here that place the pending call with the Box passed in.
     */
    public interface BoxSelectCallback{
        void setSelectBox(Box box);
    }
}
