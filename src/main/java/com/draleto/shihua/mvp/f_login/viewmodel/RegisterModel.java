/*
 * Model for the registration screen: BaseModel keeps the repository manager, and this class also
 * holds Gson and the Application until onDestroy.
 */
package com.draleto.shihua.mvp.f_login.viewmodel;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.draleto.shihua.mvp.f_login.contract.RegisterContract;

public class RegisterModel extends BaseModel implements RegisterContract.Model {
    private Gson gson;
    private Application application;

    public RegisterModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after the base cleanup so the destroyed model keeps no reference.
        this.gson = null;
        this.application = null;
    }
}
