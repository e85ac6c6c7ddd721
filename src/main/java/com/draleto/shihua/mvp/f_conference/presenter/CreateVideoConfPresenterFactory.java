/*
 * Factory that builds CreateVideoConfPresenter from six providers: model, view, error handler,
 * Application, image loader and app manager. get and createPresenter use the providers stored at
 * construction, while newInstance builds directly from providers passed in. create only stores
 * providers. Every build resolves all six providers at that moment and returns a new presenter, so
 * no presenter is cached here.
 */
package com.draleto.shihua.mvp.f_conference.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.draleto.shihua.mvp.f_conference.contract.Contract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CreateVideoConfPresenterFactory implements Factory {

    /**
     * Kept as providers rather than values so each created presenter gets whatever the providers
     * return at build time.
     */
    private final Provider<Contract.Model> model;
    private final Provider<Contract.View> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> imageLoader;
    private final Provider<AppManager> appManager;

    /**
     * Framework entry point delegating to createPresenter, so both paths give an identical new
     * presenter.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    public CreateVideoConfPresenterFactory(Provider<Contract.Model> modelProvider,
                                           Provider<Contract.View> viewProvider,
                                           Provider<RxErrorHandler> errorHandlerProvider,
                                           Provider<Application> applicationProvider,
                                           Provider<ImageLoader> imageLoaderProvider,
                                           Provider<AppManager> appManagerProvider) {
        this.model = modelProvider;
        this.view = viewProvider;
        this.errorHandler = errorHandlerProvider;
        this.application = applicationProvider;
        this.imageLoader = imageLoaderProvider;
        this.appManager = appManagerProvider;
    }

    /**
     * Passes the stored providers to newInstance in the constructor's parameter order.
     */
    public CreateVideoConfPresenter createPresenter() {
        return newInstance(model, view, errorHandler, application, imageLoader, appManager);
    }

    public static CreateVideoConfPresenter newInstance(Provider<Contract.Model> modelProvider,
                                                       Provider<Contract.View> viewProvider,
                                                       Provider<RxErrorHandler> errorHandlerProvider,
                                                       Provider<Application> applicationProvider,
                                                       Provider<ImageLoader> imageLoaderProvider,
                                                       Provider<AppManager> appManagerProvider) {
        // Argument order here must match the presenter constructor, which takes the error handler
        // before the Application and the image loader before the app manager.
        return new CreateVideoConfPresenter(modelProvider.get(), viewProvider.get(),
                errorHandlerProvider.get(), applicationProvider.get(),
                imageLoaderProvider.get(), appManagerProvider.get());
    }

    public static CreateVideoConfPresenterFactory create(Provider<Contract.Model> modelProvider,
                                                         Provider<Contract.View> viewProvider,
                                                         Provider<RxErrorHandler> errorHandlerProvider,
                                                         Provider<Application> applicationProvider,
                                                         Provider<ImageLoader> imageLoaderProvider,
                                                         Provider<AppManager> appManagerProvider) {
        // No provider is called here, and resolution is deferred until a presenter is requested.
        return new CreateVideoConfPresenterFactory(modelProvider, viewProvider,
                errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }
}
