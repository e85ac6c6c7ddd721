package com.draleto.shihua.mvp.f_im.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.b.i;

import dagger.internal.Factory;

/**
 * Every request builds a new ChatModel; nothing is cached.
 */
public final class ChatModelFactory implements Factory {
    private final javax.a.a_2<i> repositoryManagerProvider;
    private final javax.a.a_2<Gson> gsonProvider;
    private final javax.a.a_2<Application> applicationProvider;

    public ChatModelFactory(javax.a.a_2<i> repositoryManagerProvider, javax.a.a_2<Gson> gsonProvider, javax.a.a_2<Application> applicationProvider) {

        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Each call reads fresh values from all three providers.
     */
    @Override
    public ChatModel get() {
        return newChatModel(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static ChatModelFactory create(javax.a.a_2<i> repositoryManager,
                                          javax.a.a_2<Gson> gsonProvider, javax.a.a_2<Application> applicationProvider) {
        return new ChatModelFactory(repositoryManager, gsonProvider, applicationProvider);
    }

    /**
     * Provider order must match the ChatModel constructor: repository manager, then gsonProvider,
     * then application.
     */
    public static ChatModel newChatModel(javax.a.a_2<i> repositoryManager,
                                         javax.a.a_2<Gson> gsonProvider, javax.a.a_2<Application> applicationProvider) {
        return new ChatModel(repositoryManager.b(), gsonProvider.b(), applicationProvider.b());
    }

}
