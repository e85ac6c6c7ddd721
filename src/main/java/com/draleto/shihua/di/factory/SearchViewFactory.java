/*
 * Supplies the SearchContract.View2 stored in a SearchModule, reading it from the module on each
 * get().
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_common.contract.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchViewFactory implements Factory<SearchContract.View2> {
    private final SearchModule module;

    public SearchViewFactory(SearchModule module) {
        this.module = module;
    }

    @Override
    public SearchContract.View2 get() {
        return provideView(module);
    }

    public static SearchContract.View2 provideView(SearchModule instance) {
        return provideViewProxy(instance);
    }

    public static SearchViewFactory create(SearchModule module) {
        return new SearchViewFactory(module);
    }

    /**
     * A module built with a null view fails here with NullPointerException, not when the module
     * was constructed.
     */
    public static SearchContract.View2 provideViewProxy(SearchModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
