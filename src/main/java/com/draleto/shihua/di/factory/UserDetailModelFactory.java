/*
 * Supplies TreeContract.TreeModel by taking a UserDetailModel from the given provider and passing
 * it through UserDetailModule.provideModel, which returns it unchanged. get() goes through
 * provideModel to provideModelProxy, and the static methods can also be used without a factory
 * instance.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_contact.contract.TreeContract;
import com.draleto.shihua.mvp.f_contact.model.UserDetailModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserDetailModelFactory implements Factory<TreeContract.TreeModel> {
    private final UserDetailModule module;

    private final Provider<UserDetailModel> modelProvider;

    public UserDetailModelFactory(UserDetailModule module, Provider<UserDetailModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public TreeContract.TreeModel get() {
        return provideModel(module, modelProvider);
    }

    public static TreeContract.TreeModel provideModel(
            UserDetailModule instance, Provider<UserDetailModel> modelProvider) {
        // Asks the provider again on every call; any caching depends on the provider that was
        // passed in.
        return provideModelProxy(instance, modelProvider.get());
    }

    public static UserDetailModelFactory create(
            UserDetailModule module, Provider<UserDetailModel> modelProvider) {
        return new UserDetailModelFactory(module, modelProvider);
    }

    /**
     * Throws NullPointerException with the given message when the supplied UserDetailModel is
     * null.
     */
    public static TreeContract.TreeModel provideModelProxy(
            UserDetailModule instance, UserDetailModel value) {
        return Preconditions.checkNotNull(
                instance.provideModel(value), "Cannot return null from a non-@Nullable @Provides method");
    }
}
