/*
 * Presenter that ties a TreeContract model and view together through BasePresenter and keeps four
 * framework helpers in package-private fields, which the constructor does not set. b() runs the
 * superclass step first and then clears all four fields, setting each to null.
 */
package com.draleto.shihua.mvp.f_workbench.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;
import com.draleto.shihua.mvp.f_workbench.contract.TreeContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SettingTeamInfoPresenter extends BasePresenter<TreeContract.TreeModel, TreeContract.TreeView> {
    RxErrorHandler mErrorHandler;
    Application mApplication;
    ImageLoader mImageLoader;
    AppManager mAppManager;

    public SettingTeamInfoPresenter(TreeContract.TreeModel model, TreeContract.TreeView rootView) {
        super(model, rootView);
    }


    @Override
    public void b() {
        super.b();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
