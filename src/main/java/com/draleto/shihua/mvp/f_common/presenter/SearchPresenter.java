/*
 * Keeps a SearchContract model and View2 through BasePresenter and stores four injected helpers
 * that no shown method reads. The constructor passes the model and view up and keeps the rest. b()
 * calls the base b() first and then clears all four helper references, so later code here must not
 * use them.
 */
package com.draleto.shihua.mvp.f_common.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.draleto.shihua.mvp.f_common.contract.SearchContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SearchPresenter extends BasePresenter<SearchContract.Model, SearchContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public SearchPresenter(SearchContract.Model model, SearchContract.View2 rootView, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager) {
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
        // These fields are cleared only after the base call above has returned.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
