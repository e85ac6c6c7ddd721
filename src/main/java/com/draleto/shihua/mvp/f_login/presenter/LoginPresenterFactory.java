package com.draleto.shihua.mvp.f_login.presenter;

import android.app.Application;

import com.jess.arms.b.d;
import com.draleto.shihua.mvp.f_login.contract.LoginContract;

import dagger.internal.Factory;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Factory holding one provider per LoginPresenter constructor argument. It caches nothing, so
 * every get() call builds a new presenter.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "WeakerAccess"
})
public final class LoginPresenterFactory implements Factory {
    private final javax.a.a_2<LoginContract.Model> modelProvider;

    private final javax.a.a_2<LoginContract.View2> viewProvider;

    private final javax.a.a_2<RxErrorHandler> rxErrorHandlerProvider;

    private final javax.a.a_2<Application> applicationProvider;

    private final javax.a.a_2<com.jess.arms.a.a.a_2> appManagerProvider;

    private final javax.a.a_2<d> imageLoaderProvider;

    // Providers are only stored here. None is read until a presenter is created.
    public LoginPresenterFactory(
            javax.a.a_2<LoginContract.Model> modelProvider,
            javax.a.a_2<LoginContract.View2> viewProvider,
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

    // Returns a new LoginPresenter on each call, typed as Object.
    @Override
    public Object get() {
        return createPresenter();
    }

    public LoginPresenter createPresenter() {
        return newInstance(
                modelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                appManagerProvider,
                imageLoaderProvider);
    }

    // Calls b() on each provider once, in constructor-argument order, and passes the results
    // straight to LoginPresenter. The view provider comes second, after the model.
    public static LoginPresenter newInstance(
            javax.a.a_2<LoginContract.Model> modelProvider,
            javax.a.a_2<LoginContract.View2> viewProvider,
            javax.a.a_2<RxErrorHandler> rxErrorHandlerProvider,
            javax.a.a_2<Application> applicationProvider,
            javax.a.a_2<com.jess.arms.a.a.a_2> appManagerProvider,
            javax.a.a_2<d> imageLoaderProvider) {
        return new LoginPresenter(
                modelProvider.b(),
                viewProvider.b(),
                rxErrorHandlerProvider.b(),
                applicationProvider.b(),
                appManagerProvider.b(),
                imageLoaderProvider.b());
    }

    // Unlike newInstance, this only keeps the providers. Nothing is read from them until get() or
    // createPresenter is called.
    public static LoginPresenterFactory create(
            javax.a.a_2<LoginContract.Model> modelProvider,
            javax.a.a_2<LoginContract.View2> viewProvider,
            javax.a.a_2<RxErrorHandler> rxErrorHandlerProvider,
            javax.a.a_2<Application> applicationProvider,
            javax.a.a_2<com.jess.arms.a.a.a_2> appManagerProvider,
            javax.a.a_2<d> imageLoaderProvider) {
        return new LoginPresenterFactory(
                modelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                appManagerProvider,
                imageLoaderProvider);
    }
}
