/*
 * Starts a login only when a server address has been stored, then hands the username and password
 * to GroupService together with the caller's callback. LoginParams carries the two credentials
 * into login.
 */
package com.draleto.shihua.mvp.f_login.model.remote;

import com.welmerio.domain.LoginResult;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_workbench.data.ServiceAddressStore;
import com.draleto.shihua.service.GroupService;

/**
 * 登录model
 */
public class LoginModel2 extends RepositoryHolder {
    public void login(final LoginParams params,
                      final ResponseCallback<LoginResult> callback) {
        String host = ServiceAddressStore.getInstance().getAddress();
        // A null or empty address fails at once with code -999 and returns, so GroupService is
        // never reached and this path sends no onStart.
        if (host == null || host.isEmpty()) {
            callback.onError(new CaseError(-999, "请输入正确的服务器地址!"));
            return;
        }

        GroupService.getInstance().login(callback, params.username, params.password);
    }


    public static final class LoginParams {
        private final String username;
        private final String password;

        /**
         * Private, so instances come only from of().
         */
        private LoginParams(String username, String password) {
            this.username = username;
            this.password = password;
        }

        public static LoginParams of(String username, String password) {
            return new LoginParams(username, password);
        }
    }
}
