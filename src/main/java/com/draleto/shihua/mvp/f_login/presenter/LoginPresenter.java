/*
 * Drives login for the login view. Each call to login builds a fresh LoginModel2 and turns its
 * callback events into view calls: the terminal nickname is reported on success and the CaseError
 * on failure. The injected framework objects are kept in fields, and b() clears them after the
 * base teardown.
 */
package com.draleto.shihua.mvp.f_login.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.welmerio.domain.LoginResult;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_login.contract.LoginContract;
import com.draleto.shihua.mvp.f_login.model.remote.LoginModel2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 登录的Presenter
 */
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View2>{
    private RxErrorHandler rxErrorHandler;
    private AppManager appManager;
    private com.jess.arms.a.a.a_2 appComponent;
    private Application application;

    /**
     * model and rootView go to BasePresenter. The other four arguments only fill fields.
     */
    public LoginPresenter(LoginContract.Model model, LoginContract.View2 rootView
            , RxErrorHandler handler, Application application, com.jess.arms.a.a.a_2 appComponent, AppManager appManager) {
        super(model, rootView);
        this.rxErrorHandler = handler;
        this.application = application;
        this.appComponent = appComponent;
        this.appManager = appManager;
    }

    @Override
    public void b() {
        super.b();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.appComponent = null;
        this.application = null;
    }

    /**
     * 登录操作
     *
     * @param username 用户或者手机号
     * @param password 密码
     * @param silent   是否静默登录
     */
    public void login(final String username, String password, final Boolean silent) {
        LoginModel2 model = new LoginModel2();
        model.login(LoginModel2.LoginParams.of(username, password), new ResponseCallback<LoginResult>() {
            @Override
            public void onStart() {
                // silent is a boxed Boolean, so a null value throws NullPointerException when it
                // is unboxed in the check below.
                super.onStart();
                // Silent mode skips only this start step. Success and error still call mRootView.b().
                if (!silent) {
                    mRootView.c_();
                }
            }

            @Override
            public void onSuccess(LoginResult result) {
                mRootView.b();
                // result.getTerminal() must be non-null here. The nickname it carries is the
                // message shown.
                mRootView.showMessage(result.getTerminal().getNick());
            }

            @Override
            public void onError(CaseError error) {
                // On error the view is shown the error before mRootView.b(). On success the order is
                // reversed.
                super.onError(error);
                mRootView.showError(error);
                mRootView.b();
            }
        });
    }

}
