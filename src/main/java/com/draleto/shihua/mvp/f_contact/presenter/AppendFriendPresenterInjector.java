/*
 * Static setters for AppendFriendPresenter's package-private injected fields, called by
 * AppendFriendPresenterFactory.newInstance right after construction.
 */
package com.draleto.shihua.mvp.f_contact.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the injected members of {@link AppendFriendPresenter}.
 */
public final class AppendFriendPresenterInjector {
  /**
   * Each setter overwrites the field with the argument as given, null included.
   */
  public static void injectErrorHandler(AppendFriendPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(AppendFriendPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(AppendFriendPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(AppendFriendPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
