/*
 * Loads enterprise data when the module starts and resets the repository's sync state when it
 * stops.
 */
package com.welmerio.module;

import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;

public class WorkModule extends BaseModule {
    @Override
    protected boolean onStart() {
        EnterpriseRepository.getInstance().loadInitialData();
        return false;
    }

    @Override
    protected boolean onStop() {
        EnterpriseRepository.getInstance().resetSync();
        return false;
    }
}
