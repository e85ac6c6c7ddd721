package com.draleto.shihua.mvp.f_contact.presenter;

import android.app.Application;

import com.jess.arms.b.d;
import com.jess.arms.http.imageloader.c_2;
import com.draleto.shihua.mvp.f_contact.contract.ContactContract;

import dagger.internal.Factory;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link AppendFriendPresenter} instances from their providers and injects their members.
 */
public final class AppendFriendPresenterFactory implements Factory {
  /**
   * There is one provider per constructor argument and per injected field. Each provider is
   * queried again on every get().
   */
  private final a_2<ContactContract.ContactModel> contactModelProvider;
  private final a_2<ContactContract.ContactView> contactViewProvider;
  private final a_2<RxErrorHandler> errorHandlerProvider;
  private final a_2<Application> applicationProvider;
  private final a_2<c_2> imageLoaderProvider;
  private final a_2<d> appManagerProvider;

  public AppendFriendPresenterFactory(a_2<ContactContract.ContactModel> contactModelProvider,
      a_2<ContactContract.ContactView> contactViewProvider,
      a_2<RxErrorHandler> errorHandlerProvider,
      a_2<Application> applicationProvider,
      a_2<c_2> imageLoaderProvider,
      a_2<d> appManagerProvider) {
    this.contactModelProvider = contactModelProvider;
    this.contactViewProvider = contactViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Every call builds a new presenter. Nothing is cached between calls.
   */
  @Override
  public AppendFriendPresenter get() {
    return newInstance(contactModelProvider, contactViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * The model and view go to the constructor. The other four values are injected only afterwards,
   * so the constructor must not use those fields.
   */
  public static AppendFriendPresenter newInstance(a_2<ContactContract.ContactModel> contactModelProvider,
      a_2<ContactContract.ContactView> contactViewProvider,
      a_2<RxErrorHandler> errorHandlerProvider,
      a_2<Application> applicationProvider,
      a_2<c_2> imageLoaderProvider,
      a_2<d> appManagerProvider) {
    AppendFriendPresenter instance = new AppendFriendPresenter(contactModelProvider.b(), contactViewProvider.b());
    AppendFriendPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.b());
    AppendFriendPresenterInjector.injectApplication(instance, applicationProvider.b());
    AppendFriendPresenterInjector.injectImageLoader(instance, imageLoaderProvider.b());
    AppendFriendPresenterInjector.injectAppManager(instance, appManagerProvider.b());
    return instance;
  }

  /**
   * Only stores the providers. None is queried until get() runs.
   */
  public static AppendFriendPresenterFactory create(a_2<ContactContract.ContactModel> contactModelProvider,
                                                   a_2<ContactContract.ContactView> contactViewProvider,
                                                   a_2<RxErrorHandler> errorHandlerProvider,
                                                   a_2<Application> applicationProvider,
                                                   a_2<c_2> imageLoaderProvider,
                                                   a_2<d> appManagerProvider) {
    return new AppendFriendPresenterFactory(contactModelProvider, contactViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
