package com.draleto.shihua.mvp.f_contact.presenter;

import android.app.Application;

import com.jess.arms.b.d;
import com.jess.arms.http.imageloader.c_2;
import com.draleto.shihua.mvp.f_contact.contract.TreeContract;

import dagger.internal.Factory;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link UserDetailPresenter} instances from their providers and injects their members.
 */
public final class UserDetailPresenterFactory implements Factory {
  /**
   * Each field holds one provider, queried afresh on every get().
   */
  private final a_2<TreeContract.TreeModel> treeModelProvider;
  private final a_2<TreeContract.TreeView> treeViewProvider;
  private final a_2<RxErrorHandler> errorHandlerProvider;
  private final a_2<Application> applicationProvider;
  private final a_2<c_2> imageLoaderProvider;
  private final a_2<d> appManagerProvider;

  public UserDetailPresenterFactory(a_2<TreeContract.TreeModel> treeModelProvider,
      a_2<TreeContract.TreeView> treeViewProvider,
      a_2<RxErrorHandler> errorHandlerProvider,
      a_2<Application> applicationProvider,
      a_2<c_2> imageLoaderProvider,
      a_2<d> appManagerProvider) {
    this.treeModelProvider = treeModelProvider;
    this.treeViewProvider = treeViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Returns a newly built presenter each time. No instance is reused.
   */
  @Override
  public UserDetailPresenter get() {
    return newInstance(treeModelProvider, treeViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * The constructor receives only the model and view. errorHandler, application, imageLoader and
   * appManager are injected afterwards, so they are still null inside the constructor.
   */
  public static UserDetailPresenter newInstance(a_2<TreeContract.TreeModel> treeModelProvider,
      a_2<TreeContract.TreeView> treeViewProvider,
      a_2<RxErrorHandler> errorHandlerProvider,
      a_2<Application> applicationProvider,
      a_2<c_2> imageLoaderProvider,
      a_2<d> appManagerProvider) {
    UserDetailPresenter instance = new UserDetailPresenter(treeModelProvider.b(), treeViewProvider.b());
    UserDetailPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.b());
    UserDetailPresenterInjector.injectApplication(instance, applicationProvider.b());
    UserDetailPresenterInjector.injectImageLoader(instance, imageLoaderProvider.b());
    UserDetailPresenterInjector.injectAppManager(instance, appManagerProvider.b());
    return instance;
  }

  /**
   * No provider is queried here. They are only stored for later get() calls.
   */
  public static UserDetailPresenterFactory create(a_2<TreeContract.TreeModel> treeModelProvider,
                                                   a_2<TreeContract.TreeView> treeViewProvider,
                                                   a_2<RxErrorHandler> errorHandlerProvider,
                                                   a_2<Application> applicationProvider,
                                                   a_2<c_2> imageLoaderProvider,
                                                   a_2<d> appManagerProvider) {
    return new UserDetailPresenterFactory(treeModelProvider, treeViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
