/*
 * Supplies the TreeContract.TreeView stored in a UserDetailModule, reading it from the module on
 * each get() through provideView and provideViewProxy.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_contact.contract.TreeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserDetailViewFactory implements Factory<TreeContract.TreeView> {
    private final UserDetailModule module;

    public UserDetailViewFactory(UserDetailModule module) {
        this.module = module;
    }

    @Override
    public TreeContract.TreeView get() {
        return provideView(module);
    }

    public static TreeContract.TreeView provideView(UserDetailModule instance) {
        return provideViewProxy(instance);
    }

    public static UserDetailViewFactory create(UserDetailModule module) {
        return new UserDetailViewFactory(module);
    }

    /**
     * A module built with a null view fails here with NullPointerException, not when the module
     * was constructed.
     */
    public static TreeContract.TreeView provideViewProxy(UserDetailModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
