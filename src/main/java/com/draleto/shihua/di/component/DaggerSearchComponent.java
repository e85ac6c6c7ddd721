/*
 * Builds a SearchPresenter and injects it into a SearchActivity. A Builder takes a SearchModule
 * and an appComponent, and build() checks both before the private constructor runs initialize().
 * Two different classes named SearchModelFactory are used. The one in the model package builds a
 * SearchModel from the repository manager, Gson and Application. The imported one in di.factory
 * feeds that model through the SearchModule to get a SearchContract.Model. The module also
 * supplies a SearchContract.View2, and the presenter factory combines model and view with the
 * error handler, Application, image loader and app manager.
 */
package com.draleto.shihua.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.draleto.shihua.di.factory.SearchModelFactory;
import com.draleto.shihua.di.factory.SearchModule;
import com.draleto.shihua.di.factory.SearchViewFactory;
import com.draleto.shihua.mvp.f_common.contract.SearchContract;
import com.draleto.shihua.mvp.f_common.model.SearchModel;
import com.draleto.shihua.mvp.f_common.presenter.SearchPresenter;
import com.draleto.shihua.mvp.f_common.presenter.SearchPresenterFactory;
import com.draleto.shihua.mvp.f_common.ui.activity.SearchActivity;
import com.draleto.shihua.mvp.f_common.ui.base.BaseActivityInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerSearchComponent implements SearchActivityComponent {
  /**
   * These adapters hold no state but the appComponent and ask it again on each get().
   */
  private CacheProvider cacheProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Once created through DoubleCheck, this SearchModel is reused for as long as the component
   * lives.
   */
  private Provider<SearchModel> searchModelProvider;

  /**
   * The SearchContract.Model the module produces from the cached SearchModel; the presenter
   * receives it as its first argument.
   */
  private Provider<SearchContract.Model> bindContactModelProvider;

  /**
   * The SearchContract.View2 that the module supplies to the presenter.
   */
  private Provider<SearchContract.View2>
      provideAppendFriendAdapterProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<SearchPresenter> searchPresenterProvider;

  /**
   * Reachable only from Builder.build(), so initialize() always receives a builder whose module
   * and appComponent are non-null.
   */
  private DaggerSearchComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory keeps the provider references it is given here, so the three adapters must be
   * assigned before the model line, and the model before its binding. Reordering would pass null
   * fields along.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.cacheProvider = new CacheProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // Fully qualified because the imported SearchModelFactory from di.factory has the same simple
    // name; this one takes the three adapters in order.
    this.searchModelProvider =
        DoubleCheck.provider(com.draleto.shihua.mvp.f_common.model.SearchModelFactory.create(cacheProvider, gsonProvider, applicationProvider));
    // The imported SearchModelFactory: given the module and the cached SearchModel, it yields the
    // SearchContract.Model; DoubleCheck calls it at most once per component.
    this.bindContactModelProvider =
        DoubleCheck.provider(
            SearchModelFactory.create(
                builder.searchModule, searchModelProvider));
    // Depends on the module only; wrapped so the same View2 is given to the presenter each time.
    this.provideAppendFriendAdapterProvider  =  DoubleCheck.provider((SearchViewFactory.create(builder.searchModule)));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // The presenter factory takes six providers positionally, the view second. DoubleCheck delays
    // it to the first get() of this field and then keeps that presenter.
    this.searchPresenterProvider = DoubleCheck.provider(SearchPresenterFactory.create(
            bindContactModelProvider,
            provideAppendFriendAdapterProvider,
            rxErrorHandlerProvider,
            applicationProvider,
            imageLoaderProvider,
            appManagerProvider));

  }

  @Override
  public void inject(SearchActivity appendFriendActivity) {
    injectSearchActivity(appendFriendActivity);
  }

  /**
   * Every injection through one component gets the same SearchPresenter. For example, a second
   * SearchActivity injected with this component shares the first one's presenter. The returned
   * instance is unused by inject().
   */
  private SearchActivity injectSearchActivity(SearchActivity instance) {
    BaseActivityInjector.injectMembers(instance, searchPresenterProvider.get());
    return instance;
  }

  /**
   * Both setters must be called before build(); a builder may build several components, each with
   * its own cached presenter.
   */
  public static final class Builder {
    private SearchModule searchModule;

    private com.jess.arms.a.a.a_2 appComponent;

    private Builder() {}

    public SearchActivityComponent build() {
      // Checked before appComponent, so an empty builder reports SearchModule as missing.
      if (searchModule == null) {
        throw new IllegalStateException(SearchModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.a.a.a_2.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchComponent(this);
    }

    /**
     * Null fails at once with a NullPointerException rather than later in build(); a repeat call
     * overwrites the module.
     */
    public Builder searchModule(SearchModule searchModule) {
      this.searchModule = Preconditions.checkNotNull(searchModule);
      return this;
    }

    /**
     * Also null-checked on entry; every adapter in this component reads from this object.
     */
    public Builder appComponent(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Forwards to appComponent.appManager() each time; a null result throws a NullPointerException
   * with the message below.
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
   * Same forwarding pattern as the other adapters; the presenter receives this as its third
   * argument.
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
   * Used twice, as the model's third input and the presenter's fourth.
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
   * Reads appComponent.repositoryManager(), the first input of the SearchModel factory.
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
