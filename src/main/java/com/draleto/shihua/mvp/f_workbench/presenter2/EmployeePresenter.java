/*
 * Gives the member screens their employee operations on the current enterprise: listing an
 * organization's employees sorted by name index, and create, update, delete and move requests that
 * EnterpriseRepository carries out and reports through ResponseCallback. The constructor captures
 * the current enterprise as a tree node, which createEmployee uses for the enterprise id.
 * updateEmployee and deleteEmployee work on the employee held in the node passed to setView. The
 * bulk delete and move methods take the enterprise id from the first employee in their list.
 */
package com.draleto.shihua.mvp.f_workbench.presenter2;

import com.blankj.utilcode.util.StringUtils;
import com.welmerio.data.DataManager;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.model.entity.SHIndexPinyinBean;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.tree.EmployeeNode2;
import com.draleto.shihua.mvp.f_workbench.tree.EnterpriseNode2;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeePresenter extends RepositoryHolder {
    EnterpriseRepository dataManager = EnterpriseRepository.getInstance();
    /**
     * Built once in the constructor from the enterprise current at that moment and never
     * reassigned, so createEmployee keeps using that enterprise.
     */
    private EnterpriseNode2 enterprise;
    private TreeNode2 currentNode;
    private EmployeeNode2 view;

    public EmployeePresenter() {
        Enterprise enterprise = dataManager.getCurrentEnterprise();
        this.enterprise = new EnterpriseNode2(enterprise);
        OrgTreePresenter presenter = new OrgTreePresenter();
        currentNode = presenter.loadRoot();
    }

    /**
     * 设置当前操作的成员节点
     */
    public void setView(EmployeeNode2 node) {
        // updateEmployee and deleteEmployee read the employee from this node, so it must be set
        // first.
        this.view = node;
    }

    /**
     * 当前组织机构下所有成员
     */
    public List<Employee> getEmployees(String orgId, boolean excludSelf) {
        // orgId must be a decimal number string, since Long.valueOf throws NumberFormatException
        // otherwise; the list returned by the repository is then filtered and reordered in place
        // and returned.
        List<Employee> employees = dataManager.getEmployeesByOrganization(Long.valueOf(orgId));
        //去除自己
        if (excludSelf && !employees.isEmpty()) {
            // Self is the employee whose terminal id, as a string, equals this device's terminal
            // tid; only the first match is removed.
            String tid = DataManager.getInstance().getCommonData().getTerminal().getTid();
            Employee removeItem = null;
            for (Employee item : employees) {
                if (item.getTerminalId().toString().equals(tid)) {
                    removeItem = item;
                    break;
                }
            }
            if (removeItem != null) {
                employees.remove(removeItem);
            }
        }
        // Each employee is wrapped with its display name so AppUtils.sortIndexList can order by
        // name index; the wrapped employees are then copied back into the cleared list in that
        // order.
        List<SHIndexPinyinBean> sortList = new ArrayList<SHIndexPinyinBean>(employees.size());
        for (Employee item : employees) {
            sortList.add(new SHIndexPinyinBean(item.getShowName(), item));
        }
        AppUtils.sortIndexList(sortList);
        employees.clear();
        for (SHIndexPinyinBean item : sortList) {
            employees.add((Employee) item.getData());
        }
        return employees;
    }

    /**
     * 添加成员
     */
    public void createEmployee(String name, String phone, Map<String, Object> fields, ResponseCallback<Employee> callback) {
        dataManager.createEmployee(enterprise.getEnterpriseUid(), name, phone, fields, callback);
    }

    /**
     * 修改
     */
    public void updateEmployee(Employee employee, ResponseCallback<String> callback) {
        // Diffs the edited employee against the one held via setView: each changed field is
        // written onto the held model and put into options, so only changed fields are sent, and
        // the model is changed before the repository call whatever its result.
        Employee model = view.getEmployee();
        Map<String, Object> options = new HashMap<>();
        String name = employee.getName();
        // An empty name is ignored rather than sent, so the name cannot be cleared this way;
        // position and address below have no such check and can be cleared.
        if (!StringUtils.isEmpty(name) && !StringUtils.equals(name, model.getName())) {
            model.setName(name);
            options.put("name", employee.getName());
        }
        long orgId = employee.getOrgId();
        if (orgId != model.getOrgId()) {
            model.setOrgId(orgId);
            options.put("orgId", orgId);
        }
        String position = employee.getPosition();
        if (!StringUtils.equals(position, model.getPosition())) {
            model.setPosition(position);
            options.put("position", position);
        }
        String address = employee.getAddress();
        if (!StringUtils.equals(address, model.getAddress())) {
            model.setAddress(address);
            options.put("address", address);
        }
        String role = employee.getRole();
        // Role is sent as the boolean isAdmin: "2" gives true and any other non-empty role false,
        // e.g. changing role "1" to "2" puts isAdmin=true.
        if (!StringUtils.isEmpty(role) && !StringUtils.equals(role, model.getRole())) {
            model.setRole(role);
            options.put("isAdmin", role.equals("2"));
        }
        dataManager.updateEmployee(model, options, callback);
    }

    /**
     * 删除
     */
    public void deleteEmployee(ResponseCallback<String> callback) {
        List<Employee> employees = new ArrayList<>(1);
        employees.add(view.getEmployee());
        dataManager.deleteEmployees(view.getEmployee().getEnterpriseId() + "", employees, callback);
    }

    /**
     * 删除
     */
    public void deleteEmployees(List<Employee> employees, ResponseCallback<String> callback) {
        // An empty list is rejected at once with error code -1 and no repository call; otherwise
        // the first employee's enterprise id is used for the whole batch.
        if (employees.isEmpty()) {
            callback.onError(new CaseError(-1, "失败"));
            return;
        }
        Long entId = employees.get(0).getEnterpriseId();
        dataManager.deleteEmployees(entId.toString(), employees, callback);
    }

    /**
     * 移动
     */
    public void moveEmployees(String orgId, List<Employee> employees, ResponseCallback<String> callback) {
        // Same empty-list guard as deleteEmployees; orgId is the destination organization and is
        // passed through unchanged.
        if (employees.isEmpty()) {
            callback.onError(new CaseError(-1, "失败"));
            return;
        }
        Long entId = employees.get(0).getEnterpriseId();
        dataManager.moveEmployees(entId.toString(), orgId, employees, callback);
    }


}
