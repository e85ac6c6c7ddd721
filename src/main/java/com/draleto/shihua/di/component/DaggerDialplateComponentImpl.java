package com.draleto.shihua.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.draleto.shihua.di.factory.CallDialplateModule;
import com.draleto.shihua.di.factory.CallDialplatePresenterFactory;
import com.draleto.shihua.di.factory.CallDialplateViewFactory;
import com.draleto.shihua.mvp.f_call.model.DialplateModel;
import com.draleto.shihua.mvp.f_call.model.DialplateModelFactory;
import com.draleto.shihua.mvp.f_call.presenter.DialplatePresenter;
import com.draleto.shihua.mvp.f_call.presenter.DialplatePresenterFactory;
import com.draleto.shihua.mvp.f_call.ui.DialplateActivity;
import com.draleto.shihua.mvp.f_common.ui.base.BaseActivityInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires the dial plate: one DialplateModel and one DialplatePresenter per component, created on
 * the first injection and injected into DialplateActivity.
 */
public final class DaggerDialplateComponentImpl implements DialplateActivityComponent {
  private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

  private Provider<DialplatePresenter> dialplatePresenterProvider;

  private DaggerDialplateComponentImpl(Builder builder) {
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

    Provider<DialplateModel> dialplateModelProvider =
        DoubleCheck.provider(
            DialplateModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // The contract model and view come from the module given to the builder.
    Provider modelProvider =
        DoubleCheck.provider(CallDialplatePresenterFactory.create(builder.callDialplateModule, dialplateModelProvider));
    Provider viewProvider =
        DoubleCheck.provider(CallDialplateViewFactory.create(builder.callDialplateModule));
    this.dialplatePresenterProvider =
        DoubleCheck.provider(
            DialplatePresenterFactory.create(
                modelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  @Override
  public void inject(DialplateActivity activity) {
    BaseActivityInjector.injectMembers(activity, dialplatePresenterProvider.get());
  }

  public static final class Builder {
    private CallDialplateModule callDialplateModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder callDialplateModule(CallDialplateModule callDialplateModule) {
      this.callDialplateModule = Preconditions.checkNotNull(callDialplateModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both the module and the app component must be set.
     */
    public DialplateActivityComponent build() {
      if (callDialplateModule == null) {
        throw new IllegalStateException(CallDialplateModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDialplateComponentImpl(this);
    }
  }
}
