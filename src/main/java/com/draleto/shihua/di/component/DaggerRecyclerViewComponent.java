/*
 * Supplies a RecycleViewPresenter to both RecyclerViewFragment and RecyclerViewActivity from one
 * graph. Builder takes a RecycleViewModule and an a_2 instance. initialize() creates forwarding
 * providers over a_2 and DoubleCheck-cached providers for the RecycleViewModel, the contract
 * model, the view and the presenter. Both inject() overloads draw from the same cached presenter
 * provider. A fragment and an activity injected through one component instance therefore share one
 * presenter, handed to BaseFragmentMembersInjector or BaseActivityInjector respectively.
 */
package com.draleto.shihua.di.component;

import android.app.Application;

import com.jess.arms.a.a.a_2;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.draleto.shihua.di.factory.RecycleViewModule;
import com.draleto.shihua.di.factory.RecycleViewViewFactory;
import com.draleto.shihua.mvp.f_common.contract.RecycleViewContract;
import com.draleto.shihua.mvp.f_common.model.RecycleViewModel;
import com.draleto.shihua.mvp.f_common.model.RecycleViewModelFactory;
import com.draleto.shihua.mvp.f_common.presenter.RecycleViewPresenter;
import com.draleto.shihua.mvp.f_common.presenter.RecycleViewPresenterFactory;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.base.BaseActivityInjector;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragmentMembersInjector;
import com.draleto.shihua.mvp.f_common.ui.fragment.RecyclerViewFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerRecyclerViewComponent implements RecyclerViewComponent {
  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Cached per component by DoubleCheck. RecycleViewModelFactory builds it from the repository
   * manager, Gson and Application providers.
   */
  private Provider<RecycleViewModel> recycleViewModelProvider;

  private Provider<RecycleViewContract.Model> recycleViewContractModelProvider;

  /**
   * View object made by RecycleViewViewFactory from the module only. There is one instance per
   * component.
   */
  private Provider<RecycleViewContract.View2> recycleViewViewProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Assigned last in initialize(), because its factory takes six of the providers above.
   */
  private Provider<RecycleViewPresenter> recycleViewPresenterProvider;

  private DaggerRecyclerViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Dependencies must come first. create() calls take provider objects as values, so passing a
   * provider before its field is assigned would leave null inside the factory. For example,
   * recycleViewContractModelProvider needs recycleViewModelProvider, which in turn needs the three
   * a_2-backed providers assigned just above it.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);

    this.recycleViewModelProvider =
        DoubleCheck.provider(
            RecycleViewModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

    // Qualified because RecycleViewPresenterFactory is also imported from the presenter package
    // for the presenter itself. This one, from di.factory, yields the contract model.
    this.recycleViewContractModelProvider =
        DoubleCheck.provider(
            com.draleto.shihua.di.factory.RecycleViewPresenterFactory.create(
                builder.recycleViewModule, recycleViewModelProvider));

    // The constructor is reachable only through build(), which rejects a null recycleViewModule,
    // so the view factory always receives a module.
    this.recycleViewViewProvider =
        DoubleCheck.provider(RecycleViewViewFactory.create(builder.recycleViewModule));

    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);

    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);

    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // Arguments must match the parameter order of RecycleViewPresenterFactory.create. The
    // presenter here takes the value of appComponent.imageLoader(), not appComponent itself.
    this.recycleViewPresenterProvider =
        DoubleCheck.provider(
            RecycleViewPresenterFactory.create(
                recycleViewContractModelProvider,
                recycleViewViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * Fragment path, which uses the same presenter provider as the activity path below.
   */
  @Override
  public void inject(RecyclerViewFragment fragment) {
    injectRecyclerViewFragment(fragment);
  }

  @Override
  public void inject(RecyclerViewActivity activity) {
    injectRecyclerViewActivity(activity);
  }

  /**
   * Passes the fragment through BaseFragmentMembersInjector. Whichever path runs first creates the
   * presenter, and the other path then receives that same object.
   */
  private RecyclerViewFragment injectRecyclerViewFragment(RecyclerViewFragment instance) {
    BaseFragmentMembersInjector.inject(instance, recycleViewPresenterProvider.get());
    return instance;
  }

  /**
   * Activity path through BaseActivityInjector. The presenter is obtained here exactly as on the
   * fragment path.
   */
  private RecyclerViewActivity injectRecyclerViewActivity(RecyclerViewActivity instance) {
    BaseActivityInjector.inject(instance, recycleViewPresenterProvider.get());
    return instance;
  }

  /**
   * Both values are mandatory. A null passed to a setter fails immediately. A setter that was
   * never called fails in build() with an IllegalStateException, and recycleViewModule is checked
   * before appComponent.
   */
  public static final class Builder {
    private RecycleViewModule recycleViewModule;

    private a_2 appComponent;

    private Builder() {}

    /**
     * Returns the interface type, so callers only see RecyclerViewComponent's members.
     */
    public RecyclerViewComponent build() {
      if (recycleViewModule == null) {
        throw new IllegalStateException(RecycleViewModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(a_2.class.getCanonicalName() + " must be set");
      }
      return new DaggerRecyclerViewComponent(this);
    }

    public Builder recycleViewModule(RecycleViewModule recycleViewModule) {
      this.recycleViewModule = Preconditions.checkNotNull(recycleViewModule);
      return this;
    }

    public Builder appComponent(a_2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * The nested providers read a_2 on every get() and cache nothing. For example, two get() calls
   * on GsonProvider mean two calls to appComponent.gson().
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
   * Only the presenter factory receives this provider, so the image loader is read from a_2 when
   * the presenter is built.
   */
  private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final a_2 appComponent;

    ImageLoaderProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return provideImageLoader();
    }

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
     * A null from appManager() surfaces as a NullPointerException when get() is called, not during
     * build().
     */
    public AppManager provideAppManager() {
      return Preconditions.checkNotNull(
              appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
