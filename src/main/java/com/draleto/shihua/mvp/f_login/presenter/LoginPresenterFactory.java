/*
 * Builds LoginPresenter instances for dependency injection from six providers, one per constructor
 * argument. create() and the constructor only store the providers. get() and createPresenter()
 * both go through newInstance, which reads every provider at that moment. The presenter therefore
 * receives whatever each provider returns then, whether new or shared.
 */
package com.draleto.shihua.mvp.f_login.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.draleto.shihua.mvp.f_login.contract.LoginContract;

import dagger.internal.Factory;

import javax.inject.Provider;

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
    // The six provider fields are final and set once in the constructor. Their order matches
    // LoginPresenter's parameters: model, view, error handler, application, app component, app
    // manager.
    private final Provider<LoginContract.Model> modelProvider;

    private final Provider<LoginContract.View2> viewProvider;

    private final Provider<RxErrorHandler> rxErrorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.a.a.a_2> appComponentProvider;

    private final Provider<AppManager> appManagerProvider;

    // No provider is checked for null here. A null provider fails only when newInstance calls
    // get() on it.
    public LoginPresenterFactory(
            Provider<LoginContract.Model> modelProvider,
            Provider<LoginContract.View2> viewProvider,
            Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<com.jess.arms.a.a.a_2> appComponentProvider,
            Provider<AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appComponentProvider = appComponentProvider;
        this.appManagerProvider = appManagerProvider;
    }

    // Returns Object because the class implements the raw Factory type. The value is always a
    // LoginPresenter, so callers wanting the typed result can use createPresenter.
    @Override
    public Object get() {
        return createPresenter();
    }

    // Each call yields a new presenter. Two calls give two presenters even if the providers return
    // the same view.
    public LoginPresenter createPresenter() {
        return newInstance(
                modelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                appComponentProvider,
                appManagerProvider);
    }

    // Calls get() on each provider once, in constructor-argument order, and passes the results
    // straight to LoginPresenter. The view provider comes second, after the model.
    public static LoginPresenter newInstance(
            Provider<LoginContract.Model> modelProvider,
            Provider<LoginContract.View2> viewProvider,
            Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<com.jess.arms.a.a.a_2> appComponentProvider,
            Provider<AppManager> appManagerProvider) {
        // If any provider's get() throws, the providers after it are not read and no presenter is
        // built.
        return new LoginPresenter(
                modelProvider.get(),
                viewProvider.get(),
                rxErrorHandlerProvider.get(),
                applicationProvider.get(),
                appComponentProvider.get(),
                appManagerProvider.get());
    }

    // Unlike newInstance, this only keeps the providers. Nothing is read from them until get() or
    // createPresenter is called.
    public static LoginPresenterFactory create(
            Provider<LoginContract.Model> modelProvider,
            Provider<LoginContract.View2> viewProvider,
            Provider<RxErrorHandler> rxErrorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<com.jess.arms.a.a.a_2> appComponentProvider,
            Provider<AppManager> appManagerProvider) {
        return new LoginPresenterFactory(
                modelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                appComponentProvider,
                appManagerProvider);
    }
}
