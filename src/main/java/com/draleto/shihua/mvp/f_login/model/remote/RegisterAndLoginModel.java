package com.draleto.shihua.mvp.f_login.model.remote;

import com.welmerio.domain.LoginResult;
import com.draleto.shihua.mvp.f_common.model.api.CallbackObserver;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.domian.ResponseCallback;

public class RegisterAndLoginModel extends RepositoryHolder {
    /**
     * vcode comes first here, unlike checkVerificationCode(phone, vcode). Login runs only after
     * the code check succeeds, and a code check error goes straight to callback, which must be
     * non-null.
     */
    public void checkCodeAndLogin(final String vcode,
                                 final String phone,
                                 final String password,
                                 final ResponseCallback<LoginResult> callback) {
        RegisterModel2 model = new RegisterModel2();
        model.checkVerificationCode(phone, vcode, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // 则该验证码是正确的
                repository.login(phone, password, callback);
            }

            @Override
            public void onError(CaseError e) {
                callback.onError(e);
            }
        });
    }


    /**
     * Plain login, with no code check.
     */
    public void login(String username, String password,
                      ResponseCallback<LoginResult> callback) {
        com.draleto.shihua.service.GroupService.getInstance().login(callback, username, password);
    }

    /**
     * SetLoginNewPwd: stores the new password (MD5 hex) of the phone verified by captcha.
     */
    public void resetPassword(String phone, String password, ResponseCallback<LoginResult> callback) {
        RemoteApi.getInstance().setLoginNewPwd(phone, password).subscribe(new CallbackObserver<>(callback));
    }

}
