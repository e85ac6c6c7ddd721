/*
 * Produces RegisterContract.Model values: get passes the module and modelProvider to
 * providePresenter, which fetches a RegisterModel and hands it to providePresenterFromModel, where
 * RegisterModule.asModel returns it as the contract type and a null result throws. create is the
 * static way to build the factory.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_login.contract.RegisterContract;
import com.draleto.shihua.mvp.f_login.viewmodel.RegisterModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterPresenterFactory implements Factory {
    private final RegisterModule module;
    private final Provider<RegisterModel> modelProvider;

    public RegisterPresenterFactory(RegisterModule module, Provider<RegisterModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }


    @Override
    public RegisterContract.Model get() {
        return providePresenter(module, modelProvider);
    }

    public static RegisterContract.Model providePresenter(RegisterModule module,
                                                          Provider<RegisterModel> modelProvider) {
        // The provider is consulted on every call and nothing is cached in this factory, so
        // repeated get calls return whatever the provider gives each time.
        return providePresenterFromModel(module, modelProvider.get());
    }

    public static RegisterPresenterFactory create(RegisterModule module,
                                                           Provider<RegisterModel> modelProvider) {
        return new RegisterPresenterFactory(module, modelProvider);
    }

    public static RegisterContract.Model providePresenterFromModel(RegisterModule instance,
                                                                       RegisterModel model) {
        return Preconditions.checkNotNull(instance.asModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
