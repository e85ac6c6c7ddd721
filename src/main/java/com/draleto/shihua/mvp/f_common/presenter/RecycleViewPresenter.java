/*
 * Keeps a model and a RecycleViewContract.View2 through BasePresenter, plus four injected helpers
 * that no shown method reads. The constructor hands the model and view to the base class and
 * stores the other four. b() runs the base version first and then drops the four references, so
 * nothing in this presenter may use them after b() has run.
 */
package com.draleto.shihua.mvp.f_common.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.draleto.shihua.mvp.f_common.contract.RecycleViewContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class RecycleViewPresenter extends BasePresenter<RecycleViewContract.Model, RecycleViewContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public RecycleViewPresenter(RecycleViewContract.Model model, RecycleViewContract.View2 rootView, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager) {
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
        // The base call on the line above runs before these fields are cleared, so any base logic
        // still sees them set.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
