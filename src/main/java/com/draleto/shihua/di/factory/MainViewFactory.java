/*
 * Returns the MainContract.View2 held in a MainModule, rejecting null; the module is the factory's
 * only state and, being final, is never replaced.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_main.contract.MainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainViewFactory implements Factory {
    private final MainModule module;

    public MainViewFactory(MainModule module) {
        this.module = module;
    }


    @Override
    public MainContract.View2 get() {
        return provideView(module);
    }

    public static MainContract.View2 provideView(MainModule instance) {
        return provideViewNonNull(instance);
    }

    public static MainViewFactory create(MainModule module) {
        return new MainViewFactory(module);
    }

    public static MainContract.View2 provideViewNonNull(MainModule instance) {
        // getView is package-private, so this call only compiles from within this package; a null
        // view throws NullPointerException here.
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
