/*
 * Shows the enterprise contact tree as a flat, indented list taken from DataManager's enterprise
 * root node. loadData collects the visible nodes and builds one row per node, tagged with an
 * employee or department action and carrying the node itself. Tapping a department flips its
 * expand state and rebuilds the list. Tapping an employee stores the node as DataManager's root
 * node and opens a detail screen. bindView indents each row according to its node's depth.
 */
package com.draleto.shihua.mvp.f_contact.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmerio.data.DataManager;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseContactAdapter extends RecyclerViewAdapter {

    /**
     * Stored as each row's payload. loadData only ever assigns employee or department.
     */
    private enum Action {
        none,
        employee,
        department
    }

    public EnterpriseContactAdapter(List<RecyclerViewDomain> data) {
        super(data);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // position indexes the rows most recently set by loadData.
        RecyclerViewDomain domain = (RecyclerViewDomain) getData().get(position);
        EnterpriseContactAdapter.Action action = (EnterpriseContactAdapter.Action) domain.getPayload();
        // A row without an action gets only the base class's click handling.
        if (action == null) {
            return;
        }

        // Every row built by loadData carries its TreeNode as data, so this cast holds for those
        // rows.
        TreeNode rootNode = (TreeNode) domain.getData();
        switch (action) {
        case employee:
            DataManager.getInstance().setRootNode(rootNode);
            // An employee node with no children opens the employeedetail page. Otherwise
            // UserDetailActivity starts directly, with the root node already set above.
            if (rootNode.getChildren().size() == 0) {
                RecyclerViewExtActivity.start(view.getContext(), PageExtType.employeedetail);
            } else {
                Intent intent = new Intent(view.getContext(), UserDetailActivity.class);
                view.getContext().startActivity(intent);
            }
            break;
        case department:
            // A shrunk node becomes expanded, and any other state becomes shrunk. Rebuilding
            // afterwards makes collectVisible and the icon choice see the new state.
            rootNode.setExpandStatus(rootNode.getExpandStatus() == TreeNode.ExpandStatus.shrink ? TreeNode.ExpandStatus.expand : TreeNode.ExpandStatus.shrink);
            loadData();
            break;
        }
    }

    @Override
    protected void bindView(BaseViewHolder helper, RecyclerViewDomain domain) {
        super.bindView(helper, domain);

        // Indent = (depth − 2) × SizeUtils.dp2px(20) + SizeUtils.dp2px(15). For example, if SizeUtils.dp2px returns 40 and 30, depth 4
        // gives 2 × 40 + 30 = 110, and depth 2 gives only the 30.
        double textViewFrontWidth = SizeUtils.dp2px(20.0F);
        // depth is an Integer that gets unboxed in the width calculation, so a null depth throws.
        // The width is truncated to int only after the double arithmetic.
        double textViewFrontMarginWidth = SizeUtils.dp2px(15.0F);
        Integer depth = ((TreeNode) domain.getData()).getDepth();
        TextView textviewfront = helper.getView(R.id.view_front);
        textviewfront.setMinimumWidth((int) ((depth - 2) * textViewFrontWidth + textViewFrontMarginWidth));
    }

    @Override
    public void loadData() {
        List<RecyclerViewDomain> domains = new ArrayList<>();

        List<TreeNode> treeNodes = new ArrayList<>();
        // Fills treeNodes with the nodes collectVisible reports for the current expand states.
        DataManager.getInstance().getEnterpriseData().getRootNode().collectVisible(treeNodes);

        for (TreeNode treeNode : treeNodes) {
            if (treeNode.getNodeType() == TreeNode.NodeType.employee) {

                // The default right-hand text. When the employee node has children, the first
                // child's avatar URL replaces it; that child is cast to TerminalNode, so a child
                // of another type throws ClassCastException.
                String pic = "http://www.placeholder.example/1.jpg";
                if (treeNode.getChildren().size() > 0) {
                    TerminalNode childnode = (TerminalNode) treeNode.getChildren().get(0);
                    pic = childnode.getAvatarUrl();
                }

                domains.add(
                        new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.item_layer, EnterpriseContactAdapter.Action.employee)
                                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                                .withTitle(treeNode.getName())
                                .withRightText(pic)
                                .withData(treeNode)
                                .build()
                );
            } else {
                // Departments at depth 2 use the box icons and deeper departments use the plain
                // enterprise icons. Each picks the normal icon when shrunk and the expand icon
                // otherwise.
                if (treeNode.getDepth() == 2) {
                    domains.add(
                            new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.item_layer, EnterpriseContactAdapter.Action.department)
                                    .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                                    .withTitle(treeNode.getName())
                                    .withIconRes(treeNode.getExpandStatus() == TreeNode.ExpandStatus.shrink ? R.drawable.enterprise_box_normal : R.drawable.enterprise_box_expand)
                                    .withData(treeNode)
                                    .build()
                    );
                } else {
                    domains.add(
                            new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.item_layer, EnterpriseContactAdapter.Action.department)
                                    .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                                    .withTitle(treeNode.getName())
                                    .withIconRes(treeNode.getExpandStatus() == TreeNode.ExpandStatus.shrink ? R.drawable.enterprise_normal : R.drawable.enterprise_expand)
                                    .withData(treeNode)
                                    .build()
                    );
                }
            }
        }

        // Replaces all rows at once with the rebuilt list.
        setNewData(domains);
    }

    /**
     * Empty override; the toolbar is left exactly as it was passed in.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void setupToolbar(Toolbar toolbar) {
    }
}
