/*
 * A Dagger-style factory for CallRecordPresenter that holds six providers: model, view,
 * RxErrorHandler, Application, ImageLoader and AppManager. The providers are stored as given and
 * resolved only inside newInstance, so each presenter it builds receives whatever its providers
 * return at that moment.
 */
package com.draleto.shihua.mvp.f_call.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.draleto.shihua.mvp.f_call.contract.CallRecordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>This class is used to provide creation of objects of type {@link CallRecordPresenter}.
 */
public final class CallRecordPresenterFactory implements Factory {
    /**
     * The providers are kept in the constructor's parameter order, which newInstance follows when
     * it calls the presenter constructor.
     */
    private final Provider<CallRecordContract.CallRecordContractModel> model;
    private final Provider<CallRecordContract.CallRecordContractView> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> imageLoader;
    private final Provider<AppManager> appManager;

    public CallRecordPresenterFactory(
            Provider<CallRecordContract.CallRecordContractModel> model,
            Provider<CallRecordContract.CallRecordContractView> view,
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
    public CallRecordPresenter get() {
        return newInstance(model, view, errorHandler, application, imageLoader, appManager);
    }

    /**
     * Only wraps the providers; calling it has no effect on them.
     */
    public static CallRecordPresenterFactory create(
            Provider<CallRecordContract.CallRecordContractModel> model,
            Provider<CallRecordContract.CallRecordContractView> view,
            Provider<RxErrorHandler> errorHandler,
            Provider<Application> application,
            Provider<ImageLoader> imageLoader,
            Provider<AppManager> appManager) {
        return new CallRecordPresenterFactory(model, view, errorHandler, application, imageLoader, appManager);
    }

    /**
     * Resolves each provider once through get() and hands the six values to the
     * CallRecordPresenter constructor in the order model, view, handler, application, image
     * loader, app manager. Whether a value is shared across presenters depends on its provider.
     */
    public static CallRecordPresenter newInstance(
            Provider<CallRecordContract.CallRecordContractModel> model,
            Provider<CallRecordContract.CallRecordContractView> view,
            Provider<RxErrorHandler> errorHandler,
            Provider<Application> application,
            Provider<ImageLoader> imageLoader,
            Provider<AppManager> appManager){
        return new CallRecordPresenter(model.get(),view.get(),errorHandler.get(),application.get(),imageLoader.get(),appManager.get());
    }
}
