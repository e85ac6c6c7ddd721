/*
 * Passes its OrganizationContract model and view to BasePresenter and holds four collaborators
 * that WorkbenchGuidePagesMembersInjector assigns after construction.
 */
package com.draleto.shihua.mvp.f_workbench.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.draleto.shihua.mvp.f_workbench.contract.OrganizationContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class WorkbenchGuidePagesPresenter extends BasePresenter<OrganizationContract.OrganizationModel, OrganizationContract.OrganizationView> {
    RxErrorHandler errorHandler;
    Application application;
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    com.jess.arms.integration.AppManager appManager;

    public WorkbenchGuidePagesPresenter(OrganizationContract.OrganizationModel model, OrganizationContract.OrganizationView rootView) {
        super(model, rootView);
    }

    /**
     * Runs the superclass's b() first, then drops the four injected references; after this call
     * they stay null until something assigns them again.
     */
    @Override
    public void b() {
        super.b();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
