/*
 * Connects an AppendFriendActivity to an AppendFriendPresenter through a graph of providers. The
 * Builder collects an AppendFriendModule and an appComponent, and build() refuses to go on until
 * both are set. The private constructor then runs initialize(). There, small adapters read shared
 * objects from appComponent, and those feed the AppendFriendModel. The module maps that model to a
 * ContactContract.ContactModel and supplies the ContactContract.ContactView, and everything meets
 * in the presenter factory. inject() fetches the presenter and hands it, with the activity, to
 * BaseActivityInjector.
 */
package com.draleto.shihua.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.draleto.shihua.di.factory.AppendFriendModelFactory;
import com.draleto.shihua.di.factory.AppendFriendModule;
import com.draleto.shihua.di.factory.AppendFriendViewFactory;
import com.draleto.shihua.mvp.f_common.ui.base.BaseActivityInjector;
import com.draleto.shihua.mvp.f_contact.contract.ContactContract;
import com.draleto.shihua.mvp.f_contact.model.AppendFriendModel;
import com.draleto.shihua.mvp.f_contact.model.AppendFriendModel_Factory;
import com.draleto.shihua.mvp.f_contact.presenter.AppendFriendPresenter;
import com.draleto.shihua.mvp.f_contact.presenter.AppendFriendPresenterFactory;
import com.draleto.shihua.mvp.f_contact.ui.AppendFriendActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerAppendFriendComponent implements AppendFriendActivityComponent {
  /**
   * The six adapter fields hold plain Providers that forward to appComponent on every get() and
   * cache nothing themselves.
   */
  private CacheProvider cacheProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Wrapped in DoubleCheck, so the model's factory get() runs once and the same AppendFriendModel
   * is then handed to the module binding on every later call.
   */
  private Provider<AppendFriendModel> appendFriendModelProvider;

  private Provider<ContactContract.ContactModel> bindContactModelProvider;

  private Provider<ContactContract.ContactView>
      provideAppendFriendAdapterProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<AppendFriendPresenter> appendFPresenterProvider;

  /**
   * Private, so only Builder.build() can create a component, and only after its null checks;
   * initialize() therefore never sees a missing module or appComponent.
   */
  private DaggerAppendFriendComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider fields passed to it at this moment. A field
   * must be assigned before any line that passes it on; moving the applicationProvider line below
   * the model line would give the model factory null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.cacheProvider = new CacheProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The three adapters are passed positionally, so their order must follow the parameter list of
    // AppendFriendModel_Factory.create.
    this.appendFriendModelProvider =
        DoubleCheck.provider(
            AppendFriendModel_Factory.create(cacheProvider, gsonProvider, applicationProvider));
    // The module turns the cached model into the ContactModel the presenter needs, and DoubleCheck
    // makes the module's binding run at most once per component.
    this.bindContactModelProvider =
        DoubleCheck.provider(
            AppendFriendModelFactory.create(
                builder.appendFriendModule, appendFriendModelProvider)
            );
    // The view comes from the module alone, with no provider as input, and is cached once per
    // component like the model.
    this.provideAppendFriendAdapterProvider  =  DoubleCheck.provider((AppendFriendViewFactory.create(builder.appendFriendModule)));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // applicationProvider is passed here as well as to the model factory, so one adapter serves
    // both. DoubleCheck calls the presenter factory only on this field's first get() and returns
    // that same presenter afterwards.
    this.appendFPresenterProvider = DoubleCheck.provider(AppendFriendPresenterFactory.create(
            bindContactModelProvider,
            provideAppendFriendAdapterProvider,
            rxErrorHandlerProvider,
            applicationProvider,
            imageLoaderProvider,
            appManagerProvider));

  }

  @Override
  public void inject(AppendFriendActivity appendFriendActivity) {
    injectAppendFriendActivity(appendFriendActivity);
  }

  /**
   * Each call reads appendFPresenterProvider.get(). If two activities are injected through one
   * component, the second receives the presenter made for the first, so a fresh presenter needs a
   * fresh component. The instance is returned unchanged, and inject() ignores it.
   */
  private AppendFriendActivity injectAppendFriendActivity(AppendFriendActivity instance) {
    BaseActivityInjector.injectMembers(instance, appendFPresenterProvider.get());
    return instance;
  }

  /**
   * Set both values in any order, then call build(). Each build() makes a new component from the
   * builder's current values.
   */
  public static final class Builder {
    private AppendFriendModule appendFriendModule;

    private com.jess.arms.a.a.a_2 appComponent;

    private Builder() {}

    public AppendFriendActivityComponent build() {
      // The module is checked first, so when neither value was set the IllegalStateException names
      // AppendFriendModule.
      if (appendFriendModule == null) {
        throw new IllegalStateException(AppendFriendModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.a.a.a_2.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppendFriendComponent(this);
    }

    /**
     * checkNotNull throws a NullPointerException here on null, so build()'s checks only catch a
     * setter that was never called; calling it again replaces the earlier module.
     */
    public Builder appendFriendModule(AppendFriendModule appendFriendModule) {
      this.appendFriendModule = Preconditions.checkNotNull(appendFriendModule);
      return this;
    }

    /**
     * Same rule as the module setter; this one object backs all six adapters below.
     */
    public Builder appComponent(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each adapter keeps only the appComponent reference and calls it on every get(). A null result
   * becomes a NullPointerException with the message below instead of reaching the presenter.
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
   * Supplies the IRepositoryManager from appComponent.repositoryManager(), the first input of the
   * model factory.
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
