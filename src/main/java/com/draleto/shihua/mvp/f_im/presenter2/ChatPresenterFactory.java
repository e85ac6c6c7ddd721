/*
 * Builds ChatPresenter instances for dependency injection from six providers: the model, the View2
 * view, the error handler, the application, the image loader and the app manager. Both get() and
 * getChatPresenter() route to the static provideChatPresenter, which does the construction.
 * create() is a static counterpart of the constructor.
 */
package com.draleto.shihua.mvp.f_im.presenter2;

import android.app.Application;

import dagger.internal.Factory;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.draleto.shihua.mvp.f_im.contract.ChatContract;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds the providers rather than built objects, so every call to get() or getChatPresenter()
 * creates a new ChatPresenter from fresh provider calls.
 */
public final class ChatPresenterFactory implements Factory {
    /**
     * The constructor assigns each provider field once, and after that they are only read. None of
     * them is null-checked, so a null provider fails with a NullPointerException on the first
     * presenter request.
     */
    private final Provider<ChatContract.Model> modelProvider;

    private final Provider<ChatContract.View2> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    public ChatPresenterFactory(Provider<ChatContract.Model> modelProvider,
                                 Provider<ChatContract.View2> viewProvider,
                                 Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
                                 Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Factory is implemented without a type argument, so this override returns Object.
     * getChatPresenter() builds the same presenter but typed as ChatPresenter.
     */
    @Override
    public Object get() {
        return getChatPresenter();
    }

    public ChatPresenter getChatPresenter() {
        return provideChatPresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * Static, so a presenter can be built from any set of providers without a factory instance.
     * getChatPresenter passes its own fields here.
     */
    public static ChatPresenter provideChatPresenter(Provider<ChatContract.Model> modelProvider,
                                                      Provider<ChatContract.View2> viewProvider,
                                                      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
                                                      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        // Each provider's get() is called exactly once per presenter, in the order of
        // ChatPresenter's constructor arguments.
        return new ChatPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(),
                applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * Static alternative to the constructor, taking the same six providers in the same order.
     */
    public static ChatPresenterFactory create(Provider<ChatContract.Model> modelProvider,
                                               Provider<ChatContract.View2> viewProvider,
                                               Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
                                               Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        return new ChatPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }
}
