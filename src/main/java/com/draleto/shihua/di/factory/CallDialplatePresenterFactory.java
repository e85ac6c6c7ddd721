package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_call.contract.DialplateContract;
import com.draleto.shihua.mvp.f_call.model.DialplateModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.a.a_2;

/**
 * Supplies DialplateContract.Model as the DialplateModel from modelProvider, returned as is
 * through module.asModel.
 */
public final class CallDialplatePresenterFactory implements Factory {
    private final CallDialplateModule module;
    private final javax.a.a_2<DialplateModel> modelProvider;

    public CallDialplatePresenterFactory(CallDialplateModule module, javax.a.a_2<DialplateModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public DialplateContract.Model get() {
        return providePresenter(module, modelProvider);
    }

    /**
     * The model is requested from modelProvider on each call. Nothing is cached here, so any reuse
     * depends on modelProvider.
     */
    public static DialplateContract.Model providePresenter(CallDialplateModule module,
                                                           javax.a.a_2<DialplateModel> modelProvider) {
        return providePresenterFromModel(module, modelProvider.b());
    }

    public static CallDialplatePresenterFactory create(CallDialplateModule module,
                                                       a_2<DialplateModel> modelProvider) {
        return new CallDialplatePresenterFactory(module, modelProvider);
    }

    /**
     * The result is model itself, since asModel only widens its type.
     */
    public static DialplateContract.Model providePresenterFromModel(CallDialplateModule instance,
                                                                    DialplateModel model) {
        return Preconditions.checkNotNull(instance.asModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
