/*
 * Builds RecycleViewPresenter instances for dagger from six providers. create only wraps the
 * providers in a factory, and no dependency is resolved at that point. Each get() call passes the
 * stored providers to the static newInstance. newInstance calls get() on every provider once and
 * constructs a fresh presenter. Whether two presenters share a model, view or helper depends on
 * how the supplied providers are scoped, not on this class.
 */
package com.draleto.shihua.mvp.f_common.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.draleto.shihua.mvp.f_common.contract.RecycleViewContract;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RecycleViewPresenterFactory implements Factory<RecycleViewPresenter> {
    /**
     * All six providers are final and set only in the constructor, so one factory always resolves
     * from the same sources.
     */
    private final Provider<RecycleViewContract.Model> modelProvider;
    private final Provider<RecycleViewContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public RecycleViewPresenterFactory(Provider<RecycleViewContract.Model> modelProvider, Provider<RecycleViewContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public RecycleViewPresenter get(){
        // Passes the providers themselves rather than resolved values, so every call resolves them
        // again and returns a new presenter.
        return newInstance(modelProvider,viewProvider,errorHandlerProvider,applicationProvider,imageLoaderProvider,appManagerProvider);
    }

    public static RecycleViewPresenter newInstance(Provider<RecycleViewContract.Model> modelProvider, Provider<RecycleViewContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        // Java evaluates arguments left to right, so the providers resolve in model, view, error
        // handler, application, image loader, app manager order. If one of them throws, the later
        // ones are never asked and no presenter is built.
        return new RecycleViewPresenter(modelProvider.get(),viewProvider.get(),errorHandlerProvider.get(),applicationProvider.get(),imageLoaderProvider.get(),appManagerProvider.get());
    }

    /**
     * Stores the providers only; nothing is resolved until get() is called.
     */
    public static RecycleViewPresenterFactory create(Provider<RecycleViewContract.Model> modelProvider, Provider<RecycleViewContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        return new RecycleViewPresenterFactory(modelProvider,viewProvider,errorHandlerProvider,applicationProvider,imageLoaderProvider,appManagerProvider);
    }
}
