/*
 * Builds WorkbenchGuidePagesModel objects from three providers. The repository manager goes into
 * the constructor, then Gson and Application are set through WorkbenchGuidePagesModelInjector. The
 * constructor and create() only store the providers, and the building happens in newInstance(),
 * which get() calls. No provider is asked for a value until get() or newInstance() runs.
 */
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
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public WorkbenchGuidePagesModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WorkbenchGuidePagesModel get() {
    // Passes the providers rather than their values, so every get() asks each provider again.
    return newInstance(
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }

  /**
   * Calls get() on each provider exactly once per instance, in manager, gson, application order.
   */
  public static WorkbenchGuidePagesModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The model must exist before field injection, so the repository manager is resolved first; a
    // null provider argument throws NullPointerException here, before any injection.
    WorkbenchGuidePagesModel instance = new WorkbenchGuidePagesModel(repositoryManagerProvider.get());
    WorkbenchGuidePagesModelInjector.injectGson(instance, gsonProvider.get());
    WorkbenchGuidePagesModelInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor; it stores the providers and calls none of them.
   */
  public static WorkbenchGuidePagesModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new WorkbenchGuidePagesModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
