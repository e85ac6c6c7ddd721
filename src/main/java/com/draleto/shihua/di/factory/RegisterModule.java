/*
 * Stores the RegisterContract.View2 it is built with and exposes it through getView; asModel hands
 * back a RegisterModel typed as RegisterContract.Model.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_login.contract.RegisterContract;
import com.draleto.shihua.mvp.f_login.viewmodel.RegisterModel;

public class RegisterModule {

    private RegisterContract.View2 view;

    public RegisterModule(RegisterContract.View2 view) {
        this.view = view;
    }

    RegisterContract.View2 getView() {
        return view;
    }

    RegisterContract.Model asModel(RegisterModel model) {
        return model;
    }
}
