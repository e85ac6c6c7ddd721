/*
 * Assigns the model's package-private gson and application fields directly; the factory calls
 * these right after constructing the model, gson first.
 */
package com.draleto.shihua.mvp.f_workbench.model;

import android.app.Application;

import com.google.gson.Gson;

public final class WorkbenchGuidePagesModelInjector {
  public static void injectGson(WorkbenchGuidePagesModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(WorkbenchGuidePagesModel instance, Application application) {
    instance.application = application;
  }
}
