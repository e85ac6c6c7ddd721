/*
 * Model for the organization contract that holds a Gson and an Application;
 * WorkbenchGuidePagesModelInjector sets both after the constructor runs, and a() clears both once
 * the superclass call returns.
 */
package com.draleto.shihua.mvp.f_workbench.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.draleto.shihua.mvp.f_workbench.contract.OrganizationContract;

public class WorkbenchGuidePagesModel extends BaseModel implements OrganizationContract.OrganizationModel {
    /**
     * Package-private so that the injector in this package can assign it directly.
     */
    Gson gson;
    Application application;

    public WorkbenchGuidePagesModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void a() {
        super.a();
        this.gson = null;
        this.application = null;
    }
}
