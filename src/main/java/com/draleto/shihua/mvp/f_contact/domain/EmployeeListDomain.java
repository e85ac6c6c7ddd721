/*
 * Builds lists of EmployeeItem rows for a contact type code. Employee rows come from the current
 * enterprise in EnterpriseRepository, minus the entry for this device's own terminal.
 */
package com.draleto.shihua.mvp.f_contact.domain;

import android.support.annotation.NonNull;

import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.welmerio.im.bean.Buddy;
import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.item.EmployeeItem;

import java.util.ArrayList;
import java.util.List;

public class EmployeeListDomain extends RepositoryHolder {

    EnterpriseRepository employeeRepository;


    public EmployeeListDomain() {
        employeeRepository = EnterpriseRepository.getInstance();
    }

    /**
     * 0: 好友, 1: 企业成员, 2: 两者
     */
    @NonNull
    public List<EmployeeItem> getItemsByType(int type) {
        // Each call returns a new list. Type 2 appends buddy rows before employee rows, and any
        // code other than 0, 1 or 2 yields an empty list.
        List<EmployeeItem> items = new ArrayList<>();
        switch (type) {
            case 0:
                addBuddies(items);
                break;
            case 1:
                addEmployees(items);
                break;
            case 2:
                addBuddies(items);
                addEmployees(items);
                break;
            default:
                break;
        }
        return items;
    }

    private void addEmployees(List<EmployeeItem> items) {
        List<Employee> currentEmployees = EnterpriseRepository.getInstance().getCurrentEmployees();
        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
        for (Employee employee : currentEmployees) {
            // The terminal's tid is parsed as a long on every iteration, so a non-numeric tid
            // throws NumberFormatException. An employee whose terminal id equals it is left out,
            // so the user does not see themselves.
            if (!employee.getTerminalId().equals(Long.parseLong(terminal.getTid()))) {
                items.add(new EmployeeItem(employee));
            }
        }
    }

    private void addBuddies(List<EmployeeItem> items) {
        for (Buddy buddy : DataManager.getInstance().getImContactData().getBuddies()) {

        }
    }


}
