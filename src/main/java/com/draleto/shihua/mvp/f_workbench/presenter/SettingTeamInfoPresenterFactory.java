package com.draleto.shihua.mvp.f_workbench.presenter;

import android.app.Application;

import dagger.internal.Factory;

import com.jess.arms.b.d;
import com.jess.arms.http.imageloader.c_2;
import com.draleto.shihua.mvp.f_workbench.contract.TreeContract;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>Title: SettingTeamInfoPresenterFactory</p>
 * <p>Description: SettingTeamInfoPresenter 生成工厂</p>
 *
 */
public final class SettingTeamInfoPresenterFactory implements Factory {
  /**
   * Providers are kept rather than values, so each createPresenter call reads them again and
   * builds a separate presenter.
   */
  private final a_2<TreeContract.TreeModel> modelProvider;
  private final a_2<TreeContract.TreeView> viewProvider;
  private final a_2<RxErrorHandler> errorHandlerProvider;
  private final a_2<Application> applicationProvider;
  private final a_2<c_2> imageLoaderProvider;
  private final a_2<d> appManagerProvider;

  public SettingTeamInfoPresenterFactory(
      a_2<TreeContract.TreeModel> modelProvider,
      a_2<TreeContract.TreeView> viewProvider,
      a_2<RxErrorHandler> errorHandlerProvider,
      a_2<Application> applicationProvider,
      a_2<c_2> imageLoaderProvider,
      a_2<d> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Returns Object and hands off to createPresenter.
   */
  @Override
  public Object get() {
    return createPresenter();
  }

  public SettingTeamInfoPresenter createPresenter() {
    return newInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Only model and view go through the constructor. The other four are injected afterwards, so
   * they are still null while the SettingTeamInfoPresenter constructor runs. Calls b() on all six
   * providers for every presenter built.
   */
  public static SettingTeamInfoPresenter newInstance(
      a_2<TreeContract.TreeModel> modelProvider,
      a_2<TreeContract.TreeView> viewProvider,
      a_2<RxErrorHandler> errorHandlerProvider,
      a_2<Application> applicationProvider,
      a_2<c_2> imageLoaderProvider,
      a_2<d> appManagerProvider) {
    SettingTeamInfoPresenter settingTeamInfoPresenter =
        new SettingTeamInfoPresenter(modelProvider.b(), viewProvider.b());
    SettingTeamInfoMembersInjector.injectErrorHandler(settingTeamInfoPresenter, errorHandlerProvider.b());
    SettingTeamInfoMembersInjector.injectApplication(settingTeamInfoPresenter, applicationProvider.b());
    SettingTeamInfoMembersInjector.injectImageLoader(settingTeamInfoPresenter, imageLoaderProvider.b());
    SettingTeamInfoMembersInjector.injectAppManager(settingTeamInfoPresenter, appManagerProvider.b());
    return settingTeamInfoPresenter;
  }

  /**
   * Only stores the providers; no provider is read until a presenter is created.
   */
  public static SettingTeamInfoPresenterFactory create(
      a_2<TreeContract.TreeModel> modelProvider,
      a_2<TreeContract.TreeView> viewProvider,
      a_2<RxErrorHandler> errorHandlerProvider,
      a_2<Application> applicationProvider,
      a_2<c_2> imageLoaderProvider,
      a_2<d> appManagerProvider) {
    return new SettingTeamInfoPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
