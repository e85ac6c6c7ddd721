/*
 * Supplies SearchPresenter instances to dagger from six providers. The static create builds a
 * factory that only holds the providers. Its get() forwards them to newInstance. newInstance asks
 * each provider for a value once and passes those values to the SearchPresenter constructor. Every
 * get() call therefore produces a new presenter. Whether its dependencies are shared with other
 * presenters depends on the scoping of the providers handed in.
 */
package com.draleto.shihua.mvp.f_common.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.draleto.shihua.mvp.f_common.contract.SearchContract;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
    private final Provider<SearchContract.Model> modelProvider;
    /**
     * Supplies the SearchContract.View2 passed to the presenter as its root view.
     */
    private final Provider<SearchContract.View2> rootViewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public SearchPresenterFactory(Provider<SearchContract.Model> modelProvider, Provider<SearchContract.View2> rootViewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public SearchPresenter get() {
        // Hands over the providers unresolved, so each call gets freshly resolved values and a new
        // presenter.
        return newInstance(modelProvider,rootViewProvider,errorHandlerProvider,applicationProvider,imageLoaderProvider,appManagerProvider);
    }

    public static SearchPresenter newInstance(Provider<SearchContract.Model> modelProvider, Provider<SearchContract.View2> rootViewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        // Arguments are evaluated left to right, so a provider that throws stops resolution of
        // those after it and no presenter is created.
        return new SearchPresenter(modelProvider.get(),rootViewProvider.get(),errorHandlerProvider.get(),applicationProvider.get(),imageLoaderProvider.get(),appManagerProvider.get());
    }

    public static SearchPresenterFactory create(Provider<SearchContract.Model> modelProvider, Provider<SearchContract.View2> rootViewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        // Creating the factory resolves nothing; provider calls happen only through get() or
        // newInstance.
        return new SearchPresenterFactory(modelProvider,rootViewProvider,errorHandlerProvider,applicationProvider,imageLoaderProvider,appManagerProvider);
    }
}
