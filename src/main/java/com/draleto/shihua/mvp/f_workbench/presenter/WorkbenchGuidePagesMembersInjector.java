/*
 * Provides four static setters that assign the error handler, application, image loader and app
 * manager fields of a WorkbenchGuidePagesPresenter.
 * WorkbenchGuidePagesPresenterFactory.newInstance calls them in that order right after the
 * constructor returns.
 */
package com.draleto.shihua.mvp.f_workbench.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WorkbenchGuidePagesMembersInjector{

  public static void injectErrorHandler(
      WorkbenchGuidePagesPresenter instance, RxErrorHandler errorHandler) {
    // Writes the presenter's package-private field directly, so this class must stay in the same
    // package as the presenter.
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(WorkbenchGuidePagesPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(WorkbenchGuidePagesPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(WorkbenchGuidePagesPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
