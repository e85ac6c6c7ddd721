/*
 * Builds a RecycleViewContract.Model per get call by taking a RecycleViewModel from modelProvider,
 * passing it through RecycleViewModule.asModel, which returns it unchanged, and failing with
 * NullPointerException if the result is null. The static create wraps a module and provider in a
 * new factory, while providePresenter and providePresenterFromModel give the same result without
 * one, taking a provider or an already built model.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_common.contract.RecycleViewContract;
import com.draleto.shihua.mvp.f_common.model.RecycleViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecycleViewPresenterFactory implements Factory {
    private final RecycleViewModule module;

    private final Provider<RecycleViewModel> modelProvider;

    public RecycleViewPresenterFactory(RecycleViewModule module, Provider<RecycleViewModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }


    @Override
    public RecycleViewContract.Model get() {
        return providePresenter(module, modelProvider);
    }

    public static RecycleViewContract.Model providePresenter(RecycleViewModule module,
                                                          Provider<RecycleViewModel> modelProvider) {
        return providePresenterFromModel(module, modelProvider.get());
    }

    public static RecycleViewPresenterFactory create(RecycleViewModule module,
                                                           Provider<RecycleViewModel> modelProvider) {
        return new RecycleViewPresenterFactory(module, modelProvider);
    }

    public static RecycleViewContract.Model providePresenterFromModel(RecycleViewModule instance,
                                                                       RecycleViewModel model) {
        // A null here can only come from the model argument, since asModel returns its argument as
        // is.
        return Preconditions.checkNotNull(instance.asModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
