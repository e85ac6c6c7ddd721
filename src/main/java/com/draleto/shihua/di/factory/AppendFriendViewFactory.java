/*
 * Supplies the ContactView held by an AppendFriendModule, reading it from the module on each get()
 * through provideView and provideViewProxy.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_contact.contract.ContactContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppendFriendViewFactory implements Factory<ContactContract.ContactView> {
    private final AppendFriendModule module;

    public AppendFriendViewFactory(AppendFriendModule module) {
        this.module = module;
    }

    @Override
    public ContactContract.ContactView get() {
        return provideView(module);
    }

    public static ContactContract.ContactView provideView(AppendFriendModule instance) {
        return provideViewProxy(instance);
    }

    public static AppendFriendViewFactory create(AppendFriendModule module) {
        return new AppendFriendViewFactory(module);
    }

    /**
     * A module built with a null view fails here with NullPointerException, not when the module
     * was constructed.
     */
    public static ContactContract.ContactView provideViewProxy(AppendFriendModule instance) {
        return Preconditions.checkNotNull(
                instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
