/*
 * Filters by keyword over several sources: the contact, group and local phone-contact trees held
 * by DataManager, the current employees from EnterpriseRepository, and item lists passed in by the
 * caller. Tree searches let searchInto fill a fresh list, and some methods then narrow,
 * deduplicate or unwrap the nodes. List filters test fields in a fixed order, so each item is
 * added at most once and every match is tagged with the keyword. Results are sorted with
 * AppUtils.sortIndexList, except those from searchPhoneContacts and searchNodes, which keep the
 * tree's order.
 */
package com.draleto.shihua.mvp.f_common.model.common;

import com.welmerio.data.DataManager;
import com.welmerio.data.api.ImContactDataSource;
import com.welmerio.domain.Terminal;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.welmerio.localDomain.PhoneContact;
import com.draleto.shihua.mvp.item.EmployeeItem;
import com.draleto.shihua.mvp.item.PhoneContactItem;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.StaffItem;
import com.draleto.shihua.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索管理类：对联系人树、终端、群组、手机联系人以及各类 item 列表按关键字进行搜索过滤。
 */
public class SearchManager {

    private SearchManager() {
    }

    public static SearchManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 树结构的搜索过滤
    public List<TreeNode> searchTree(String keyword) {
        ImContactDataSource imContactDataSource = DataManager.getInstance().getImContactData();
        List<TreeNode> nodes = new ArrayList<>();
        imContactDataSource.getTree().searchInto(keyword, nodes);
        List<TreeNode> targetNodes = new ArrayList<>();
        // Availability filtering runs before deduplication, so an unavailable first copy of a
        // terminal does not hide a later available one; for example, [A(t1, unavailable), B(t1,
        // available)] becomes [B].
        for (TreeNode node : nodes) {
            if (imContactDataSource.isAvailable(node.codeText())) {
                targetNodes.add(node);
            }
        }
        List<TreeNode> result = removeDuplicates(targetNodes);
        AppUtils.sortIndexList(result);
        return result;
    }

    //终端结构的搜索过滤
    public List<TerminalNode> searchTerminals(String keyword, boolean isFilterSelf) {
        Terminal myTerminal = DataManager.getInstance().getCommonData().getMyTerminal();
        List<Employee> employees = EnterpriseRepository.getInstance().getCurrentEmployees();
        List<TerminalNode> nodes = new ArrayList<>();
        //对从现有的终端结构数据源合集提取的终端进行过滤 - 名字/电话/95号码
        for (Employee employee : employees) {
            // Short-circuit && means the own tid is parsed only when isFilterSelf is true. The
            // parsed long is boxed to a Long for equals, so the employee is skipped only if
            // getTerminalId holds an equal Long.
            if (isFilterSelf && employee.getTerminalId().equals(Long.parseLong(myTerminal.getTid()))) {
                continue;
            }
            // The name check is case-insensitive because both sides are upper-cased; for example,
            // keyword "ab" matches show name "Abel" as "AB" in "ABEL". The phone and 95-number
            // checks below use plain case-sensitive contains. The else chain adds each employee at
            // most once, and an empty keyword passes any field reached because contains("") is
            // true.
            if (employee.getName() != null && employee.getShowName().toUpperCase().contains(keyword.toUpperCase())) {
                nodes.add(new TerminalNode(employee));
            } else {
                if (employee.getPhone() != null && employee.getPhone().contains(keyword)) {
                    nodes.add(new TerminalNode(employee));
                } else {
                    if (employee.getNumber95() != null && employee.getNumber95().contains(keyword)) {
                        nodes.add(new TerminalNode(employee));
                    }
                }
            }
        }
        AppUtils.sortIndexList(nodes);
        return nodes;
    }

    //终端结构的重复过滤
    private List<TreeNode> removeDuplicates(List<TreeNode> nodes) {
        // Lookups rely on TerminalNode's equals and hashCode, and the first node seen for a
        // terminal wins with input order kept. A null terminal is stored with a null value, so get
        // keeps returning null and every node without a terminal is kept.
        Map<TerminalNode, TerminalNode> targetTerminal = new HashMap<>(5);
        List<TreeNode> targetNodes = new ArrayList<>();
        for (TreeNode node : nodes) {
            TerminalNode terminal = node.terminal;
            if (targetTerminal.get(terminal) == null) {
                targetNodes.add(node);
                targetTerminal.put(terminal,terminal);
            }
        }
        return targetNodes;
    }

