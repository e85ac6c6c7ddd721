/*
 * Each get call fetches a MainModel from modelProvider, widens it through MainModule.asModel to
 * MainContract.Model and checks it is not null before returning. create builds the factory;
 * providePresenter and providePresenterFromModel run the later steps statically for callers that
 * hold a provider or a model.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_main.contract.MainContract;
import com.draleto.shihua.mvp.f_main.model.MainModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainPresenterFactory implements Factory {
    private final MainModule module;

    /**
     * Held as a provider rather than a model, so the model is looked up at each get instead of
     * once at construction.
     */
    private final Provider<MainModel> modelProvider;

    public MainPresenterFactory(MainModule module, Provider<MainModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }


    @Override
    public MainContract.Model get() {
        return providePresenter(module, modelProvider);
    }

    public static MainContract.Model providePresenter(MainModule module,
                                                          Provider<MainModel> modelProvider) {
        return providePresenterFromModel(module, modelProvider.get());
    }

    public static MainPresenterFactory create(MainModule module,
                                                           Provider<MainModel> modelProvider) {
        return new MainPresenterFactory(module, modelProvider);
    }

    public static MainContract.Model providePresenterFromModel(MainModule instance,
                                                                       MainModel model) {
        return Preconditions.checkNotNull(instance.asModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
