/*
 * Factory that builds CreateVideoConfModel from three providers for dependency injection. Callers
 * either keep one through create and call get, or use newInstance directly with their own
 * providers. Each build asks every provider for a value at that moment, so the factory holds no
 * model itself and returns a fresh model per call.
 */
package com.draleto.shihua.mvp.f_conference.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateVideoConfModelFactory implements Factory {
    private final Provider<IRepositoryManager> repositoryManager;
    private final Provider<Gson> gson;
    private final Provider<Application> application;

    /**
     * The framework-facing entry point, which only forwards to createModel, so it and createModel
     * always yield the same kind of new model.
     */
    @Override
    public Object get() {
        return createModel();
    }

    public CreateVideoConfModelFactory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {

        this.repositoryManager = repositoryManagerProvider;
        this.gson = gsonProvider;
        this.application = applicationProvider;
    }

    public CreateVideoConfModel createModel() {
        return newInstance(repositoryManager, gson, application);
    }

    /**
     * Resolves all three providers right away in argument order and passes the values to the model
     * constructor.
     */
    public static CreateVideoConfModel newInstance(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new CreateVideoConfModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * Only wraps the providers, and nothing is resolved until get or createModel is called.
     */
    public static CreateVideoConfModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new CreateVideoConfModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
