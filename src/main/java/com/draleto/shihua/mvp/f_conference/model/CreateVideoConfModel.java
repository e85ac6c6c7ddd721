/*
 * Conference model that keeps the injected repository manager, Gson and Application for the
 * feature and releases its own references when destroyed.
 */
package com.draleto.shihua.mvp.f_conference.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.draleto.shihua.mvp.f_conference.contract.Contract;

public class CreateVideoConfModel extends BaseModel implements Contract.Model {
    private Gson gson;
    private Application application;

    public CreateVideoConfModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the two fields are nulled so the Gson and Application
        // are no longer held.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
