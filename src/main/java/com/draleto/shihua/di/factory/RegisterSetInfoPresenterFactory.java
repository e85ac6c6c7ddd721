/*
 * Supplies RegisterInfoContract.Model: get asks modelProvider for a RegisterSetInfoModel,
 * RegisterSetInfoModule.asModel returns that same object under the contract type, and
 * Preconditions.checkNotNull throws NullPointerException if it is null. The static create,
 * providePresenter and providePresenterFromModel expose the path in stages: build a factory,
 * resolve from a provider, or convert a model already held.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_login.contract.RegisterInfoContract;
import com.draleto.shihua.mvp.f_login.viewmodel.RegisterSetInfoModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterSetInfoPresenterFactory implements Factory {
    private final RegisterSetInfoModule module;

    private final Provider<RegisterSetInfoModel> modelProvider;

    public RegisterSetInfoPresenterFactory(RegisterSetInfoModule module, Provider<RegisterSetInfoModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }


    @Override
    public RegisterInfoContract.Model get() {
        return providePresenter(module, modelProvider);
    }

    public static RegisterInfoContract.Model providePresenter(RegisterSetInfoModule module,
                                                          Provider<RegisterSetInfoModel> modelProvider) {
        // The model is fetched before asModel runs, so a provider exception propagates before any
        // null check.
        return providePresenterFromModel(module, modelProvider.get());
    }

    public static RegisterSetInfoPresenterFactory create(RegisterSetInfoModule module,
                                                           Provider<RegisterSetInfoModel> modelProvider) {
        return new RegisterSetInfoPresenterFactory(module, modelProvider);
    }

    public static RegisterInfoContract.Model providePresenterFromModel(RegisterSetInfoModule instance,
                                                                       RegisterSetInfoModel model) {
        return Preconditions.checkNotNull(instance.asModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
