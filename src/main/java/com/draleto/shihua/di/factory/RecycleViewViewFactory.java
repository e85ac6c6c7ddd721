/*
 * Supplies the RecycleViewContract.View2 kept in a RecycleViewModule; get, provideView and
 * provideViewNonNull form one chain ending in a null check.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_common.contract.RecycleViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecycleViewViewFactory implements Factory {
    private final RecycleViewModule module;

    public RecycleViewViewFactory(RecycleViewModule module) {
        this.module = module;
    }


    @Override
    public RecycleViewContract.View2 get() {
        return provideView(module);
    }

    public static RecycleViewContract.View2 provideView(RecycleViewModule instance) {
        return provideViewNonNull(instance);
    }

    public static RecycleViewViewFactory create(RecycleViewModule module) {
        return new RecycleViewViewFactory(module);
    }

    public static RecycleViewContract.View2 provideViewNonNull(RecycleViewModule instance) {
        // The check runs on every lookup, so a module built with a null view fails each time the
        // view is requested, not only the first.
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
