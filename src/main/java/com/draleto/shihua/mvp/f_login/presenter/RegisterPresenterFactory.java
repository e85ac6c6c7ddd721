package com.draleto.shihua.mvp.f_login.presenter;

import android.app.Application;

import com.jess.arms.b.d;
import com.draleto.shihua.mvp.f_login.contract.RegisterContract;

import dagger.internal.Factory;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Factory holding one provider per RegisterPresenter constructor argument. It caches nothing, so
 * every get() call builds a new presenter.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "WeakerAccess"
})
public final class RegisterPresenterFactory implements Factory {
    private final javax.a.a_2<RegisterContract.Model> modelProvider;

    private final javax.a.a_2<RegisterContract.View2> viewProvider;

    private final javax.a.a_2<RxErrorHandler> rxErrorHandlerProvider;

    private final javax.a.a_2<Application> applicationProvider;

    private final javax.a.a_2<com.jess.arms.a.a.a_2> appManagerProvider;

    private final javax.a.a_2<d> imageLoaderProvider;

    // Providers are only stored here. None is read until a presenter is created.
    public RegisterPresenterFactory(
            javax.a.a_2<RegisterContract.Model> modelProvider,
            javax.a.a_2<RegisterContract.View2> viewProvider,
            javax.a.a_2<RxErrorHandler> rxErrorHandlerProvider,
            javax.a.a_2<Application> applicationProvider,
            javax.a.a_2<com.jess.arms.a.a.a_2> appManagerProvider,
            javax.a.a_2<d> imageLoaderProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    // Returns a new RegisterPresenter on each call, typed as Object.
    @Override
    public Object get() {
        return createPresenter();
    }

    public RegisterPresenter createPresenter() {
        return newInstance(
                modelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                appManagerProvider,
                imageLoaderProvider);
    }

    // Calls b() on each provider once, in constructor-argument order, and passes the results
    // straight to RegisterPresenter. Argument order must match its constructor.
    public static RegisterPresenter newInstance(
            javax.a.a_2<RegisterContract.Model> modelProvider,
            javax.a.a_2<RegisterContract.View2> viewProvider,
            javax.a.a_2<RxErrorHandler> rxErrorHandlerProvider,
            javax.a.a_2<Application> applicationProvider,
            javax.a.a_2<com.jess.arms.a.a.a_2> appManagerProvider,
            javax.a.a_2<d> imageLoaderProvider) {
        return new RegisterPresenter(
                modelProvider.b(),
                viewProvider.b(),
                rxErrorHandlerProvider.b(),
                applicationProvider.b(),
                appManagerProvider.b(),
                imageLoaderProvider.b());
    }

    // Unlike newInstance, this only keeps the providers. Nothing is read from them until get() or
    // createPresenter is called.
    public static RegisterPresenterFactory create(
            javax.a.a_2<RegisterContract.Model> modelProvider,
            javax.a.a_2<RegisterContract.View2> viewProvider,
            javax.a.a_2<RxErrorHandler> rxErrorHandlerProvider,
            javax.a.a_2<Application> applicationProvider,
            javax.a.a_2<com.jess.arms.a.a.a_2> appManagerProvider,
            javax.a.a_2<d> imageLoaderProvider) {
        return new RegisterPresenterFactory(
                modelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                appManagerProvider,
                imageLoaderProvider);
    }
}
