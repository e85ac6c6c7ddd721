/*
 * Declares the MVP contract for the tree screen: an empty view interface and a model that maps a
 * TreeNode to a ContactItem.
 */
package com.draleto.shihua.mvp.f_contact.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.mvp.f_contact.ui.fragment.item.ContactItem;

public interface TreeContract {
    interface TreeView extends IView {


    }

    public interface TreeModel extends IModel {

        /**
         * Returns the ContactItem to show for the given node.
         */
        public ContactItem getNodeFragment(TreeNode node);
    }
}
