/*
 * Builds the object graph that gives LoginActivity its LoginPresenter. Builder collects a
 * LoginModule and an a_2 instance. The private constructor runs initialize() once, reading the
 * builder's fields to wire the providers in dependency order, and does not keep the builder. The
 * nested provider classes forward to a_2 on every get(). DoubleCheck wrappers make the model,
 * contract model, view and presenter single, lazily created instances per component. inject()
 * fetches the cached presenter and hands it, with the activity, to BaseActivityInjector.
 */
package com.draleto.shihua.di.component;

import android.app.Application;

import com.jess.arms.a.a.a_2;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.draleto.shihua.di.factory.LoginModule;
import com.draleto.shihua.di.factory.LoginPresenterFactory2;
import com.draleto.shihua.di.factory.LoginViewFactory;
import com.draleto.shihua.mvp.f_common.ui.base.BaseActivityInjector;
import com.draleto.shihua.mvp.f_login.contract.LoginContract;
import com.draleto.shihua.mvp.f_login.presenter.LoginPresenter;
import com.draleto.shihua.mvp.f_login.presenter.LoginPresenterFactory;
import com.draleto.shihua.mvp.f_login.ui.LoginActivity;
import com.draleto.shihua.mvp.f_login.viewmodel.LoginModel;
import com.draleto.shihua.mvp.f_login.viewmodel.LoginModelFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerLoginComponent implements LoginActivityComponent {
  /**
   * The nested provider fields hold no values of their own. Each keeps only the a_2 reference and
   * asks it again on every get().
   */
  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Wrapped by DoubleCheck in initialize(), so one LoginModel exists per component instance and
   * every later get() returns it.
   */
  private Provider<LoginModel> loginModelProvider;

  private Provider<LoginContract.Model> loginContractModelProvider;

  private Provider<LoginContract.View2> loginViewProvider;

  /**
   * Wraps the a_2 instance itself, so the presenter receives the object directly rather than one
   * of its values.
   */
  private Provider<a_2> appComponentProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create() call receives the current values of the provider fields, so
   * every provider must be assigned before the line that passes it. Moving a consumer above its
   * dependency would hand it null. No method on a_2 is called during this step, so a null result
   * from a_2 only surfaces later, on the first get() that needs it.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);

    // Once DoubleCheck has cached the first model, LoginModelFactory is not asked again for this
    // component.
    this.loginModelProvider =
        DoubleCheck.provider(
            LoginModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

    // Combines the module with the cached LoginModel provider to produce the LoginContract.Model.
    // That result is also cached per component.
    this.loginContractModelProvider =
        DoubleCheck.provider(
            LoginPresenterFactory2.create(
                builder.loginModule, loginModelProvider));

    this.loginViewProvider =
        DoubleCheck.provider(LoginViewFactory.create(builder.loginModule));

    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);

    // builder.appComponent is non-null here because build() refuses to construct the component
    // without it.
    this.appComponentProvider = InstanceFactory.create(builder.appComponent);

    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // Cached, so every LoginActivity injected through this component instance receives the same
    // LoginPresenter.
    this.loginPresenterProvider =
        DoubleCheck.provider(
            LoginPresenterFactory.create(
                loginContractModelProvider,
                loginViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                appComponentProvider,
                appManagerProvider));
  }

  /**
   * Runs field injection for one activity. A second call, or a second activity, gets the same
   * cached presenter.
   */
  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  /**
   * On the first call, DoubleCheck asks LoginPresenterFactory for the presenter; later calls
   * return the cached object. The returned instance is discarded by inject().
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivityInjector.inject(instance, loginPresenterProvider.get());
    return instance;
  }

  /**
   * Both setters must be called before build(). A null argument fails at once in the setter with a
   * NullPointerException. A setter that was never called fails in build() with an
   * IllegalStateException naming the missing type. Calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private LoginModule loginModule;

    private a_2 appComponent;

    private Builder() {}

    public LoginActivityComponent build() {
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(a_2.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder appComponent(a_2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each provider class calls a_2 again on every get() and keeps nothing. If the call returns
   * null, get() throws a NullPointerException with the message below at that moment, not at
   * build().
   */
  private static class GsonProvider implements Provider<com.google.gson.Gson> {
    private final a_2 appComponent;

    GsonProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.google.gson.Gson get() {
      return provideGson();
    }

    public com.google.gson.Gson provideGson() {
      return Preconditions.checkNotNull(
              appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final a_2 appComponent;

    ApplicationProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return provideApplication();
    }

    public Application provideApplication() {
      return Preconditions.checkNotNull(
              appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final a_2 appComponent;

    RepositoryManagerProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return provideRepositoryManager();
    }

    public IRepositoryManager provideRepositoryManager() {
      return Preconditions.checkNotNull(
              appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppManagerProvider implements Provider<AppManager> {
    private final a_2 appComponent;

    AppManagerProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return provideAppManager();
    }

    public AppManager provideAppManager() {
      return Preconditions.checkNotNull(
              appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final a_2 appComponent;

    RxErrorHandlerProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return provideRxErrorHandler();
    }

    public RxErrorHandler provideRxErrorHandler() {
      return Preconditions.checkNotNull(
              appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
