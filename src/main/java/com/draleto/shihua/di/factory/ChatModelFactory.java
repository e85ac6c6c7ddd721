/*
 * Supplies ChatContract.Model by taking a ChatModel from the given provider and passing it through
 * ChatModule.provideModel, which returns it unchanged. get() goes through the static provideModel
 * to provideModelProxy.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_im.contract.ChatContract;
import com.draleto.shihua.mvp.f_im.model.ChatModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModelFactory implements Factory<ChatContract.Model> {
    private final ChatModule module;

    private final Provider<ChatModel> modelProvider;

    public ChatModelFactory(ChatModule module, Provider<ChatModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public ChatContract.Model get() {
        return provideModel(module, modelProvider);
    }

    public static ChatContract.Model provideModel(
            ChatModule instance, Provider<ChatModel> modelProvider) {
        // Asks the provider again on every call; whether the same ChatModel comes back depends on
        // that provider.
        return provideModelProxy(instance, modelProvider.get());
    }

    public static ChatModelFactory create(ChatModule module, Provider<ChatModel> modelProvider) {
        return new ChatModelFactory(module, modelProvider);
    }

    /**
     * Throws NullPointerException with the given message when the supplied ChatModel is null.
     */
    public static ChatContract.Model provideModelProxy(ChatModule instance, ChatModel value) {
        return Preconditions.checkNotNull(
                instance.provideModel(value), "Cannot return null from a non-@Nullable @Provides method");
    }
}
