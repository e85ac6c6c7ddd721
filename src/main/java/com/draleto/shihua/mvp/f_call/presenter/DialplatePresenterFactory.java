/*
 * A Dagger-style factory for DialplatePresenter that holds six providers: model, view,
 * RxErrorHandler, Application, ImageLoader and AppManager. The providers are stored as given and
 * resolved only inside newInstance, so each presenter it builds receives whatever its providers
 * return at that moment.
 */
package com.draleto.shihua.mvp.f_call.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.draleto.shihua.mvp.f_call.contract.DialplateContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>This class is used to provide creation of objects of type {@link DialplatePresenter}.
 */
public final class DialplatePresenterFactory implements Factory {
    /**
     * The providers are kept in the constructor's parameter order, which newInstance follows when
     * it calls the presenter constructor.
     */
    private final Provider<DialplateContract.Model> model;
    private final Provider<DialplateContract.View> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> imageLoader;
    private final Provider<AppManager> appManager;

    public DialplatePresenterFactory(
            Provider<DialplateContract.Model> model,
            Provider<DialplateContract.View> view,
            Provider<RxErrorHandler> errorHandler,
            Provider<Application> application,
            Provider<ImageLoader> imageLoader,
            Provider<AppManager> appManager) {
        this.model = model;
        this.view = view;
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * Every call builds a new presenter; nothing is cached here.
     */
    @Override
    public DialplatePresenter get() {
        return newInstance(model, view, errorHandler, application, imageLoader, appManager);
    }

    /**
     * Only wraps the providers; calling it has no effect on them.
     */
    public static DialplatePresenterFactory create(
            Provider<DialplateContract.Model> model,
            Provider<DialplateContract.View> view,
            Provider<RxErrorHandler> errorHandler,
            Provider<Application> application,
            Provider<ImageLoader> imageLoader,
            Provider<AppManager> appManager) {
        return new DialplatePresenterFactory(model, view, errorHandler, application, imageLoader, appManager);
    }

    /**
     * Resolves each provider once through get() and hands the six values to the DialplatePresenter
     * constructor in the order model, view, handler, application, image loader, app manager;
     * sharing depends on each provider.
     */
    public static DialplatePresenter newInstance(
            Provider<DialplateContract.Model> model,
            Provider<DialplateContract.View> view,
            Provider<RxErrorHandler> errorHandler,
            Provider<Application> application,
            Provider<ImageLoader> imageLoader,
            Provider<AppManager> appManager){
        return new DialplatePresenter(model.get(),view.get(),errorHandler.get(),application.get(),imageLoader.get(),appManager.get());
    }
}
