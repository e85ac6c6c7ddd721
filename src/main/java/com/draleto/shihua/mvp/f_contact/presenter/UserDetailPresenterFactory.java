/*
 * Dagger factory for UserDetailPresenter: it holds six providers and builds a new presenter on
 * every get(). newInstance passes the tree model and view to the constructor, then sets the other
 * four dependencies through UserDetailPresenterInjector before returning. create() is the static
 * way to obtain the factory; no provider is called until a presenter is built.
 */
package com.draleto.shihua.mvp.f_contact.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.draleto.shihua.mvp.f_contact.contract.TreeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link UserDetailPresenter} instances from their providers and injects their members.
 */
public final class UserDetailPresenterFactory implements Factory {
  /**
   * One provider per dependency; all six are called again on each get(), so sharing of instances
   * depends on the providers.
   */
  private final Provider<TreeContract.TreeModel> treeModelProvider;
  private final Provider<TreeContract.TreeView> treeViewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<AppManager> appManagerProvider;

  /**
   * Only stores the providers; nothing is fetched until get() or newInstance runs.
   */
  public UserDetailPresenterFactory(Provider<TreeContract.TreeModel> treeModelProvider,
      Provider<TreeContract.TreeView> treeViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.treeModelProvider = treeModelProvider;
    this.treeViewProvider = treeViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * No caching: each call yields a separate presenter with its own videoChatDisposable.
   */
  @Override
  public UserDetailPresenter get() {
    return newInstance(treeModelProvider, treeViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static UserDetailPresenter newInstance(Provider<TreeContract.TreeModel> treeModelProvider,
      Provider<TreeContract.TreeView> treeViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Model and view go through the constructor; the remaining four are field injections.
    UserDetailPresenter instance = new UserDetailPresenter(treeModelProvider.get(), treeViewProvider.get());
    // All four injections happen before the instance leaves this method, so startVideoChat always
    // finds errorHandler set from its provider.
    UserDetailPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    UserDetailPresenterInjector.injectApplication(instance, applicationProvider.get());
    UserDetailPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    UserDetailPresenterInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Same as the constructor, offered as a static entry point.
   */
  public static UserDetailPresenterFactory create(Provider<TreeContract.TreeModel> treeModelProvider,
                                                   Provider<TreeContract.TreeView> treeViewProvider,
                                                   Provider<RxErrorHandler> errorHandlerProvider,
                                                   Provider<Application> applicationProvider,
                                                   Provider<ImageLoader> imageLoaderProvider,
                                                   Provider<AppManager> appManagerProvider) {
    return new UserDetailPresenterFactory(treeModelProvider, treeViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
