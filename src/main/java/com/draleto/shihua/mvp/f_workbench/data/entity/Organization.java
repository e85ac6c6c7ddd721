/*
 * Describes one organization unit of an enterprise: its own uid, the pid of its parent, the
 * enterpriseId it belongs to, a name, mapCode, sort and creation time. Its setters return the
 * instance for chaining. All id and sort fields are boxed and have no defaults, so each of those
 * getters returns null until set. SORT_MAX holds a shared value of 9999 for sort.
 */
package com.draleto.shihua.mvp.f_workbench.data.entity;

/**
 * 企业组织结构实体类
 */
public class Organization {

    /**
     * 排序的最大值
     */
    public static int SORT_MAX = 9999;

    /**
     * 组织id
     */
    private Long uid;
    /**
     * 父组织id
     */
    private Long pid;
    /**
     * Null until set; nothing in this class relates it to any Enterprise uid.
     */
    private Long enterpriseId;
    /**
     * 组织名称
     */
    private String name;
    private String mapCode;
    /**
     * Integer and unset by default, unlike Employee.sort, which starts at 50, so code comparing
     * sort values must allow for null.
     */
    private Integer sort;
    private String createTime;

    public Organization() {
    }

    public Organization(Long uid, Long pid, Long enterpriseId, String name, String mapCode, Integer sort, String createTime) {
        this.uid = uid;
        this.pid = pid;
        this.enterpriseId = enterpriseId;
        this.name = name;
        this.mapCode = mapCode;
        this.sort = sort;
        this.createTime = createTime;
    }

    public Long getUid() {
        return uid;
    }

    public Organization setUid(Long uid) {
        this.uid = uid;
        return this;
    }

    public Long getPid() {
        return pid;
    }

    public Organization setPid(Long pid) {
        this.pid = pid;
        return this;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public Organization setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    public String getName() {
        return name;
    }

    public Organization setName(String name) {
        this.name = name;
        return this;
    }

    public String getMapCode() {
        return mapCode;
    }

    public Organization setMapCode(String mapCode) {
        this.mapCode = mapCode;
        return this;
    }

    public Integer getSort() {
        return sort;
    }

    public Organization setSort(Integer sort) {
        this.sort = sort;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Organization setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

}
