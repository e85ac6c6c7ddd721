/*
 * Builds ChatModel instances for Dagger from three providers. get() and newChatModel pull one
 * value from each provider, in the order repository manager, Gson, Application, and construct a
 * new model on every call, so the factory caches nothing. create is a static shortcut for the
 * constructor.
 */
package com.draleto.shihua.mvp.f_im.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatModelFactory implements Factory {
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public ChatModelFactory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {

        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ChatModel get() {
        // Returns a new ChatModel on every call, not a shared one.
        return newChatModel(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static ChatModelFactory create(Provider<IRepositoryManager> repositoryManager,
                                          Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new ChatModelFactory(repositoryManager, gsonProvider, applicationProvider);
    }

    public static ChatModel newChatModel(Provider<IRepositoryManager> repositoryManager,
                                         Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Providers are resolved at call time, so each model receives whatever each provider
        // returns at that moment.
        return new ChatModel(repositoryManager.get(), gsonProvider.get(), applicationProvider.get());
    }

}
