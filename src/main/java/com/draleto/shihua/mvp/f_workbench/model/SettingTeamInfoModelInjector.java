/*
 * Assigns the model's package-private gson and application fields directly; the factory calls
 * these right after constructing the model, gson first.
 */
package com.draleto.shihua.mvp.f_workbench.model;

import android.app.Application;

import com.google.gson.Gson;

public final class SettingTeamInfoModelInjector {
  public static void injectGson(SettingTeamInfoModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(SettingTeamInfoModel instance, Application application) {
    instance.application = application;
  }
}
