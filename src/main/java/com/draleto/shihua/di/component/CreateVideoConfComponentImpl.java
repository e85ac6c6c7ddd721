package com.draleto.shihua.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.draleto.shihua.di.factory.CreateVideoConfModule;
import com.draleto.shihua.di.factory.CreateVideoConfViewFactory;
import com.draleto.shihua.mvp.f_conference.contract.Contract;
import com.draleto.shihua.mvp.f_conference.model.CreateVideoConfModel;
import com.draleto.shihua.mvp.f_conference.model.CreateVideoConfModelFactory;
import com.draleto.shihua.mvp.f_conference.presenter.CreateVideoConfPresenter;
import com.draleto.shihua.mvp.f_conference.presenter.CreateVideoConfPresenterFactory;
import com.draleto.shihua.mvp.f_conference.ui.CreateVideoConfActivity;
import com.draleto.shihua.mvp.f_common.ui.base.BaseActivityInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires the create-conference screen: one CreateVideoConfModel and one CreateVideoConfPresenter
 * per component, created on the first injection and injected into CreateVideoConfActivity.
 */
public final class CreateVideoConfComponentImpl {
  private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

  private Provider<CreateVideoConfPresenter> createVideoConfPresenterProvider;

  private CreateVideoConfComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL);
    Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL);
    Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL);
    Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL);
    Provider<ImageLoader> imageLoaderProvider = () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL);
    Provider<AppManager> appManagerProvider = () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL);

    Provider<CreateVideoConfModel> createVideoConfModelProvider =
        DoubleCheck.provider(
            CreateVideoConfModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    Provider<Contract.Model> modelProvider =
        DoubleCheck.provider(
            com.draleto.shihua.di.factory.CreateVideoConfPresenterFactory.create(
                builder.createVideoConfModule, createVideoConfModelProvider));
    Provider<Contract.View> viewProvider =
        DoubleCheck.provider(CreateVideoConfViewFactory.create(builder.createVideoConfModule));
    this.createVideoConfPresenterProvider =
        DoubleCheck.provider(
            CreateVideoConfPresenterFactory.create(
                modelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  public void injectCreateVideoConfActivity(CreateVideoConfActivity activity) {
    BaseActivityInjector.injectMembers(activity, createVideoConfPresenterProvider.get());
  }

  public static final class Builder {
    private CreateVideoConfModule createVideoConfModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder createVideoConfModule(CreateVideoConfModule createVideoConfModule) {
      this.createVideoConfModule = Preconditions.checkNotNull(createVideoConfModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both the module and the app component must be set.
     */
    public CreateVideoConfComponentImpl build() {
      if (createVideoConfModule == null) {
        throw new IllegalStateException(CreateVideoConfModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CreateVideoConfComponentImpl(this);
    }
  }
}
