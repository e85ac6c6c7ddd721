/*
 * Builds a DialplateContract.Model on demand: get pulls a DialplateModel from modelProvider,
 * passes it through CallDialplateModule.asModel and rejects a null result. The static methods
 * repeat that path step by step, so a caller holding only a module and provider, or a model
 * already in hand, reaches the same result without an instance.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_call.contract.DialplateContract;
import com.draleto.shihua.mvp.f_call.model.DialplateModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CallDialplatePresenterFactory implements Factory {
    private final CallDialplateModule module;
    private final Provider<DialplateModel> modelProvider;

    public CallDialplatePresenterFactory(CallDialplateModule module, Provider<DialplateModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public DialplateContract.Model get() {
        return providePresenter(module, modelProvider);
    }

    public static DialplateContract.Model providePresenter(CallDialplateModule module,
                                                           Provider<DialplateModel> modelProvider) {
        // The provider is asked once per call, so whether callers share one model or get new ones
        // depends on that provider.
        return providePresenterFromModel(module, modelProvider.get());
    }

    public static CallDialplatePresenterFactory create(CallDialplateModule module,
                                                       Provider<DialplateModel> modelProvider) {
        return new CallDialplatePresenterFactory(module, modelProvider);
    }

    public static DialplateContract.Model providePresenterFromModel(CallDialplateModule instance,
                                                                    DialplateModel model) {
        return Preconditions.checkNotNull(instance.asModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
