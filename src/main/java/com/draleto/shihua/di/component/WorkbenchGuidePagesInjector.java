package com.draleto.shihua.di.component;

import com.jess.arms.a.a.a_2;
import com.draleto.shihua.mvp.f_workbench.contract.OrganizationContract;
import com.draleto.shihua.mvp.f_workbench.ui.activity.WorkbenchGuidePagesActivity;

/**
 * Injects the presenter into WorkbenchGuidePagesActivity; built by WorkbenchGuidePagesComponentImpl.
 */
public interface WorkbenchGuidePagesInjector {
    void injectWorkbenchGuidePages(WorkbenchGuidePagesActivity activity);

    interface WorkbenchGuidePagesInjectorBuilder {
        WorkbenchGuidePagesInjectorBuilder setAppComponent(a_2 appComponent);

        WorkbenchGuidePagesInjectorBuilder setWorkbenchModule(OrganizationContract.OrganizationView view);

        WorkbenchGuidePagesInjector build();
    }
}
