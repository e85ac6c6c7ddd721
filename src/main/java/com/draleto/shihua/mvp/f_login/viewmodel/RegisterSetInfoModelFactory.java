/*
 * Builds RegisterSetInfoModel objects for injection from three providers. get hands its providers
 * to the static provideInstance, which reads each provider once per call and returns a new model
 * every time, so caching, if wanted, must come from the caller. create is a static form of the
 * constructor.
 */
package com.draleto.shihua.mvp.f_login.viewmodel;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterSetInfoModelFactory implements Factory<RegisterSetInfoModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public RegisterSetInfoModelFactory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public RegisterSetInfoModel get() {
        // Delegating keeps instance and static creation on one code path.
        return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static RegisterSetInfoModelFactory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new RegisterSetInfoModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static RegisterSetInfoModel provideInstance(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        // Arguments follow the RegisterSetInfoModel constructor order: repository manager, Gson,
        // then Application.
        return new RegisterSetInfoModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }
}
