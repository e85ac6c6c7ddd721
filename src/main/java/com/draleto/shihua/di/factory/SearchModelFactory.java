/*
 * Supplies SearchContract.Model by taking a SearchModel from the given provider and passing it
 * through SearchModule.provideModel, which returns it unchanged. get() goes through provideModel
 * to provideModelProxy, and the static methods can also be used without a factory instance.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_common.model.SearchModel;
import com.draleto.shihua.mvp.f_common.contract.SearchContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModelFactory implements Factory<SearchContract.Model> {
    private final SearchModule module;

    private final Provider<SearchModel> modelProvider;

    public SearchModelFactory(SearchModule module, Provider<SearchModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public SearchContract.Model get() {
        return provideModel(module, modelProvider);
    }

    public static SearchContract.Model provideModel(
            SearchModule instance, Provider<SearchModel> modelProvider) {
        // Asks the provider again on every call; any caching comes from the provider that was
        // passed in.
        return provideModelProxy(instance, modelProvider.get());
    }

    public static SearchModelFactory create(SearchModule module, Provider<SearchModel> modelProvider) {
        return new SearchModelFactory(module, modelProvider);
    }

    /**
     * Throws NullPointerException with the given message when the supplied SearchModel is null.
     */
    public static SearchContract.Model provideModelProxy(SearchModule instance, SearchModel value) {
        return Preconditions.checkNotNull(
                instance.provideModel(value), "Cannot return null from a non-@Nullable @Provides method");
    }
}
