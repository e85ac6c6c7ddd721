/*
 * Builds the detail view of one contact from a tree node. It picks the node's first terminal,
 * looks up that code as an enterprise employee, and fills a UserDetailItem from the buddy, the
 * employee, or both. The type it sets (0, 1 or 2) decides which key/value rows addDetailItems
 * appends to the item's Items list. It also asks DataManager to fetch user info for the code and
 * reads the current terminal to flag the entry that matches this device.
 */
package com.draleto.shihua.mvp.f_contact.model;

import android.app.Application;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welmerio.data.DataManager;
import com.welmerio.im.bean.Buddy;
import com.welmerio.ljqtree.EmployeeNode;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.mvp.f_contact.contract.TreeContract;
import com.draleto.shihua.mvp.f_contact.ui.fragment.item.UserDetailItem;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.item.KeyValueArrowItem;
import com.draleto.shihua.mvp.item.KeyValueItem;
import com.draleto.shihua.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

public class UserDetailModel extends BaseModel implements TreeContract.TreeModel {
    Gson gson;
    Application application;

    public UserDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Calls the base a() first, then drops the references to gson and application.
     */
    @Override
    public void a() {
        super.a();
        this.gson = null;
        this.application = null;
    }

    /**
     * type: 0 好友, 1 企业成员, 2 既是好友又是企业成员
     */
    @Override
    public UserDetailItem getNodeFragment(TreeNode node) {
        UserDetailItem contactItem = new UserDetailItem();

        List<TerminalNode> terminalNodes = new ArrayList<>();
        // Every child of an EmployeeNode is cast to TerminalNode, so a child of another type
        // throws ClassCastException. Any other node must itself be a TerminalNode.
        if (node instanceof EmployeeNode) {
            for (TreeNode terminalNode : node.getChildren()) {
                terminalNodes.add((TerminalNode) terminalNode);
            }
        } else {
            terminalNodes.add((TerminalNode) node);
        }
        Items items = new Items();

        // Only the first terminal is used. With no terminals, the item is returned with empty rows
        // and no other fields set.
        if (terminalNodes.size() > 0) {
            TerminalNode terminalNode = terminalNodes.get(0);
            // codeText() must hold a number, because it is parsed as a long for the employee
            // lookup below.
            DataManager.getInstance().fetchUserInfo(terminalNode.codeText());

            Employee employee = EnterpriseRepository.getInstance().findEmployee(Long.valueOf(Long.parseLong(terminalNode.codeText())));
            // The buddy branch wins when the node has both a buddy and an employee. The employee
            // lookup by code then decides between type 2, which takes name, position and org from
            // the employee, and type 0, which uses the buddy's vcard nick as the name.
            if (terminalNode.getBuddy() != null) {
                Buddy buddy = terminalNode.getBuddy();
                contactItem.setPhone(buddy.getPhone());
                contactItem.setNumber95(buddy.getNumber95());
                contactItem.setAvatar(buddy.getAvatarUrl());
                contactItem.setUid(terminalNode.getBox().getUid());
                contactItem.setCode(terminalNode.codeText());

                if (employee != null) {
                    contactItem.setType(2);
                    contactItem.setName(employee.getName());
                    contactItem.setNicknameText("昵称: " + buddy.getVcardNick());
                    contactItem.setPosition(employee.getPosition());
                    contactItem.setOrgName(employee.getOrgName());
                    contactItem.setEmployee(true);
                } else {
                    contactItem.setType(0);
                    contactItem.setName(buddy.getVcardNick());
                    contactItem.setEmployee(false);
                }

                // In both buddy cases the display name comes from the buddy's name, not its vcard
                // nick.
                contactItem.setDisplayName(buddy.getName());

                addDetailItems(items, contactItem);
            } else if (terminalNode.getEmployee() != null) {
                contactItem.setType(1);
                // 查找该成员是否也是好友
                TerminalNode otherNode = DataManager.getInstance().getImContactData().getNodeByKey("" + terminalNode.getEmployee().getTerminalId());
                // Finding the employee's terminal id in the IM contact data raises the type to 2.
                // That node's buddy is read without a null check.
                if (otherNode != null) {
                    contactItem.setType(2);
                    contactItem.setDisplayName(otherNode.getBuddy().getName());
                    contactItem.setNicknameText("昵称: " + otherNode.getBuddy().getVcardNick());
                }
                String myTid = DataManager.getInstance().getCommonData().getTerminal().getTid();
                // Marks the item checked when the looked-up employee's terminal id matches this
                // device's tid. The tid must parse as a long.
                if (employee != null && employee.getTerminalId().longValue() == Long.parseLong(myTid)) {
                    contactItem.setChecked(true);
                }
                // These fields come from the employee looked up by code, else from the node's own.
                Employee source = employee != null ? employee : terminalNode.getEmployee();
                contactItem.setName(source.getName());
                contactItem.setAvatar(source.getAvatar());
                contactItem.setPhone(source.getPhone());
                contactItem.setNumber95(source.getNumber95());
                contactItem.setPosition(source.getPosition());
                contactItem.setOrgName(source.getOrgName());
                contactItem.setUid(terminalNode.getBox().getUid());
                contactItem.setCode(terminalNode.codeText());
                contactItem.setEmployee(true);

                addDetailItems(items, contactItem);
            }
        }
        contactItem.setItems(items);
        return contactItem;
    }

    private void addDetailItems(Items items, UserDetailItem contactItem) {
        // Every type gets these two rows, the second with a 10dp margin and a background colour
        // string. Type 0 adds one arrow row, type 1 adds two rows, type 2 adds three, and any
        // other type adds none. For example, type 2 yields five rows, and the fourth also carries
        // a 10dp margin and background.
        items.add(new KeyValueItem("手机号", contactItem.getLetter()));
        items.add(new KeyValueItem(ResUtils.getAppTitle(), contactItem.getPinyin(), SizeUtils.dp2px(10.0F), "#F4f5f5"));
        switch (contactItem.getType()) {
            case 0:
                items.add(new KeyValueArrowItem("设置备注", contactItem.getAvatar(), SizeUtils.dp2px(0.0F)));
                break;
            case 1:
                items.add(new KeyValueItem("职位", contactItem.getTag()));
                items.add(new KeyValueItem("部门", contactItem.getGroup(), SizeUtils.dp2px(0.0F)));
                break;
            case 2:
                items.add(new KeyValueItem("职位", contactItem.getTag()));
                items.add(new KeyValueItem("部门", contactItem.getGroup(), SizeUtils.dp2px(10.0F), "#F4f5f5"));
                items.add(new KeyValueArrowItem("设置备注", contactItem.getAvatar(), SizeUtils.dp2px(0.0F)));
                break;
            default:
                break;
        }
    }

}
