/*
 * A Dagger-style factory that holds providers for the repository manager, Gson and Application and
 * builds a CallRecordModel from them on demand. The providers are resolved only when a model is
 * built, not when the factory is created.
 */
package com.draleto.shihua.mvp.f_call.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * <p>This class is used to provide creation of objects of type {@link CallRecordModel}.
 */
public final class CallRecordModelFactory implements Factory {
    private final Provider<IRepositoryManager> repositoryManager;
    private final Provider<Gson> gson;
    private final Provider<Application> application;

    public CallRecordModelFactory(
            Provider<IRepositoryManager> repositoryManager,
            Provider<Gson> gson,
            Provider<Application> application) {
        this.repositoryManager = repositoryManager;
        this.gson = gson;
        this.application = application;
    }

    /**
     * Every call builds a new CallRecordModel; nothing is cached.
     */
    @Override
    public CallRecordModel get() {
        return newInstance(repositoryManager, gson, application);
    }

    /**
     * Static entry point that only wraps the providers; none of them is called here.
     */
    public static CallRecordModelFactory create(
            Provider<IRepositoryManager> repositoryManager,
            Provider<Gson> gson,
            Provider<Application> application) {
        return new CallRecordModelFactory(repositoryManager, gson, application);
    }

    /**
     * Calls each provider's get() once, in constructor order, and passes the results to a fresh
     * CallRecordModel.
     */
    public static CallRecordModel newInstance(
            Provider<IRepositoryManager> repositoryManager,
            Provider<Gson> gson,
            Provider<Application> application){
        return new CallRecordModel(repositoryManager.get(),gson.get(),application.get());
    }
}
