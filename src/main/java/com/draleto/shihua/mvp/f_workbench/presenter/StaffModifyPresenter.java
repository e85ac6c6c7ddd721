/*
 * Forwards every call to one EmployeePresenter created for each instance. setEmployee passes the
 * node to its setView, modifyEmployee goes to updateEmployee, and removeEmployee goes to
 * deleteEmployee, each with the caller's callback unchanged.
 */
package com.draleto.shihua.mvp.f_workbench.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.presenter2.EmployeePresenter;
import com.draleto.shihua.mvp.f_workbench.tree.EmployeeNode2;

/**
 * 职员 删除/ 修改
 */
public class StaffModifyPresenter extends BasePresenter {


    private EmployeePresenter staffRepository;

    {
         staffRepository = new EmployeePresenter();
    }

    /**
     *
     * @param employeeNode 设置要修改的员工
     */
    public void setEmployee(EmployeeNode2 employeeNode) {
        staffRepository.setView(employeeNode);
    }

    /**
     *
     * @param employee 要修改的员工
     * @param callback 修改员工结果回调
     */
    public void  modifyEmployee(Employee employee,ResponseCallback<String> callback){
        staffRepository.updateEmployee(employee,callback);
    }

    /**
     *
     * @param callback 删除员工回调
     */
    public void removeEmployee( ResponseCallback<String> callback){
        // No employee is passed here; the call depends on state that staffRepository already
        // holds.
        staffRepository.deleteEmployee(callback);
    }

}
