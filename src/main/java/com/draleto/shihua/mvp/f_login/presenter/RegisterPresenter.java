/*
 * Runs the two steps of phone registration for the register view. requestVerificationCode checks
 * that the phone has no terminals and, if so, has a code sent. register then checks the code the
 * user typed. Both create a fresh RegisterModel2 and translate its callback events into view
 * calls. The injected framework objects are only stored, and b() clears them.
 */
package com.draleto.shihua.mvp.f_login.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_login.contract.RegisterContract;
import com.draleto.shihua.mvp.f_login.model.remote.RegisterModel2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 注册的Presenter
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.Model, RegisterContract.View2>{
    private RxErrorHandler rxErrorHandler;
    private AppManager appManager;
    private com.jess.arms.a.a.a_2 appComponent;
    private Application application;

    /**
     * model and rootView go to BasePresenter. The other four arguments only fill fields.
     */
    public RegisterPresenter(RegisterContract.Model model, RegisterContract.View2 rootView
            , RxErrorHandler handler, Application application, com.jess.arms.a.a.a_2 appComponent, AppManager appManager) {
        super(model, rootView);
        this.rxErrorHandler = handler;
        this.application = application;
        this.appComponent = appComponent;
        this.appManager = appManager;
    }

    /**
     * Runs the base teardown first, then drops the four stored references.
     */
    @Override
    public void b() {
        super.b();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.appComponent = null;
        this.application = null;
    }

    /**
     * 注册的逻辑:
     * 先根据输入的手机号去从后台获得 Terminal 列表，若未曾注册，则返回为空，此时发送验证码；
     * 否则提示该手机号已经注册
     *
     * @param phone    手机
     */
    public void requestVerificationCode(String phone) {

        RegisterModel2 model = new RegisterModel2();
        model.validatePhoneNotRegistered(phone,
                new ResponseCallback<String>() {
                    @Override
                    public void onStart() {
                        // onStart is overridden without calling super, so any base start behavior
                        // is skipped and the view shows its checking state instead.
                        mRootView.showCheckingPhone();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // 该手机号可用，提示用户输入验证码
                        mRootView.onPhoneAvailable();
                    }

                    // Errors are split by their description text. The equality test relies on
                    // RegisterModel2 using this exact text for an already-registered phone. Any
                    // other description, including repository failures, goes to showError.
                    @Override
                    public void onError(CaseError e) {
                        // 若该手机号已经注册
                        if ("该手机号已经注册".equals(e.getDescription())) {
                            mRootView.showAccountExists(e.getDescription());
                        } else {
                            mRootView.showError(e.getDescription());
                        }

                    }
                });
    }


    /**
     * 提交注册
     *
     * @param phone 手机号
     * @param vcode 验证码
     */
    public void register(String phone, String vcode) {
        // Both outcomes call mRootView.b() before reporting. The CaseError itself is not passed to the
        // view, which only learns that registration failed.
        RegisterModel2 model = new RegisterModel2();
        // Only the verification code is checked here. A passing check is what the view is told as
        // registration success.
        model.checkVerificationCode(phone, vcode, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                mRootView.c_();
            }

            @Override
            public void onSuccess(String s) {
                mRootView.b();
                mRootView.onRegisterSuccess();
            }

            @Override
            public void onError(CaseError e) {
                mRootView.b();
                mRootView.onRegisterFailure();
            }
        });
    }
}
