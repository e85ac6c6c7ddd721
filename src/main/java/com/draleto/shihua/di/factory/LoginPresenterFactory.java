/*
 * Supplies the RegisterInfoContract.View2 returned by RegisterSetInfoModule.getView(). get() goes
 * through providePresenter to providePresenterProxy, which reads the module on every call.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_login.contract.RegisterInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPresenterFactory implements Factory<RegisterInfoContract.View2> {
    private final RegisterSetInfoModule module;

    public LoginPresenterFactory(RegisterSetInfoModule module) {
        this.module = module;
    }

    @Override
    public RegisterInfoContract.View2 get() {
        return providePresenter(module);
    }

    public static RegisterInfoContract.View2 providePresenter(RegisterSetInfoModule instance) {
        return providePresenterProxy(instance);
    }

    public static LoginPresenterFactory create(RegisterSetInfoModule module) {
        return new LoginPresenterFactory(module);
    }

    /**
     * Throws NullPointerException with the given message when getView() returns null, so a missing
     * view surfaces on the first get().
     */
    public static RegisterInfoContract.View2 providePresenterProxy(RegisterSetInfoModule instance) {
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
