package com.draleto.shihua.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.draleto.shihua.di.factory.CallRecordModelFactory;
import com.draleto.shihua.di.factory.CallRecordModule;
import com.draleto.shihua.di.factory.CallRecordViewFactory;
import com.draleto.shihua.mvp.f_call.contract.CallRecordContract;
import com.draleto.shihua.mvp.f_call.model.CallRecordModel;
import com.draleto.shihua.mvp.f_call.presenter.CallRecordPresenter;
import com.draleto.shihua.mvp.f_call.presenter.CallRecordPresenterFactory;
import com.draleto.shihua.mvp.f_call.ui.fragment.CallRecordFragment;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires the call record page: one CallRecordModel, its contract model and one CallRecordPresenter
 * per component, created on the first injection and injected into CallRecordFragment.
 */
public final class CallRecordComponentImpl {
  private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

  private Provider<CallRecordPresenter> callRecordPresenterProvider;

  private CallRecordComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before the factory that takes it; the app component is asked on
   * every get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL);
    Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL);
    Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL);
    Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL);
    Provider<ImageLoader> imageLoaderProvider = () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL);
    Provider<AppManager> appManagerProvider = () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL);

    Provider<CallRecordModel> callRecordModelProvider =
        DoubleCheck.provider(
            com.draleto.shihua.mvp.f_call.model.CallRecordModelFactory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));
    Provider<CallRecordContract.CallRecordContractModel> modelProvider =
        DoubleCheck.provider(CallRecordModelFactory.create(builder.callRecordModule, callRecordModelProvider));
    Provider<CallRecordContract.CallRecordContractView> viewProvider =
        DoubleCheck.provider(CallRecordViewFactory.create(builder.callRecordModule));
    this.callRecordPresenterProvider =
        DoubleCheck.provider(
            CallRecordPresenterFactory.create(
                modelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  public void injectCallRecordFragment(CallRecordFragment fragment) {
    BaseFragmentMembersInjector.inject(fragment, callRecordPresenterProvider.get());
  }

  public static final class Builder {
    private CallRecordModule callRecordModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder callRecordModule(CallRecordModule callRecordModule) {
      this.callRecordModule = Preconditions.checkNotNull(callRecordModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both the module and the app component must be set.
     */
    public CallRecordComponentImpl build() {
      if (callRecordModule == null) {
        throw new IllegalStateException(CallRecordModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CallRecordComponentImpl(this);
    }
  }
}
