/*
 * Hands back the RegisterContract.View2 stored in a RegisterModule; every route through get,
 * provideView or provideViewNonNull reaches the same null check.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_login.contract.RegisterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterViewFactory implements Factory {
    private final RegisterModule module;

    public RegisterViewFactory(RegisterModule module) {
        this.module = module;
    }


    @Override
    public RegisterContract.View2 get() {
        return provideView(module);
    }

    public static RegisterContract.View2 provideView(RegisterModule instance) {
        return provideViewNonNull(instance);
    }

    public static RegisterViewFactory create(RegisterModule module) {
        return new RegisterViewFactory(module);
    }

    public static RegisterContract.View2 provideViewNonNull(RegisterModule instance) {
        // A null view set on the module fails here with NullPointerException and this message, so
        // callers of get never receive null.
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
