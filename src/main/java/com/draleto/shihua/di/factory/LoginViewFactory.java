/*
 * Gives out the LoginContract.View2 kept by a LoginModule; get delegates to provideView, which
 * delegates to provideViewNonNull, where the null check lives.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_login.contract.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginViewFactory implements Factory {
    private final LoginModule module;

    public LoginViewFactory(LoginModule module) {
        this.module = module;
    }


    @Override
    public LoginContract.View2 get() {
        return provideView(module);
    }

    public static LoginContract.View2 provideView(LoginModule instance) {
        return provideViewNonNull(instance);
    }

    public static LoginViewFactory create(LoginModule module) {
        return new LoginViewFactory(module);
    }

    public static LoginContract.View2 provideViewNonNull(LoginModule instance) {
        // Because LoginModule stores whatever was passed in, a null view is only caught here, as a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
