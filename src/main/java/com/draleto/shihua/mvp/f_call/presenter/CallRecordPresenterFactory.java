package com.draleto.shihua.mvp.f_call.presenter;

import android.app.Application;

import com.jess.arms.b.d;
import com.jess.arms.http.imageloader.c_2;
import com.draleto.shihua.mvp.f_call.contract.CallRecordContract;

import dagger.internal.Factory;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>This class is used to provide creation of objects of type {@link CallRecordPresenter}.
 */
public final class CallRecordPresenterFactory implements Factory {
    /**
     * One provider per CallRecordPresenter constructor argument, in the order newInstance passes
     * them.
     */
    private final javax.a.a_2<CallRecordContract.CallRecordContractModel> model;
    private final javax.a.a_2<CallRecordContract.CallRecordContractView> view;
    private final javax.a.a_2<RxErrorHandler> errorHandler;
    private final javax.a.a_2<Application> application;
    private final javax.a.a_2<c_2> imageLoader;
    private final javax.a.a_2<d> appManager;

    public CallRecordPresenterFactory(
            javax.a.a_2<CallRecordContract.CallRecordContractModel> model,
            javax.a.a_2<CallRecordContract.CallRecordContractView> view,
            javax.a.a_2<RxErrorHandler> errorHandler,
            javax.a.a_2<Application> application,
            javax.a.a_2<c_2> imageLoader,
            javax.a.a_2<d> appManager) {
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
     * Equivalent to the constructor.
     */
    public static CallRecordPresenterFactory create(
            javax.a.a_2<CallRecordContract.CallRecordContractModel> model,
            javax.a.a_2<CallRecordContract.CallRecordContractView> view,
            javax.a.a_2<RxErrorHandler> errorHandler,
            javax.a.a_2<Application> application,
            javax.a.a_2<c_2> imageLoader,
            javax.a.a_2<d> appManager) {
        return new CallRecordPresenterFactory(model, view, errorHandler, application, imageLoader, appManager);
    }

    public static CallRecordPresenter newInstance(
            javax.a.a_2<CallRecordContract.CallRecordContractModel> model,
            javax.a.a_2<CallRecordContract.CallRecordContractView> view,
            javax.a.a_2<RxErrorHandler> errorHandler,
            javax.a.a_2<Application> application,
            javax.a.a_2<c_2> imageLoader,
            javax.a.a_2<d> appManager){
        // Each provider is read once per presenter, in argument order: model, view, errorHandler,
        // application, imageLoader, appManager.
        return new CallRecordPresenter(model.b(),view.b(),errorHandler.b(),application.b(),imageLoader.b(),appManager.b());
    }
}
