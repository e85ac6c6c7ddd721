/*
 * Dagger factory that builds a TestModel from three providers. create() only wraps the providers,
 * and get() delegates to newInstance. newInstance pulls one repository manager, one Gson and one
 * Application for the constructor. Nothing is cached, so each get() builds a new model.
 */
package com.draleto.shihua.mvp.f_common.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestModelFactory implements Factory<TestModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public TestModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TestModel get() {
    // Each call resolves the providers again and returns a fresh model, never a stored one.
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static TestModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new TestModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static TestModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Providers are read in argument order: repository manager, Gson, then Application. An
    // exception from any of them propagates, and no model is built.
    return new TestModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }
}
