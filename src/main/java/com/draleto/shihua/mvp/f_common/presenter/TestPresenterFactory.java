/*
 * Creates TestPresenter instances for dagger out of six providers. create wraps the providers
 * without resolving any of them. get() forwards the stored providers to the static newInstance.
 * newInstance resolves each provider once, left to right, and constructs a new TestPresenter.
 * Every get() yields a separate presenter, whose dependencies are shared only if the providers
 * themselves return shared objects.
 */
package com.draleto.shihua.mvp.f_common.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.draleto.shihua.mvp.f_common.contract.TestContract;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TestPresenterFactory implements Factory<TestPresenter> {
    private final Provider<TestContract.Model> modelProvider;
    private final Provider<TestContract.View2> rootViewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public TestPresenterFactory(Provider<TestContract.Model> modelProvider, Provider<TestContract.View2> rootViewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {

        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public TestPresenter get() {
        // The providers are passed unresolved, so every call resolves them again.
        return newInstance(modelProvider,rootViewProvider,errorHandlerProvider,applicationProvider,imageLoaderProvider,appManagerProvider);
    }

    public static TestPresenter newInstance(Provider<TestContract.Model> model, Provider<TestContract.View2> rootView, Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> imageLoader, Provider<AppManager> appManager) {
        // A provider that throws prevents the ones after it from being asked and no presenter is
        // returned.
        return new TestPresenter(model.get(),rootView.get(),errorHandler.get(),application.get(),imageLoader.get(),appManager.get());
    }

    public static TestPresenterFactory create(Provider<TestContract.Model> model, Provider<TestContract.View2> rootView, Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> imageLoader, Provider<AppManager> appManager) {
        // Only stores the providers; no dependency is obtained here.
        return new TestPresenterFactory(model,rootView,errorHandler,application,imageLoader,appManager);
    }

}
