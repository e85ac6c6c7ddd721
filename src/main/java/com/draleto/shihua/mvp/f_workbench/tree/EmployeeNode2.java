/*
 * Tree node that wraps an Employee. Its id is the employee's terminal id, and its name is the
 * employee's name, or the nick when the name is null or empty.
 */
package com.draleto.shihua.mvp.f_workbench.tree;

import com.blankj.utilcode.util.StringUtils;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;

public class EmployeeNode2 extends TreeNode2{

    private Employee employee;

    public EmployeeNode2(Employee e){
        super();
        employee = e;
        id = "" + e.getTerminalId();
        name = StringUtils.isEmpty(e.getName())?e.getNick():e.getName();
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }
}
