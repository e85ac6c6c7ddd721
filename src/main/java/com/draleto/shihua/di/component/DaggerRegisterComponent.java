/*
 * Builds the object graph for RegisterActivity. A RegisterModule and an a_2 instance go into
 * Builder, initialize() turns them into providers, and inject() passes the RegisterPresenter to
 * BaseActivityInjector along with the activity. Forwarding providers read Gson, the Application,
 * the repository manager, the RxErrorHandler and the app manager from a_2 on each get().
 * DoubleCheck wrappers make the RegisterModel, contract model, view and presenter single lazy
 * instances for the component. The presenter also receives the a_2 instance itself through
 * InstanceFactory.
 */
package com.draleto.shihua.di.component;

import android.app.Application;

import com.jess.arms.a.a.a_2;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.draleto.shihua.di.factory.RegisterModule;
import com.draleto.shihua.di.factory.RegisterViewFactory;
import com.draleto.shihua.mvp.f_login.contract.RegisterContract;
import com.draleto.shihua.mvp.f_login.presenter.RegisterPresenter;
import com.draleto.shihua.mvp.f_login.presenter.RegisterPresenterFactory;
import com.draleto.shihua.mvp.f_login.ui.RegisterActivity;
import com.draleto.shihua.mvp.f_login.viewmodel.RegisterModel;
import com.draleto.shihua.mvp.f_login.viewmodel.RegisterModelFactory;
import com.draleto.shihua.mvp.f_common.ui.base.BaseActivityInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerRegisterComponent implements RegisterActivityComponent {
  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Cached, so RegisterModelFactory runs at most once per component.
   */
  private Provider<RegisterModel> registerModelProvider;

  private Provider<RegisterContract.Model> registerContractModelProvider;

  private Provider<RegisterContract.View2> registerViewProvider;

  /**
   * Holds the builder's a_2 object as is, and get() returns that same reference each time.
   */
  private Provider<a_2> appComponentProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<RegisterPresenter> registerPresenterProvider;

  private DaggerRegisterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments go from the leaves up to the presenter, because each create() stores the provider
   * references it is given. Reordering so that a field is read before it is set would pass null.
   * No a_2 method runs here, so failures from null a_2 results appear only on the first get().
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);

    this.registerModelProvider =
        DoubleCheck.provider(
            RegisterModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

    // Fully qualified to avoid clashing with the imported presenter-package
    // RegisterPresenterFactory, which is used for the presenter.
    this.registerContractModelProvider =
        DoubleCheck.provider(
            com.draleto.shihua.di.factory.RegisterPresenterFactory.create(
                builder.registerModule, registerModelProvider));

    this.registerViewProvider =
        DoubleCheck.provider(RegisterViewFactory.create(builder.registerModule));

    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);

    // builder.appComponent cannot be null here, since build() rejects a missing value.
    this.appComponentProvider = InstanceFactory.create(builder.appComponent);

    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // The parameters are contract model, view, error handler, application, the a_2 instance and
    // app manager, in the order RegisterPresenterFactory.create declares them.
    this.registerPresenterProvider =
        DoubleCheck.provider(
            RegisterPresenterFactory.create(
                registerContractModelProvider,
                registerViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                appComponentProvider,
                appManagerProvider));
  }

  /**
   * Each call reuses this component's one cached presenter.
   */
  @Override
  public void inject(RegisterActivity activity) {
    injectRegisterActivity(activity);
  }

  /**
   * The first call makes DoubleCheck create the presenter through RegisterPresenterFactory.
   * inject() ignores the returned instance.
   */
  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    BaseActivityInjector.inject(instance, registerPresenterProvider.get());
    return instance;
  }

  /**
   * Both setters use checkNotNull, so a null argument throws at once. A value that is never set is
   * caught only when build() runs.
   */
  public static final class Builder {
    private RegisterModule registerModule;

    private a_2 appComponent;

    private Builder() {}

    /**
     * For example, builder().appComponent(x).build() fails with an IllegalStateException naming
     * RegisterModule, because the module check runs first and the module was never set.
     */
    public RegisterActivityComponent build() {
      if (registerModule == null) {
        throw new IllegalStateException(RegisterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(a_2.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegisterComponent(this);
    }

    public Builder registerModule(RegisterModule registerModule) {
      this.registerModule = Preconditions.checkNotNull(registerModule);
      return this;
    }

    public Builder appComponent(a_2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Like the other nested providers, this one fetches nothing until get() and then calls a_2 anew
   * on each call.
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

  /**
   * Holds the a_2 reference only, and no value is fetched until get() is called.
   */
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
