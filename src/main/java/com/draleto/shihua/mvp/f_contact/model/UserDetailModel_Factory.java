/*
 * Builds UserDetailModel instances from three providers. It passes the repository manager to the
 * constructor and then sets gson and application through UserDetailModel_MembersInjector.
 */
package com.draleto.shihua.mvp.f_contact.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDetailModel_Factory implements Factory {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public UserDetailModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call makes a new model and calls every provider once; nothing is cached.
   */
  @Override
  public UserDetailModel get() {
    return newUserDetailModel(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Only stores the providers; no model is built until get() is called.
   */
  public static UserDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new UserDetailModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static UserDetailModel newUserDetailModel(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The fields are injected after construction, so gson and application are null while the
    // constructor runs.
    UserDetailModel model = new UserDetailModel(repositoryManagerProvider.get());
    UserDetailModel_MembersInjector.injectGson(model, gsonProvider.get());
    UserDetailModel_MembersInjector.injectApplication(model, applicationProvider.get());
    return model;
  }
}
