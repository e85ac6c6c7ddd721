/*
 * Builds AppendFriendModel instances for Dagger. It holds providers for the repository manager,
 * Gson and Application, constructs the model with the repository manager, and then sets the other
 * two fields through AppendFriendModel_MembersInjector.
 */
package com.draleto.shihua.mvp.f_contact.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppendFriendModel_Factory implements Factory {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public AppendFriendModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call builds a new model and calls every provider once; no instance is cached.
   */
  @Override
  public com.draleto.shihua.mvp.f_contact.model.AppendFriendModel get() {
    return newAppendFriendModel(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Only wraps the three providers; nothing is built until get() is called.
   */
  public static com.draleto.shihua.mvp.f_contact.model.AppendFriendModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new com.draleto.shihua.mvp.f_contact.model.AppendFriendModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static com.draleto.shihua.mvp.f_contact.model.AppendFriendModel newAppendFriendModel(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor needs the repository manager, so that provider is read first. gson and
    // application are set only after construction, so they are null while the constructor runs.
    com.draleto.shihua.mvp.f_contact.model.AppendFriendModel model =
        new com.draleto.shihua.mvp.f_contact.model.AppendFriendModel(repositoryManagerProvider.get());
    AppendFriendModel_MembersInjector.injectGson(model, gsonProvider.get());
    AppendFriendModel_MembersInjector.injectApplication(model, applicationProvider.get());
    return model;
  }
}
