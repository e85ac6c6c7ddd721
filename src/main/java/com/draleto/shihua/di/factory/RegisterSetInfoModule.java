/*
 * Holds a RegisterInfoContract.View2 from its constructor and returns it on demand; asModel passes
 * a RegisterSetInfoModel back unchanged as RegisterInfoContract.Model, the contract type the
 * factories need.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_login.contract.RegisterInfoContract;
import com.draleto.shihua.mvp.f_login.viewmodel.RegisterSetInfoModel;

public class RegisterSetInfoModule {

    private RegisterInfoContract.View2 view;

    public RegisterSetInfoModule(RegisterInfoContract.View2 view) {
        this.view = view;
    }

    RegisterInfoContract.View2 getView() {
        return view;
    }

    RegisterInfoContract.Model asModel(RegisterSetInfoModel model) {
        return model;
    }
}
