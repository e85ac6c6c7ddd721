package com.draleto.shihua.mvp.f_workbench.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.b.i;

import dagger.internal.Factory;

/**
 * Each get() call builds a new WorkbenchGuidePagesModel; no instance is cached.
 */
public final class WorkbenchGuidePagesModelFactory implements Factory {
  private final javax.a.a_2<i> managerProvider;

  private final javax.a.a_2<Gson> gsonProvider;

  private final javax.a.a_2<Application> applicationProvider;

  public WorkbenchGuidePagesModelFactory(
      javax.a.a_2<i> managerProvider,
      javax.a.a_2<Gson> gsonProvider,
      javax.a.a_2<Application> applicationProvider) {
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
   * Calls b() on each provider exactly once per instance, in manager, gson, application order.
   */
  public static WorkbenchGuidePagesModel newInstance(
      javax.a.a_2<i> managerProvider,
      javax.a.a_2<Gson> gsonProvider,
      javax.a.a_2<Application> applicationProvider) {
    // The constructor runs before gson and application are injected, so neither field is set while
    // it runs.
    WorkbenchGuidePagesModel instance = new WorkbenchGuidePagesModel(managerProvider.b());
    WorkbenchGuidePagesModelInjector.injectGson(instance, gsonProvider.b());
    WorkbenchGuidePagesModelInjector.injectApplication(instance, applicationProvider.b());
    return instance;
  }

  public static WorkbenchGuidePagesModelFactory create(
      javax.a.a_2<i> managerProvider,
      javax.a.a_2<Gson> gsonProvider,
      javax.a.a_2<Application> applicationProvider) {
    return new WorkbenchGuidePagesModelFactory(
        managerProvider, gsonProvider, applicationProvider);
  }
}
