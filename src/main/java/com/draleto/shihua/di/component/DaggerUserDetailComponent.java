/*
 * Injects a UserDetailPresenter into a UserDetailActivity, exposed through
 * UserDetailInjector.injectUserDetail(). The Builder requires a UserDetailModule and an
 * appComponent before build() makes the component. initialize() then wires the adapters over
 * appComponent into UserDetailModel_Factory. The module binds the resulting model to
 * TreeContract.TreeModel and supplies TreeContract.TreeView, and both reach the presenter factory
 * with the remaining adapters. DoubleCheck keeps one model, one view and one presenter for each
 * component.
 */
package com.draleto.shihua.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.draleto.shihua.di.factory.UserDetailModelFactory;
import com.draleto.shihua.di.factory.UserDetailModule;
import com.draleto.shihua.di.factory.UserDetailViewFactory;
import com.draleto.shihua.mvp.f_contact.contract.TreeContract;
import com.draleto.shihua.mvp.f_contact.model.UserDetailModel;
import com.draleto.shihua.mvp.f_contact.model.UserDetailModel_Factory;
import com.draleto.shihua.mvp.f_contact.presenter.UserDetailPresenter;
import com.draleto.shihua.mvp.f_contact.presenter.UserDetailPresenterFactory;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_common.ui.base.BaseActivityInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerUserDetailComponent implements UserDetailInjector {
  /**
   * Adapter fields forward to appComponent on every get() without caching.
   */
  private CacheProvider cacheProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Created on its first get() and then reused; this is the model the module binding receives.
   */
  private Provider<UserDetailModel> userDetailModelProvider;

  /**
   * The TreeContract.TreeModel that the module derives from the cached UserDetailModel.
   */
  private Provider<TreeContract.TreeModel> bindUserDetailModelProvider;

  /**
   * The TreeContract.TreeView supplied by the module, the presenter's second argument.
   */
  private Provider<TreeContract.TreeView> viewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<UserDetailPresenter>  userDetailPresenterProvider;

  /**
   * Only Builder.build() can call this, so initialize() runs with both inputs present.
   */
  private DaggerUserDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory stores the fields passed to it, so every line must come after the lines that
   * assign its inputs. For example, userDetailModelProvider must be set before
   * bindUserDetailModelProvider reads it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.cacheProvider = new CacheProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // Takes the repository manager, Gson and Application adapters positionally, in the order
    // UserDetailModel_Factory.create lists them.
    this.userDetailModelProvider = DoubleCheck.provider(UserDetailModel_Factory.create(cacheProvider, gsonProvider, applicationProvider));
    // Runs the module's binding at most once per component, always on the same cached model.
    this.bindUserDetailModelProvider = DoubleCheck.provider(UserDetailModelFactory.create(builder.userDetailModule, userDetailModelProvider));
    // Needs nothing but the module; cached so the presenter and any later request see one view.
    this.viewProvider = DoubleCheck.provider(UserDetailViewFactory.create(builder.userDetailModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // The Application adapter here is the same one the model uses. The presenter is made on the
    // first get() and reused afterwards.
    this.userDetailPresenterProvider = DoubleCheck.provider(UserDetailPresenterFactory.create(bindUserDetailModelProvider,
            viewProvider,
            rxErrorHandlerProvider,
            applicationProvider,
            imageLoaderProvider,
            appManagerProvider));
  }

  /**
   * Implements UserDetailInjector; the activity returned by the helper is discarded.
   */
  @Override
  public void injectUserDetail(UserDetailActivity userDetailActivity) {
    injectUserDetailActivity(userDetailActivity);
  }

  /**
   * Every activity injected through this component gets the same presenter. A second
   * UserDetailActivity injected with one component shares the first one's UserDetailPresenter.
   */
  private UserDetailActivity injectUserDetailActivity(UserDetailActivity instance) {
    BaseActivityInjector.injectMembers(instance, userDetailPresenterProvider.get());
    return instance;
  }

  /**
   * Both setters are required before build(); each build() returns a new component with its own
   * cached graph.
   */
  public static final class Builder {
    private UserDetailModule userDetailModule;

    private com.jess.arms.a.a.a_2 appComponent;

    private Builder() {}

    public UserDetailInjector build() {
      // The module is checked before appComponent, so an unset builder reports UserDetailModule.
      if (userDetailModule == null) {
        throw new IllegalStateException(UserDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.a.a.a_2.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserDetailComponent(this);
    }

    /**
     * Null fails here with a NullPointerException; a later call replaces the module.
     */
    public Builder userDetailModule(UserDetailModule userDetailModule) {
      this.userDetailModule = Preconditions.checkNotNull(userDetailModule);
      return this;
    }

    /**
     * Null-checked on entry; every adapter in this component reads from this object.
     */
    public Builder appComponent(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Asks appComponent.appManager() on each get(), and a null answer becomes a NullPointerException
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
   * Forwards appComponent.rxErrorHandler() to the presenter factory, where it is the third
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
   * Shared by the model factory and the presenter factory.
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
   * Supplies appComponent.repositoryManager(), the first input of UserDetailModel_Factory.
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
