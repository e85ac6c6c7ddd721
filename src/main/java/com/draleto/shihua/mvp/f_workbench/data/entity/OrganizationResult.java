/*
 * Bundles a list of organizations, a list of employees and maxSyncUid into one result, with
 * setters that return the instance for chaining. The fields are package-private, so code in the
 * same package can also read and write them directly. The lists are stored as given, not copied.
 */
package com.draleto.shihua.mvp.f_workbench.data.entity;

import java.util.List;

/**
 * 组织与员工信息结果
 */
public class OrganizationResult {
    List<Organization> organizations;
    List<Employee> employees;
    Long maxSyncUid;

    public List<Organization> getOrganizations() {
        return organizations;
    }

    public OrganizationResult setOrganizations(List<Organization> organizations) {
        this.organizations = organizations;
        return this;
    }

    public List<Employee> getEmployees() {
        return employees;
    }

    public OrganizationResult setEmployees(List<Employee> employees) {
        this.employees = employees;
        return this;
    }

    public Long getMaxSyncUid() {
        return maxSyncUid;
    }

    public OrganizationResult setMaxSyncUid(Long maxSyncUid) {
        this.maxSyncUid = maxSyncUid;
        return this;
    }
}
