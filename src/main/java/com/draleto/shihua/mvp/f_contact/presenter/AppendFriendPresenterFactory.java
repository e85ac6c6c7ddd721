/*
 * Dagger factory for AppendFriendPresenter: it keeps six providers and builds a fresh presenter on
 * each get(). newInstance passes the model and view to the constructor, then sets the other four
 * dependencies through AppendFriendPresenterInjector before returning. create() is the static way
 * to obtain the factory; the providers are only called when a presenter is built.
 */
package com.draleto.shihua.mvp.f_contact.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.draleto.shihua.mvp.f_contact.contract.ContactContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link AppendFriendPresenter} instances from their providers and injects their members.
 */
public final class AppendFriendPresenterFactory implements Factory {
  /**
   * One provider per dependency; each get() calls all six again, so whether instances are shared
   * is up to the providers, not this class.
   */
  private final Provider<ContactContract.ContactModel> contactModelProvider;
  private final Provider<ContactContract.ContactView> contactViewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<AppManager> appManagerProvider;

  /**
   * Stores the providers without calling them; values are fetched only when get() or newInstance
   * runs.
   */
  public AppendFriendPresenterFactory(Provider<ContactContract.ContactModel> contactModelProvider,
      Provider<ContactContract.ContactView> contactViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.contactModelProvider = contactModelProvider;
    this.contactViewProvider = contactViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Returns a new presenter on every call; nothing is cached here.
   */
  @Override
  public AppendFriendPresenter get() {
    return newInstance(contactModelProvider, contactViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static AppendFriendPresenter newInstance(Provider<ContactContract.ContactModel> contactModelProvider,
      Provider<ContactContract.ContactView> contactViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Model and view are constructor arguments of the presenter; the remaining four are field
    // injections done below.
    AppendFriendPresenter instance = new AppendFriendPresenter(contactModelProvider.get(), contactViewProvider.get());
    // All four injections finish before the instance is returned, so callers never see a presenter
    // without its errorHandler set from the provider.
    AppendFriendPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    AppendFriendPresenterInjector.injectApplication(instance, applicationProvider.get());
    AppendFriendPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    AppendFriendPresenterInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Equivalent to calling the constructor; it exists as a static entry point for generated
   * component code.
   */
  public static AppendFriendPresenterFactory create(Provider<ContactContract.ContactModel> contactModelProvider,
                                                   Provider<ContactContract.ContactView> contactViewProvider,
                                                   Provider<RxErrorHandler> errorHandlerProvider,
                                                   Provider<Application> applicationProvider,
                                                   Provider<ImageLoader> imageLoaderProvider,
                                                   Provider<AppManager> appManagerProvider) {
    return new AppendFriendPresenterFactory(contactModelProvider, contactViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
