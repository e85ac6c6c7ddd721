/*
 * Assigns UserDetailModel's package-private gson and application fields, which this class can
 * reach because it shares the model's package.
 */
package com.draleto.shihua.mvp.f_contact.model;

import android.app.Application;

import com.google.gson.Gson;

public final class UserDetailModel_MembersInjector {
  public static void injectGson(UserDetailModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(UserDetailModel instance, Application application) {
    instance.application = application;
  }
}
