package com.draleto.shihua.mvp.f_call.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.b.i;

import dagger.internal.Factory;

/**
 * <p>This class is used to provide creation of objects of type {@link DialplateModel}.
 */
public final class DialplateModelFactory implements Factory {
    private final javax.a.a_2<i> repositoryManager;
    private final javax.a.a_2<Gson> gson;
    private final javax.a.a_2<Application> application;

    public DialplateModelFactory(
            javax.a.a_2<i> repositoryManager,
            javax.a.a_2<Gson> gson,
            javax.a.a_2<Application> application) {
        this.repositoryManager = repositoryManager;
        this.gson = gson;
        this.application = application;
    }

    /**
     * Every call builds a new DialplateModel; nothing is cached.
     */
    @Override
    public DialplateModel get() {
        return newInstance(repositoryManager, gson, application);
    }

    /**
     * Equivalent to the constructor.
     */
    public static DialplateModelFactory create(
            javax.a.a_2<i> repositoryManager,
            javax.a.a_2<Gson> gson,
            javax.a.a_2<Application> application) {
        return new DialplateModelFactory(repositoryManager, gson, application);
    }

    public static DialplateModel newInstance(
            javax.a.a_2<i> repositoryManager,
            javax.a.a_2<Gson> gson,
            javax.a.a_2<Application> application){
        // Providers are read each time a model is built, not when the factory is created.
        return new DialplateModel(repositoryManager.b(),gson.b(),application.b());
    }
}
