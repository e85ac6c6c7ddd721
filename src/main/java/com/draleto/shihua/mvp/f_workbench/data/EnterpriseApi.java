/*
 * Declares the remote calls for the enterprise workbench: listing industries, locations and
 * enterprises, creating and updating enterprises, departments and employees, moving, inviting and
 * deleting employees, reading and setting the terminal profile, and fetching incremental sync
 * records. Every call returns an io.reactivex Observable that emits the server's reply, either a
 * parsed entity or a plain String. Identifiers travel as Strings, except the sync cursor, which is
 * a Long. Extra request fields go in a Map<String, Object> next to the required arguments.
 */
package com.draleto.shihua.mvp.f_workbench.data;

import com.draleto.shihua.mvp.f_me.bean.ToggleState;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.data.entity.Industry;
import com.draleto.shihua.mvp.f_workbench.data.entity.Location;
import com.draleto.shihua.mvp.f_workbench.data.entity.Organization;
import com.draleto.shihua.mvp.f_workbench.data.entity.OrganizationResult;
import com.draleto.shihua.mvp.f_workbench.data.entity.SyncResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Enterprise-scoped calls take the enterprise id first, except updateEmployee, which takes the
 * terminal id first. Bulk employee calls name their targets by a list of tid strings.
 */
public interface EnterpriseApi {

    // 获取行业信息
    Observable<List<Industry>> listIndustries();

    // 获取所有地址
    Observable<List<Location>> listLocations();

    // 添加企业
    Observable<Enterprise> createEnterprise(String name, Map<String, Object> data);

    // 设置默认企业
    Observable<String> setDefaultEnterprise(String enterpriseId);

    // 更新企业信息
    Observable<String> updateEnterprise(String enterpriseId, Map<String, Object> data);

    // 删除部门
    Observable<String> deleteOrganization(String enterpriseId, String orgId);

    // 根据手机号添加员工
    Observable<Employee> addEmployee(String enterpriseId, String name, String phone, Map<String, Object> data);

    // 确认员工邀请
    Observable<String> confirmEmployeeInvite(String enterpriseId, String fromId, Map<String, Object> data);

    // 移动员工
    Observable<String> moveEmployees(String enterpriseId, String targetOrgId, List<String> tids);

    // 删除员工
    Observable<String> deleteEmployees(String enterpriseId, List<String> tids);

    // 更新员工
    Observable<String> updateEmployee(String terminalId, String enterpriseId, Map<String, Object> data);

    // 创建名为name的部门
    Observable<Organization> createOrganization(String enterpriseId, String name, Map<String, Object> data);

    // 邀请员工
    Observable<String> inviteEmployees(String enterpriseId, List<String> users, Map<String, Object> data);

    // 更新部门
    Observable<String> updateOrganization(String enterpriseId, String orgId, Map<String, Object> data);

    // 获取企业列表
    Observable<List<Enterprise>> listEnterprises(String enterpriseId);

    /**
     * Unlike the other calls, this takes only the confirmJoinEnterprise flag and names no
     * enterprise or terminal.
     */
    Observable<String> updateTerminalProfile(boolean confirmJoinEnterprise);

    // 获取组织架构
    Observable<OrganizationResult> listOrganizations(String enterpriseId);

    // 获取企业列表
    Observable<List<Enterprise>> listAllEnterprises();

    // 同步新数据
    Observable<SyncResult> syncData(Long syncId);

    /**
     * Takes no arguments and emits a ToggleState, which is the only use of that type in this
     * interface.
     */
    Observable<ToggleState> getTerminalProfile();
}
