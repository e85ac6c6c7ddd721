/*
 * Keeps the LoginContract.View2 passed in and returns it on request; asModel returns its
 * LoginModel argument unchanged, typed as LoginContract.Model.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_login.contract.LoginContract;
import com.draleto.shihua.mvp.f_login.viewmodel.LoginModel;

public class LoginModule {

    private LoginContract.View2 view;

    public LoginModule(LoginContract.View2 view) {
        this.view = view;
    }

    LoginContract.View2 getView() {
        return view;
    }

    LoginContract.Model asModel(LoginModel model) {
        return model;
    }
}
