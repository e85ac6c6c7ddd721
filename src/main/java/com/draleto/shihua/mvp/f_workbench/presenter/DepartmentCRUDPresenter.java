/*
 * Presenter whose only state is an OrganizationPresenter, created once per instance by an instance
 * initializer before any constructor body runs.
 */
package com.draleto.shihua.mvp.f_workbench.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.draleto.shihua.mvp.f_workbench.presenter2.OrganizationPresenter;

/**
 * 部门 添加/ 删除/ 修改
 */
public class DepartmentCRUDPresenter extends BasePresenter {

    private OrganizationPresenter departmentRepository;

    {
        departmentRepository = new OrganizationPresenter();
    }

}
