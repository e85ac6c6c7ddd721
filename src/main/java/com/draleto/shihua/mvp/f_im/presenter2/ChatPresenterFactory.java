package com.draleto.shihua.mvp.f_im.presenter2;

import android.app.Application;

import dagger.internal.Factory;

import com.jess.arms.b.d;
import com.jess.arms.http.imageloader.c_2;
import com.draleto.shihua.mvp.f_im.contract.ChatContract;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds the providers rather than built objects, so every call to get() or getChatPresenter()
 * creates a new ChatPresenter from fresh provider calls.
 */
public final class ChatPresenterFactory implements Factory {
    private final a_2<ChatContract.Model> modelProvider;

    private final a_2<ChatContract.View2> viewProvider;

    private final a_2<RxErrorHandler> errorHandlerProvider;

    private final a_2<Application> applicationProvider;

    private final a_2<c_2> imageLoaderProvider;

    private final a_2<d> appManagerProvider;

    public ChatPresenterFactory(a_2<ChatContract.Model> modelProvider,
                                 a_2<ChatContract.View2> viewProvider,
                                 a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider,
                                 a_2<c_2> imageLoaderProvider, a_2<d> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public Object get() {
        return getChatPresenter();
    }

    public ChatPresenter getChatPresenter() {
        return provideChatPresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public static ChatPresenter provideChatPresenter(a_2<ChatContract.Model> modelProvider,
                                                      a_2<ChatContract.View2> viewProvider,
                                                      a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider,
                                                      a_2<c_2> imageLoaderProvider, a_2<d> appManagerProvider) {
        // Each provider's b() is called exactly once per presenter, in the order of
        // ChatPresenter's constructor arguments.
        return new ChatPresenter(modelProvider.b(), viewProvider.b(), errorHandlerProvider.b(),
                applicationProvider.b(), imageLoaderProvider.b(), appManagerProvider.b());
    }

    /**
     * Only stores the providers; none of them is called until a presenter is requested.
     */
    public static ChatPresenterFactory create(a_2<ChatContract.Model> modelProvider,
                                               a_2<ChatContract.View2> viewProvider,
                                               a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider,
                                               a_2<c_2> imageLoaderProvider, a_2<d> appManagerProvider) {
        return new ChatPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }
}
