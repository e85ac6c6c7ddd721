package com.draleto.shihua.mvp.f_contact.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.b.i;

import dagger.internal.Factory;

/**
 * Each get() builds a new UserDetailModel; nothing is cached.
 */
public final class UserDetailModel_Factory implements Factory {
  private final javax.a.a_2<i> armsProvider;

  private final javax.a.a_2<Gson> gsonProvider;

  private final javax.a.a_2<Application> applicationProvider;

  public UserDetailModel_Factory(
      javax.a.a_2<i> armsProvider,
      javax.a.a_2<Gson> gsonProvider,
      javax.a.a_2<Application> applicationProvider) {
    this.armsProvider = armsProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserDetailModel get() {
    return newUserDetailModel(armsProvider, gsonProvider, applicationProvider);
  }

  public static UserDetailModel_Factory create(
      javax.a.a_2<i> armsProvider,
      javax.a.a_2<Gson> gsonProvider,
      javax.a.a_2<Application> applicationProvider) {
    return new UserDetailModel_Factory(armsProvider, gsonProvider, applicationProvider);
  }

  /**
   * Constructs with the first provider's value, then sets gson and application. a() later clears
   * those two fields.
   */
  public static UserDetailModel newUserDetailModel(
      javax.a.a_2<i> armsProvider,
      javax.a.a_2<Gson> gsonProvider,
      javax.a.a_2<Application> applicationProvider) {
    UserDetailModel model = new UserDetailModel(armsProvider.b());
    UserDetailModel_MembersInjector.injectGson(model, gsonProvider.b());
    UserDetailModel_MembersInjector.injectApplication(model, applicationProvider.b());
    return model;
  }
}
