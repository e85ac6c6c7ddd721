/*
 * Holds a TestContract model and View2 through BasePresenter and keeps four injected helpers that
 * no shown method reads. The constructor forwards the model and view and stores the helpers. b()
 * invokes the base b() first and then sets every helper field to null, so the presenter must not
 * touch them afterwards.
 */
package com.draleto.shihua.mvp.f_common.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.draleto.shihua.mvp.f_common.contract.TestContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class TestPresenter extends BasePresenter<TestContract.Model, TestContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public TestPresenter(TestContract.Model model, TestContract.View2 rootView, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }


    // Releases the injected dependencies
    @Override
    public void b() {
        super.b();
        // The base b() has already returned before these references are dropped.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
