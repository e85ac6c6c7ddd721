/*
 * Builds LoginModel objects for injection from three providers. get and the static provideInstance
 * share one path: each call reads every provider once and makes a new LoginModel, so this factory
 * does no caching of its own. create is a static form of the constructor.
 */
package com.draleto.shihua.mvp.f_login.viewmodel;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModelFactory implements Factory<LoginModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public LoginModelFactory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public LoginModel get() {
        // Reuses the static path so instance and static creation cannot drift apart.
        return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static LoginModelFactory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new LoginModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static LoginModel provideInstance(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        // Argument order must match the LoginModel constructor: repository manager, Gson, then
        // Application.
        return new LoginModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }
}
