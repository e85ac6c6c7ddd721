/*
 * Checks new-employee form input and passes it to an EmployeePresenter. Checks stop at the first
 * failure and report it through callback.onError: code 100 for name problems and 101 for phone
 * problems, with nothing sent. Valid input goes out with a map of optional fields, which includes
 * the department id when setDepartment was given an OrgNode.
 */
package com.draleto.shihua.mvp.f_workbench.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.jess.arms.mvp.BasePresenter;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.presenter2.EmployeePresenter;
import com.draleto.shihua.mvp.f_workbench.tree.OrgNode;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.utils.StringWidthUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 职员 添加
 */
public class StaffCreatePresenter extends BasePresenter {

    private TreeNode2 department;
    Employee employee;
    private EmployeePresenter staffRepository;

    {
        employee = new Employee();
        staffRepository = new EmployeePresenter();
    }

    public void setDepartment(TreeNode2 treeNode2) {
        department = treeNode2;
    }

    public TreeNode2 getDepartment() {
        return department;
    }

    public void createStaff(String name, String phone, String post, String address, ResponseCallback<Employee> callback) {
        if (StringUtils.isEmpty(name)) {
            callback.onError(new CaseError(100, "请填写姓名"));
            return;
        }

        // Width comes from StringWidthUtils.getWidth rather than String.length(), and a width
        // below 4 is rejected with code 100.
        if (StringWidthUtils.getWidth(name) < 4) {
            callback.onError(new CaseError(100, "姓名长度限制4-20个字符，中文占2个字符"));
            return;
        }

        if (StringUtils.isEmpty(phone)) {
            callback.onError(new CaseError(101, "请填写手机号"));
            return;
        }

        // Accepts exactly 11 characters that begin with 1: 12345678901 passes, while the
        // 10-character 2345678901 fails both tests.
        if (phone.length() != 11 || !phone.startsWith("1")) {
            callback.onError(new CaseError(101, "请填写正确手机号"));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // orgId is sent only for department nodes; a null department, or a node that is not an
        // OrgNode, leaves it out, since instanceof is false for null.
        if (department != null && department instanceof OrgNode) {
            map.put("orgId", department.getId());
        }
        // The position and address keys are added only when StringUtils.isEmpty returns false for them.
        if (!StringUtils.isEmpty(post)) {
            map.put("position", post);
        }

        if (!StringUtils.isEmpty(address)) {
            map.put("address", address);
        }
        // The callback is passed on unchanged, so the result of the create request reaches the
        // caller from EmployeePresenter, not from here.
        staffRepository.createEmployee(name, phone, map, callback);

    }
}
