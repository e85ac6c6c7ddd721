/*
 * Supplies a TestActivity with a TestPresenter assembled from providers. The Builder needs a
 * TestModule and an appComponent. build() checks both, and the private constructor calls
 * initialize(), which wires the graph in dependency order. Adapters over appComponent feed the
 * TestModel, the module binds that model to TestContract.Model and provides TestContract.View2,
 * and the presenter factory joins these with the remaining adapters. Model, view and presenter are
 * each created at most once per component through DoubleCheck, and inject() passes the presenter
 * with the activity to BaseActivityInjector.
 */
package com.draleto.shihua.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.draleto.shihua.di.factory.TestModelFactory;
import com.draleto.shihua.di.factory.TestModule;
import com.draleto.shihua.di.factory.TestViewFactory;
import com.draleto.shihua.mvp.f_common.contract.TestContract;
import com.draleto.shihua.mvp.f_common.model.TestModel;
import com.draleto.shihua.mvp.f_common.presenter.TestPresenter;
import com.draleto.shihua.mvp.f_common.presenter.TestPresenterFactory;
import com.draleto.shihua.mvp.f_common.ui.activity.TestActivity;
import com.draleto.shihua.mvp.f_common.ui.base.BaseActivityInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerTestComponent implements TestActivityComponent {
  /**
   * The adapter fields cache nothing; each get() goes back to appComponent.
   */
  private CacheProvider cacheProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * A single TestModel per component, shared by every later request for the bound model.
   */
  private Provider<TestModel> testModelProvider;

  /**
   * Produced by the module from the cached TestModel; the presenter reads it as its first
   * argument.
   */
  private Provider<TestContract.Model> bindTestModelProvider;

  /**
   * The TestContract.View2 the module provides; the presenter receives it as its second argument.
   */
  private Provider<TestContract.View2>
      provideTestAdapterProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<TestPresenter> testPresenterProvider;

  /**
   * Private, so a component exists only after Builder.build() has confirmed both inputs.
   */
  private DaggerTestComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments is required: a factory keeps the field values it receives here. The
   * appComponent adapters come first, then the model, then the module bindings, then the
   * presenter.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.cacheProvider = new CacheProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // Named in full because the imported TestModelFactory from di.factory shares this simple name.
    // This one builds the TestModel from the repository manager, Gson and Application, in that
    // order.
    this.testModelProvider =
        DoubleCheck.provider(com.draleto.shihua.mvp.f_common.model.TestModelFactory.create(cacheProvider, gsonProvider, applicationProvider));
    // The di.factory TestModelFactory: the module turns the cached TestModel into
    // TestContract.Model, at most once per component.
    this.bindTestModelProvider =
        DoubleCheck.provider(
            TestModelFactory.create(
                builder.testModule, testModelProvider));
    // The view takes only the module as input and is cached like the model.
    this.provideTestAdapterProvider  =  DoubleCheck.provider((TestViewFactory.create(builder.testModule)));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // All six providers are passed by position. The presenter is built on the first get() of this
    // field and the same object is returned on every later get().
    this.testPresenterProvider = DoubleCheck.provider(TestPresenterFactory.create(
            bindTestModelProvider,
            provideTestAdapterProvider,
            rxErrorHandlerProvider,
            applicationProvider,
            imageLoaderProvider,
            appManagerProvider));

  }

  @Override
  public void inject(TestActivity appendFriendActivity) {
    injectTestActivity(appendFriendActivity);
  }

  /**
   * Reads testPresenterProvider.get() on each call, so every activity injected through the same
   * component shares one TestPresenter. The returned instance is ignored by inject().
   */
  private TestActivity injectTestActivity(TestActivity instance) {
    BaseActivityInjector.injectMembers(instance, testPresenterProvider.get());
    return instance;
  }

  /**
   * Call testModule() and appComponent() in either order, then build(); each build() yields a
   * separate component with its own presenter.
   */
  public static final class Builder {
    private TestModule testModule;

    private com.jess.arms.a.a.a_2 appComponent;

    private Builder() {}

    public TestActivityComponent build() {
      // When both are missing, this check fails first, so the message names TestModule.
      if (testModule == null) {
        throw new IllegalStateException(TestModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.a.a.a_2.class.getCanonicalName() + " must be set");
      }
      return new DaggerTestComponent(this);
    }

    /**
     * Rejects null with a NullPointerException at once; setting it twice keeps only the last
     * module.
     */
    public Builder testModule(TestModule testModule) {
      this.testModule = Preconditions.checkNotNull(testModule);
      return this;
    }

    /**
     * The same non-null rule; all adapters below read from this object.
     */
    public Builder appComponent(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Returns appComponent.appManager() on each get(), throwing a NullPointerException with the
   * message below if it is null.
   */
  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.a.a.a_2 appComponent;

    AppManagerProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final com.jess.arms.a.a.a_2 appComponent;

    ImageLoaderProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to appComponent.rxErrorHandler(); the presenter gets this as its third argument.
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.a.a.a_2 appComponent;

    RxErrorHandlerProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The one Application adapter, used by both the model factory and the presenter factory.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final com.jess.arms.a.a.a_2 appComponent;

    ApplicationProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final com.jess.arms.a.a.a_2 appComponent;

    GsonProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provides appComponent.repositoryManager() as the first input of the TestModel factory.
   */
  private static class CacheProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.a.a.a_2 appComponent;

    CacheProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
