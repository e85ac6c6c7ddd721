/*
 * Builds RegisterModel objects for injection from three providers. get delegates to the static
 * provideInstance, which reads each provider once per call and returns a new RegisterModel every
 * time; no instance is cached here. create is a static form of the constructor.
 */
package com.draleto.shihua.mvp.f_login.viewmodel;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterModelFactory implements Factory<RegisterModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public RegisterModelFactory(
            Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public RegisterModel get() {
        // Same creation path as the static method, so both ways build identical models.
        return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static RegisterModelFactory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new RegisterModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static RegisterModel provideInstance(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        // Order follows the RegisterModel constructor: repository manager, Gson, then Application.
        return new RegisterModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }
}
