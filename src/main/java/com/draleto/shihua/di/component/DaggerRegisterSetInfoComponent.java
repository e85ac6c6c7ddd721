/*
 * Injects RegisterSetInfoActivity with a RegisterSetInfoPresenter that is built fresh on every
 * inject() call, unlike the presenters in the sibling components. Builder takes a
 * RegisterSetInfoModule and an a_2 instance. initialize() sets up forwarding providers, the model
 * factory and DoubleCheck-cached contract model and view providers, then stores a_2 for later.
 * createPresenter() pulls the cached contract objects and reads the remaining presenter arguments
 * straight from a_2 at injection time.
 */
package com.draleto.shihua.di.component;

import android.app.Application;

import com.jess.arms.a.a.a_2;
import com.jess.arms.integration.IRepositoryManager;
import com.draleto.shihua.di.factory.RegisterSetInfoModule;
import com.draleto.shihua.di.factory.RegisterSetInfoPresenterFactory;
import com.draleto.shihua.di.factory.LoginPresenterFactory;
import com.draleto.shihua.mvp.f_login.contract.RegisterInfoContract;
import com.draleto.shihua.mvp.f_login.presenter.RegisterSetInfoPresenter;
import com.draleto.shihua.mvp.f_login.ui.RegisterSetInfoActivity;
import com.draleto.shihua.mvp.f_login.viewmodel.RegisterSetInfoModelFactory;
import com.draleto.shihua.mvp.f_common.ui.base.BaseActivityInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerRegisterSetInfoComponent implements RegisterSetInfoActivityComponent {
  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Held as the factory itself rather than wrapped in DoubleCheck. It is passed on to the
   * contract-model factory and is not read by this class.
   */
  private RegisterSetInfoModelFactory registerSetInfoModel;

  /**
   * Cached per component, so every presenter from createPresenter() gets the same contract model.
   */
  private Provider<RegisterInfoContract.Model> registerSetInfoContractModelProvider;

  /**
   * Also cached, so successive presenters share one view object.
   */
  private Provider<RegisterInfoContract.View2> registerSetInfoViewProvider;

  /**
   * Kept for createPresenter(), which calls it directly instead of going through provider classes.
   * It is set last in initialize().
   */
  private a_2 appComponent;

  private DaggerRegisterSetInfoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Arguments are evaluated left to right. If appComponent.rxErrorHandler(), application() or appManager() returns null, the
   * NullPointerException comes after both contract objects are already created and cached.
   * appComponent is passed as is, unchecked.
   */
  private RegisterSetInfoPresenter createPresenter() {
    return new RegisterSetInfoPresenter(
        registerSetInfoContractModelProvider.get(),
        registerSetInfoViewProvider.get(),
        Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"),appComponent,Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The order is: the three a_2-backed providers, then the model factory that takes them, then the
   * contract providers that take the module and the model factory, and finally appComponent. Each
   * create() receives field values at call time, so reordering could pass null.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.registerSetInfoModel =
        RegisterSetInfoModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider);
    this.registerSetInfoContractModelProvider =
        DoubleCheck.provider(RegisterSetInfoPresenterFactory.create(builder.registerSetInfoModule, registerSetInfoModel));
    // The view provider is built by LoginPresenterFactory from di.factory, given only the module.
    // Its result becomes the RegisterInfoContract.View2.
    this.registerSetInfoViewProvider =
        DoubleCheck.provider(LoginPresenterFactory.create(builder.registerSetInfoModule));
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(RegisterSetInfoActivity activity) {
    injectRegisterSetInfoActivity(activity);
  }

  /**
   * There is no caching here: each call builds a new presenter. Injecting two activities, or one
   * activity twice, gives two presenters that share one contract model and view.
   */
  private RegisterSetInfoActivity injectRegisterSetInfoActivity(RegisterSetInfoActivity instance) {
    BaseActivityInjector.inject(instance, createPresenter());
    return instance;
  }

  /**
   * Setters reject null immediately. build() throws an IllegalStateException for whichever value
   * is missing, checking registerSetInfoModule first.
   */
  public static final class Builder {
    private RegisterSetInfoModule registerSetInfoModule;

    private a_2 appComponent;

    private Builder() {}

    public RegisterSetInfoActivityComponent build() {
      if (registerSetInfoModule == null) {
        throw new IllegalStateException(
            RegisterSetInfoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(a_2.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegisterSetInfoComponent(this);
    }

    public Builder registerSetInfoModule(RegisterSetInfoModule registerSetInfoModule) {
      this.registerSetInfoModule = Preconditions.checkNotNull(registerSetInfoModule);
      return this;
    }

    public Builder appComponent(a_2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * These three providers are passed only to RegisterSetInfoModelFactory. createPresenter() reads
   * a_2 itself instead of using them. Each get() makes a fresh call on a_2.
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
}
