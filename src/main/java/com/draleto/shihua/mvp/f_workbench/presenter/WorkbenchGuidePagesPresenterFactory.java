package com.draleto.shihua.mvp.f_workbench.presenter;

import android.app.Application;

import dagger.internal.Factory;

import com.jess.arms.b.d;
import com.jess.arms.http.imageloader.c_2;
import com.draleto.shihua.mvp.f_workbench.contract.OrganizationContract;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds WorkbenchGuidePagesPresenter from six providers, the same way as
 * SettingTeamInfoPresenterFactory.
 */
public final class WorkbenchGuidePagesPresenterFactory implements Factory {
  /**
   * Providers are kept instead of values, so each presenter created reads them afresh and none is
   * shared between presenters.
   */
  private final a_2<OrganizationContract.OrganizationModel> modelProvider;
  private final a_2<OrganizationContract.OrganizationView> viewProvider;
  private final a_2<RxErrorHandler> errorHandlerProvider;
  private final a_2<Application> applicationProvider;
  private final a_2<c_2> imageLoaderProvider;
  private final a_2<d> appManagerProvider;

  public WorkbenchGuidePagesPresenterFactory(
      a_2<OrganizationContract.OrganizationModel> modelProvider,
      a_2<OrganizationContract.OrganizationView> viewProvider,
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
   * manager are set only after it returns, so they are still null during construction. b() is
   * called on all six providers each time.
   */
  public static WorkbenchGuidePagesPresenter newInstance(
      a_2<OrganizationContract.OrganizationModel> modelProvider,
      a_2<OrganizationContract.OrganizationView> viewProvider,
      a_2<RxErrorHandler> errorHandlerProvider,
      a_2<Application> applicationProvider,
      a_2<c_2> imageLoaderProvider,
      a_2<d> appManagerProvider) {
    WorkbenchGuidePagesPresenter workbenchGuidePagesPresenter =
        new WorkbenchGuidePagesPresenter(modelProvider.b(), viewProvider.b());
    WorkbenchGuidePagesMembersInjector.injectErrorHandler(workbenchGuidePagesPresenter, errorHandlerProvider.b());
    WorkbenchGuidePagesMembersInjector.injectApplication(workbenchGuidePagesPresenter, applicationProvider.b());
    WorkbenchGuidePagesMembersInjector.injectImageLoader(workbenchGuidePagesPresenter, imageLoaderProvider.b());
    WorkbenchGuidePagesMembersInjector.injectAppManager(workbenchGuidePagesPresenter, appManagerProvider.b());
    return workbenchGuidePagesPresenter;
  }

  /**
   * Stores the providers and resolves nothing; reading happens only when a presenter is created.
   */
  public static WorkbenchGuidePagesPresenterFactory create(
      a_2<OrganizationContract.OrganizationModel> modelProvider,
      a_2<OrganizationContract.OrganizationView> viewProvider,
      a_2<RxErrorHandler> errorHandlerProvider,
      a_2<Application> applicationProvider,
      a_2<c_2> imageLoaderProvider,
      a_2<d> appManagerProvider) {
    return new WorkbenchGuidePagesPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
