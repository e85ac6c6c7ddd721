/*
 * Contact picker for choosing conference participants that is opened for a result. Before launch,
 * the users currently checked in the employee tree become the preselected ids. On confirm, up to
 * nine picks are written back into that tree's check states. The caller then reads the choice from
 * the tree, since the result carries no data.
 */
package com.draleto.shihua.mvp.f_conference.ui;

import android.app.Activity;
import android.content.Intent;

import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.ContactItem;
import com.draleto.shihua.mvp.f_contact.domain.SelectConfig;
import com.draleto.shihua.mvp.f_contact.ui.SelectContactActivity;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;

import java.util.ArrayList;
import java.util.List;

public class ConferenceSelectUserActivity extends SelectContactActivity {
    /**
     * The config is put into the shared extras before the activity starts, so it is in place when
     * the new screen sets up.
     */
    public static void start(final Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ConferenceSelectUserActivity.class);

        List<TreeNode> selfTreeNode = new ArrayList<>();
        // Gathers the tree's existing checks so reopening the picker shows the earlier choice as
        // already selected.
        DataManager.getInstance().getEmployeeRepository().getSelectTree().collectCheckedNodes(selfTreeNode);
        List<String> checkedCodes = new ArrayList<>();
        for (TreeNode n : selfTreeNode){
            checkedCodes.add(n.codeText());
        }

        //  使用SelectConfig初始化待选择的数据
        final SelectConfig config = new SelectConfig(false, true);
        config.setCheckedIds(checkedCodes);
        config.setTitle("确定要放弃添加参会人?");
        config.setEnterpriseId(EnterpriseRepository.getInstance().getCurrentEnterpriseId());// 设置当前所在企业ID
        ArmsUtils.obtainAppComponentFromContext(activity).extras().put("SelectConfig", config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void confirmSelection() {
        // More than 9 selections are refused, so 9 is the largest allowed. With 10 selected, a
        // message is shown and the screen stays open with the tree unchanged.
        if (contactRepository.getSelectedMap().size() > 9){
            showMessage("超过最大数量了");
            return;
        }

        List<TreeNode> selUsers = new ArrayList<>();
        // The tree is set to expanded before collecting visible nodes, so the sync loop covers
        // nodes that a collapsed branch would hide.
        DataManager.getInstance().getEmployeeRepository().getSelectTree().setExpandStatus(TreeNode.ExpandStatus.expand);
        DataManager.getInstance().getEmployeeRepository().getSelectTree().collectVisible(selUsers);
        // 按当前选择结果同步树节点的选中状态
        for (TreeNode node : selUsers) {
            // Each collected node is checked only if its code text is a key in the selected map.
            // Nodes the user deselected are therefore unchecked, not left in their earlier state.
            node.setCheckStatus(contactRepository.getSelectedMap().get(node.codeText()) != null?
                    TreeNode.CheckStatus.check: TreeNode.CheckStatus.uncheck);
        }

        // RESULT_OK is set with no data intent, so the caller must take the outcome from the
        // employee tree's checks.
        this.setResult(RESULT_OK);
        finish();
    }
}
