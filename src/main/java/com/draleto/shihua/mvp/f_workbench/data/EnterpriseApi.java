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
 * Enterprise, organization and terminal ids are passed as strings, while syncData takes the Long
 * sync uid kept by EnterpriseSyncManager.
 */
public interface EnterpriseApi {

    // 获取行业信息
    Observable<List<Industry>> listIndustries();

    // 获取所有地址
    Observable<List<Location>> listLocations();

    // 添加企业
    Observable<Enterprise> createEnterprise(String tid, Map<String, Object> data);

    // 设置默认企业
    Observable<String> setDefaultEnterprise(String enterpriseId);

    // 更新企业信息
    Observable<String> updateEnterprise(String enterpriseId, Map<String, Object> data);

    // 捆绑员工
    Observable<String> bindTerminal(String inviteCode, String no95);

    // 根据手机号添加员工
    Observable<Employee> addEmployee(String enterpriseId, String branch, String phone_hua, Map<String, Object> data);

    // 确认员工邀请
    Observable<String> confirmEmployeeInvite(String enterpriseId, String tid, Map<String, Object> data);

    // 移动员工
    Observable<String> moveEmployees(String enterpriseId, String targetOrgId, List<String> tids);

    // 删除员工
    Observable<String> deleteEmployees(String enterpriseId, List<String> tids);

    // 删除员工
    Observable<String> removeEmployee(String enterpriseId, String orgId, Map<String, Object> data);

    // 创建名为name的部门
    Observable<Organization> createOrganization(String enterpriseId, String name, Map<String, Object> data);

    // 删除部分部门
    Observable<String> deleteOrganizations(String enterpriseId, List<String> branchIds, Map<String, Object> data);

    // 更新部门
    Observable<String> updateOrganization(String enterpriseId, String orgId, Map<String, Object> data);

    // 获取企业列表
    Observable<List<Enterprise>> listEnterprises(String tid);

    /**
     * Unlike the other calls, this takes only the deleteData flag and names no enterprise or
     * terminal.
     */
    Observable<String> logoutEnterprise(boolean deleteData);

    // 获取组织架构
    Observable<OrganizationResult> listOrganizations(String enterpriseId);

    // 获取企业列表
    Observable<List<Enterprise>> listAllEnterprises();

    // 同步新数据
    Observable<SyncResult> syncData(Long syncId);

    Observable<ToggleState> getUserInfo();
}
