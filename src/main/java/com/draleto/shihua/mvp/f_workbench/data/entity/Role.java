package com.draleto.shihua.mvp.f_workbench.data.entity;

/**
 * 角色信息接口
 */
public interface Role {
    /**
     * 管理员
     */
    String ADMIN = "2";
    /**
     * 员工
     */
    String EMPLOYEE = "1";
    /**
     * 游客
     */
    String GUEST = "0";
}
