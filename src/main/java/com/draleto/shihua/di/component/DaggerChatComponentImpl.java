package com.draleto.shihua.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.draleto.shihua.di.factory.ChatModelFactory;
import com.draleto.shihua.di.factory.ChatModule;
import com.draleto.shihua.di.factory.ChatViewFactory;
import com.draleto.shihua.mvp.f_im.contract.ChatContract;
import com.draleto.shihua.mvp.f_im.model.ChatModel;
import com.draleto.shihua.mvp.f_im.presenter2.ChatPresenter;
import com.draleto.shihua.mvp.f_im.presenter2.ChatPresenterFactory;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;
import com.draleto.shihua.mvp.f_common.ui.base.BaseActivityInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires the chat screen: one ChatModel and one ChatPresenter per component, created on the first
 * injection and injected into ChatActivity.
 */
public final class DaggerChatComponentImpl {
  private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

  private Provider<ChatPresenter> chatPresenterProvider;

  private DaggerChatComponentImpl(Builder builder) {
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

    Provider<ChatModel> chatModelProvider =
        DoubleCheck.provider(
            com.draleto.shihua.mvp.f_im.model.ChatModelFactory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));
    Provider<ChatContract.Model> modelProvider =
        DoubleCheck.provider(ChatModelFactory.create(builder.chatModule, chatModelProvider));
    Provider<ChatContract.View2> viewProvider =
        DoubleCheck.provider(ChatViewFactory.create(builder.chatModule));
    this.chatPresenterProvider =
        DoubleCheck.provider(
            ChatPresenterFactory.create(
                modelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  public void injectChatActivity(ChatActivity activity) {
    BaseActivityInjector.injectMembers(activity, chatPresenterProvider.get());
  }

  public static final class Builder {
    private ChatModule chatModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder chatModule(ChatModule chatModule) {
      this.chatModule = Preconditions.checkNotNull(chatModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both the module and the app component must be set.
     */
    public DaggerChatComponentImpl build() {
      if (chatModule == null) {
        throw new IllegalStateException(ChatModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChatComponentImpl(this);
    }
  }
}
