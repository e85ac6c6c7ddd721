/*
 * Wires MainActivity's MainPresenter from a MainModule and an a_2 instance. Builder checks that
 * both are set, then initialize() creates two kinds of providers. Forwarding providers ask a_2 for
 * Gson, the Application, the repository manager, the RxErrorHandler, the image loader and the app
 * manager on each get(). DoubleCheck-wrapped providers build MainModel, the MainContract model and
 * view, and the presenter once per component. inject() hands the cached presenter to
 * MainActivityMembersInjector together with the activity.
 */
package com.draleto.shihua.di.component;

import android.app.Application;

import com.jess.arms.a.a.a_2;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.draleto.shihua.di.factory.MainModule;
import com.draleto.shihua.di.factory.MainViewFactory;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.base.MainActivityMembersInjector;
import com.draleto.shihua.mvp.f_main.contract.MainContract;
import com.draleto.shihua.mvp.f_main.model.MainModel;
import com.draleto.shihua.mvp.f_main.model.MainModelFactory;
import com.draleto.shihua.mvp.f_main.presenter.MainPresenter;
import com.draleto.shihua.mvp.f_main.presenter.MainPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerMainComponent implements MainActivityComponent {
  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Cached by DoubleCheck, so after the first get() MainModelFactory is not asked again for this
   * component.
   */
  private Provider<MainModel> mainModelProvider;

  private Provider<MainContract.Model> mainContractModelProvider;

  /**
   * Made by MainViewFactory from the MainModule alone and cached for the life of the component.
   */
  private Provider<MainContract.View2> mainViewProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * One presenter per component, so every MainActivity injected through the same
   * DaggerMainComponent gets the same object.
   */
  private Provider<MainPresenter> mainPresenterProvider;

  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are filled in dependency order because each create() captures a field's value at that
   * moment. For example, mainModelProvider must exist before the next step passes it, or the
   * contract-model factory would receive null. Nothing in this method calls a_2.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);

    this.mainModelProvider =
        DoubleCheck.provider(
            MainModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

    // The fully qualified name is required because MainPresenterFactory from the presenter package
    // is imported for the presenter below. This one, from di.factory, yields the contract model.
    this.mainContractModelProvider =
        DoubleCheck.provider(
            com.draleto.shihua.di.factory.MainPresenterFactory.create(
                builder.mainModule, mainModelProvider));

    // Reads builder.mainModule, which build() has already ensured is non-null.
    this.mainViewProvider =
        DoubleCheck.provider(MainViewFactory.create(builder.mainModule));

    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);

    // Unlike the login and register components, this presenter receives the value of
    // appComponent.imageLoader() instead of appComponent itself.
    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);

    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // Argument order follows MainPresenterFactory.create's parameters: contract model, view, error
    // handler, application, image loader, app manager.
    this.mainPresenterProvider =
        DoubleCheck.provider(
            MainPresenterFactory.create(
                mainContractModelProvider,
                mainViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * Delegates to the private helper and drops its return value.
   */
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  /**
   * On the first call, the DoubleCheck wrapper asks MainPresenterFactory for the presenter; later
   * calls reuse it. Re-injecting an activity with the same component therefore gives it the
   * earlier presenter.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivityMembersInjector.inject(instance, mainPresenterProvider.get());
    return instance;
  }

  /**
   * Setters reject null at once through checkNotNull, which throws a NullPointerException. A
   * setter that is omitted only shows up in build(), as an IllegalStateException with the missing
   * type's canonical name. The builder is read once, during construction, and is not retained.
   */
  public static final class Builder {
    private MainModule mainModule;

    private a_2 appComponent;

    private Builder() {}

    /**
     * The checks run in field order, so when both values are missing the error names MainModule.
     */
    public MainActivityComponent build() {
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(a_2.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder appComponent(a_2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each nested provider keeps only the a_2 reference and calls the matching method on every get()
   * without caching. Each component class declares its own copies of these providers, so they are
   * not shared with the other components.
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

  private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final a_2 appComponent;

    ImageLoaderProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return provideImageLoader();
    }

    /**
     * Same rule for the value of appComponent.imageLoader(). A null fails when the presenter is first built,
     * not at build().
     */
    public ImageLoader provideImageLoader() {
      return Preconditions.checkNotNull(
              appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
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

  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final a_2 appComponent;

    AppManagerProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return provideAppManager();
    }

    /**
     * A null from appManager() reaches the caller of get() as a NullPointerException, never during
     * build().
     */
    public AppManager provideAppManager() {
      return Preconditions.checkNotNull(
              appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
