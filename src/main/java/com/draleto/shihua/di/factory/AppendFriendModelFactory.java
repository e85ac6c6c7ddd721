/*
 * Supplies ContactContract.ContactModel by taking an AppendFriendModel from the given provider and
 * passing it through AppendFriendModule.provideModel, which returns it unchanged. get(),
 * provideModel and provideModelProxy form one chain, and the static methods can also be used
 * without a factory instance.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_contact.contract.ContactContract;
import com.draleto.shihua.mvp.f_contact.model.AppendFriendModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppendFriendModelFactory implements Factory<ContactContract.ContactModel> {
    private final AppendFriendModule module;

    private final Provider<AppendFriendModel> modelProvider;

    public AppendFriendModelFactory(
            AppendFriendModule module, Provider<AppendFriendModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public ContactContract.ContactModel get() {
        return provideModel(module, modelProvider);
    }

    public static ContactContract.ContactModel provideModel(
            AppendFriendModule instance, Provider<AppendFriendModel> modelProvider) {
        // Asks the provider again on every call; whether the same model comes back depends on the
        // provider that was passed in.
        return provideModelProxy(instance, modelProvider.get());
    }

    public static AppendFriendModelFactory create(
            AppendFriendModule module, Provider<AppendFriendModel> modelProvider) {
        return new AppendFriendModelFactory(module, modelProvider);
    }

    /**
     * Throws NullPointerException with the given message if the module yields null, which here can
     * only happen when the supplied model was null.
     */
    public static ContactContract.ContactModel provideModelProxy(
            AppendFriendModule instance, AppendFriendModel value) {
        return Preconditions.checkNotNull(
                instance.provideModel(value), "Cannot return null from a non-@Nullable @Provides method");
    }
}
