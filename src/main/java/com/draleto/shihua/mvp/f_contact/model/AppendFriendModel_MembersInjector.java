/*
 * Sets AppendFriendModel's package-private gson and application fields from outside the class,
 * which works because this class is in the same package.
 */
package com.draleto.shihua.mvp.f_contact.model;

import android.app.Application;

import com.google.gson.Gson;

public final class AppendFriendModel_MembersInjector {
  public static void injectGson(
      com.draleto.shihua.mvp.f_contact.model.AppendFriendModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(
      com.draleto.shihua.mvp.f_contact.model.AppendFriendModel instance, Application application) {
    instance.application = application;
  }
}