    //群组结构的搜索过滤
    public List<TreeNode> searchGroups(String keyword) {
        List<TreeNode> nodes = new ArrayList<>();
        DataManager.getInstance().getGroupData().getTree().searchInto(keyword,nodes);
        AppUtils.sortIndexList(nodes);
        return nodes;
    }

    //手机联系人结构的搜索过滤
    public List<PhoneContact> searchPhoneContacts(String keyword) {
        List<PhoneContact> result = new ArrayList<>();
        List<TreeNode> nodes = new ArrayList<>();
        DataManager.getInstance().getLocalData().getTree().searchInto(keyword, nodes);
        for (TreeNode node : nodes) {
            // Every node from the local tree is cast to TerminalNode; a node of any other type
            // would throw ClassCastException here.
            result.add(((TerminalNode) node).getPhoneContact());
        }
        return result;
    }

    //节点搜索过滤通用函数
    public List<TreeNode> searchNodes(String keyword) {
        List<TreeNode> nodes = new ArrayList<>();
        // Searches the same local tree as searchPhoneContacts but returns the raw nodes, unsorted.
        DataManager.getInstance().getLocalData().getTree().searchInto(keyword, nodes);
        return nodes;
    }


    //对终端 item 列表的名字/电话 过滤函数
    public List<EmployeeItem> filterByKeyword(List<EmployeeItem> nodes, String keyword) {
        List<EmployeeItem> result = new ArrayList<>();
        for (EmployeeItem employeeItem : nodes) {
            // Uses case-sensitive contains, testing the show name before the phone. Only matched
            // items get setSearchKey. The result holds the caller's own objects, so the key change
            // shows in the input list, and items that don't match keep any earlier key.
            if (employeeItem.getShowName() != null && employeeItem.getShowName().contains(keyword)) {
                employeeItem.setSearchKey(keyword);
                result.add(employeeItem);
            } else if (employeeItem.getPhone() != null && employeeItem.getPhone().contains(keyword)) {
                employeeItem.setSearchKey(keyword);
                result.add(employeeItem);
            }
        }
        AppUtils.sortIndexList(result);
        return result;
    }

    //对通讯录 item 列表的搜索过滤
    public List<PhoneContactItem> filterByKeyword2(List<PhoneContactItem> items, String keyword) {
        List<PhoneContactItem> result = new ArrayList<>();
        for (PhoneContactItem phoneContactItem : items) {
            // Same rule as filterByKeyword, testing the contact's name and then its phone.
            if (phoneContactItem.getName() != null && phoneContactItem.getName().contains(keyword)) {
                phoneContactItem.setSearchKey(keyword);
                result.add(phoneContactItem);
            } else if (phoneContactItem.getPhone() != null && phoneContactItem.getPhone().contains(keyword)) {
                phoneContactItem.setSearchKey(keyword);
                result.add(phoneContactItem);
            }
        }
        AppUtils.sortIndexList(result);
        return result;
    }

    //对 staffItem 的列表过滤
    public List<StaffItem> filterByKeyword3(List<StaffItem> items, String keyword) {
        List<StaffItem> result = new ArrayList<>();
        for (StaffItem staffItem : items) {
            // Tests the name, then phone2, then number952, and stores the keyword through
            // setLetter on each match.
            if (staffItem.getName() != null && staffItem.getName().contains(keyword)) {
                staffItem.setLetter(keyword);
                result.add(staffItem);
            } else if (staffItem.getPhone2()  != null && staffItem.getPhone2().contains(keyword)) {
                staffItem.setLetter(keyword);
                result.add(staffItem);
            } else if (staffItem.getNumber952() != null && staffItem.getNumber952().contains(keyword)) {
                staffItem.setLetter(keyword);
                result.add(staffItem);
            }
        }
        AppUtils.sortIndexList(result);
        return result;
    }

    private static class InstanceHolder {
        private static SearchManager INSTANCE = new SearchManager();
    }
}
