/*
 * Creates WorkbenchGuidePagesPresenter objects from six stored providers. The model and view
 * providers are resolved for the constructor, and the other four are resolved and written in
 * through WorkbenchGuidePagesMembersInjector. get() goes through createPresenter() to the static
 * newInstance, so each call builds a separate presenter; create() only wraps the constructor.
 */
package com.draleto.shihua.mvp.f_workbench.presenter;

import android.app.Application;

import dagger.internal.Factory;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.draleto.shihua.mvp.f_workbench.contract.OrganizationContract;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WorkbenchGuidePagesPresenterFactory implements Factory {
  /**
   * All six are final and set once in the constructor. Nothing here checks them for null, so a
   * null provider only fails when a presenter is built.
   */
  private final Provider<OrganizationContract.OrganizationModel> modelProvider;
  private final Provider<OrganizationContract.OrganizationView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<AppManager> appManagerProvider;

  public WorkbenchGuidePagesPresenterFactory(
      Provider<OrganizationContract.OrganizationModel> modelProvider,
      Provider<OrganizationContract.OrganizationView> viewProvider,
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
   * Returns Object because Factory is implemented without a type argument; the value returned is
   * always a WorkbenchGuidePagesPresenter.
   */
  @Override
  public Object get() {
    return createPresenter();
  }

  /**
   * Hands the stored providers to newInstance unchanged, so whether two presenters share a model
   * or view depends only on what those providers return.
   */
  public WorkbenchGuidePagesPresenter createPresenter() {
    return newInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Model and view are passed to the constructor. Error handler, application, image loader and app
   * manager are set only after it returns, so they are still null during construction. get() is
   * called on all six providers each time.
   */
  public static WorkbenchGuidePagesPresenter newInstance(
      Provider<OrganizationContract.OrganizationModel> modelProvider,
      Provider<OrganizationContract.OrganizationView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Arguments are evaluated left to right, so the model provider's get() runs before the view
    // provider's.
    WorkbenchGuidePagesPresenter workbenchGuidePagesPresenter =
        new WorkbenchGuidePagesPresenter(modelProvider.get(), viewProvider.get());
    // Each setter is a plain field write, so a provider that returns null leaves that field null
    // without any error here.
    WorkbenchGuidePagesMembersInjector.injectErrorHandler(workbenchGuidePagesPresenter, errorHandlerProvider.get());
    WorkbenchGuidePagesMembersInjector.injectApplication(workbenchGuidePagesPresenter, applicationProvider.get());
    WorkbenchGuidePagesMembersInjector.injectImageLoader(workbenchGuidePagesPresenter, imageLoaderProvider.get());
    WorkbenchGuidePagesMembersInjector.injectAppManager(workbenchGuidePagesPresenter, appManagerProvider.get());
    return workbenchGuidePagesPresenter;
  }

  public static WorkbenchGuidePagesPresenterFactory create(
      Provider<OrganizationContract.OrganizationModel> modelProvider,
      Provider<OrganizationContract.OrganizationView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Equivalent to calling the constructor: the providers are stored, not resolved.
    return new WorkbenchGuidePagesPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
