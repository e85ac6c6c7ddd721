/*
 * Builds SettingTeamInfoPresenter instances from six providers. The model and view providers feed
 * the constructor, and the other four are pushed in through SettingTeamInfoMembersInjector. get()
 * and createPresenter() both end in the static newInstance, so every call yields a new presenter
 * and this class caches no instance. create() is a static shortcut for the constructor, and the
 * providers alone decide whether they hand back shared or fresh objects.
 */
package com.draleto.shihua.mvp.f_workbench.presenter;

import android.app.Application;

import dagger.internal.Factory;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.draleto.shihua.mvp.f_workbench.contract.TreeContract;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>Title: SettingTeamInfoPresenterFactory</p>
 * <p>Description: SettingTeamInfoPresenter 生成工厂</p>
 *
 */
public final class SettingTeamInfoPresenterFactory implements Factory {
  /**
   * Providers are stored as given and resolved only when a presenter is built, so no provider's
   * get() runs when the factory is constructed.
   */
  private final Provider<TreeContract.TreeModel> modelProvider;
  private final Provider<TreeContract.TreeView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<AppManager> appManagerProvider;

  public SettingTeamInfoPresenterFactory(
      Provider<TreeContract.TreeModel> modelProvider,
      Provider<TreeContract.TreeView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Declared to return Object because the class implements the raw Factory type; callers that need
   * the concrete type can use createPresenter() instead.
   */
  @Override
  public Object get() {
    return createPresenter();
  }

  /**
   * Passes this factory's six stored providers to newInstance, so each call resolves all of them
   * again.
   */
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
   * they are still null while the SettingTeamInfoPresenter constructor runs. Calls get() on all six
   * providers for every presenter built.
   */
  public static SettingTeamInfoPresenter newInstance(
      Provider<TreeContract.TreeModel> modelProvider,
      Provider<TreeContract.TreeView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The model is resolved before the view, since Java evaluates constructor arguments left to
    // right; a provider that throws here stops the build before any injection.
    SettingTeamInfoPresenter settingTeamInfoPresenter =
        new SettingTeamInfoPresenter(modelProvider.get(), viewProvider.get());
    // Injection order is error handler, application, image loader, app manager. If one provider's
    // get() throws, the fields set before it stay set on a presenter that is never returned.
    SettingTeamInfoMembersInjector.injectErrorHandler(settingTeamInfoPresenter, errorHandlerProvider.get());
    SettingTeamInfoMembersInjector.injectApplication(settingTeamInfoPresenter, applicationProvider.get());
    SettingTeamInfoMembersInjector.injectImageLoader(settingTeamInfoPresenter, imageLoaderProvider.get());
    SettingTeamInfoMembersInjector.injectAppManager(settingTeamInfoPresenter, appManagerProvider.get());
    return settingTeamInfoPresenter;
  }

  public static SettingTeamInfoPresenterFactory create(
      Provider<TreeContract.TreeModel> modelProvider,
      Provider<TreeContract.TreeView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new SettingTeamInfoPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
