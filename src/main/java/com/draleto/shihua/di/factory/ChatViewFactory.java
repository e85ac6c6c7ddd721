/*
 * Supplies the ChatContract.View2 stored in a ChatModule, reading it from the module on each
 * get().
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_im.contract.ChatContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatViewFactory implements Factory<ChatContract.View2> {
    private final ChatModule module;

    public ChatViewFactory(ChatModule module) {
        this.module = module;
    }

    @Override
    public ChatContract.View2 get() {
        return provideView(module);
    }

    public static ChatContract.View2 provideView(ChatModule instance) {
        return provideViewProxy(instance);
    }

    public static ChatViewFactory create(ChatModule module) {
        return new ChatViewFactory(module);
    }

    /**
     * A module built with a null view fails here with NullPointerException, not when the module
     * was constructed.
     */
    public static ChatContract.View2 provideViewProxy(ChatModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
