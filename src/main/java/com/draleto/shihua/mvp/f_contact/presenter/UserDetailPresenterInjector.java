/*
 * Static setters for UserDetailPresenter's package-private injected fields, called by
 * UserDetailPresenterFactory.newInstance after construction.
 */
package com.draleto.shihua.mvp.f_contact.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the injected members of {@link UserDetailPresenter}.
 */
public final class UserDetailPresenterInjector {
  /**
   * Each setter assigns the argument as given, null included, replacing any earlier value.
   */
  public static void injectErrorHandler(UserDetailPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(UserDetailPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(UserDetailPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(UserDetailPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
