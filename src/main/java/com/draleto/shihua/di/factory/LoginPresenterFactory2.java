/*
 * Supplies LoginContract.Model values: get asks modelProvider for a LoginModel,
 * LoginModule.asModel returns it as the contract type, and a null result throws. create and the
 * two static provide methods offer the same path without first building a factory.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_login.contract.LoginContract;
import com.draleto.shihua.mvp.f_login.viewmodel.LoginModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginPresenterFactory2 implements Factory {
    private final LoginModule module;

    private final Provider<LoginModel> modelProvider;

    public LoginPresenterFactory2(LoginModule module, Provider<LoginModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }


    @Override
    public LoginContract.Model get() {
        return providePresenter(module, modelProvider);
    }

    public static LoginContract.Model providePresenter(LoginModule module,
                                                         Provider<LoginModel> modelProvider) {
        // A null LoginModel from the provider passes through asModel unchanged and so fails the
        // check in providePresenterFromModel rather than reaching the caller.
        return providePresenterFromModel(module, modelProvider.get());
    }

    public static LoginPresenterFactory2 create(LoginModule module,
                                                   Provider<LoginModel> modelProvider) {
        return new LoginPresenterFactory2(module, modelProvider);
    }

    public static LoginContract.Model providePresenterFromModel(LoginModule instance,
                                                                LoginModel model) {
        return Preconditions.checkNotNull(instance.asModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
