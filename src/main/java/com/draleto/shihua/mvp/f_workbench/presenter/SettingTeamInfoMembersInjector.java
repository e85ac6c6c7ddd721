/*
 * Holds four static setters that write the error handler, application, image loader and app
 * manager straight into a SettingTeamInfoPresenter's fields. SettingTeamInfoPresenterFactory calls
 * them right after the constructor returns, so these fields are unset while the constructor runs.
 */
package com.draleto.shihua.mvp.f_workbench.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>Title: SettingTeamInfoMembersInjector</p>
 * <p>Description: SettingTeamInfoPresenter MemberInjector</p>
 *
 */
public final class SettingTeamInfoMembersInjector{
  /**
   * This is a plain field assignment, so a null argument just leaves the field null, with no
   * error.
   */
  public static void injectErrorHandler(
      SettingTeamInfoPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(SettingTeamInfoPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(SettingTeamInfoPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectAppManager(SettingTeamInfoPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }
}
