// Stand-in for MVPArms' RepositoryManager (com.jess.arms.integration): creates each Retrofit service once
// and keeps it.
package com.jess.arms.integration;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final Retrofit retrofit;
    private final Application application;
    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    public RepositoryManager(Retrofit retrofit, Application application) {
        this.retrofit = retrofit;
        this.application = application;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T obtainRetrofitService(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            instance = retrofit.create(service);
            Object previous = services.putIfAbsent(service, instance);
            if (previous != null) {
                instance = previous;
            }
        }
        return (T) instance;
    }

    @Override
    public Context getContext() {
        return application;
    }
}
