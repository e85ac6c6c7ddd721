package com.draleto.shihua.mvp.f_workbench.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() call builds a new WorkbenchGuidePagesModel; no instance is cached.
 */
public final class WorkbenchGuidePagesModelFactory implements Factory {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public WorkbenchGuidePagesModelFactory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WorkbenchGuidePagesModel get() {
    return newInstance(
        managerProvider,
        gsonProvider,
        applicationProvider);
  }

  /**
   * Calls get() on each provider exactly once per instance, in manager, gson, application order.
   */
  public static WorkbenchGuidePagesModel newInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor runs before gson and application are injected, so neither field is set while
    // it runs.
    WorkbenchGuidePagesModel instance = new WorkbenchGuidePagesModel(managerProvider.get());
    WorkbenchGuidePagesModelInjector.injectGson(instance, gsonProvider.get());
    WorkbenchGuidePagesModelInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static WorkbenchGuidePagesModelFactory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new WorkbenchGuidePagesModelFactory(
        managerProvider, gsonProvider, applicationProvider);
  }
}
