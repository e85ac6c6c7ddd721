/*
 * Phone lookups and verification-code requests, all forwarded to the inherited repository. The two
 * deprecated methods first fetch the terminals linked to a phone or account. Whether that list is
 * empty decides between sending a verification code and reporting an error. The other methods call
 * the repository directly.
 */
package com.draleto.shihua.mvp.f_login.model.remote;

import com.welmerio.domain.Terminal;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.domian.ResponseCallback;

import java.util.List;

/**
 * 注册的model
 */
public class RegisterModel2 extends RepositoryHolder {
    /**
     * 2个作用:
     * 1、确保该手机尚未注册
     * 2、告诉用户手机发送的验证码
     *
     * @param phone    手机号
     * @param callback 回调函数
     */
    @Deprecated
    public void validatePhoneNotRegistered(String phone, ResponseCallback<String> callback) {
        queryTerminals(phone,
                new ResponseCallback<List<Terminal>>() {
                    @Override
                    public void onSuccess(List<Terminal> terminals) {
                        // A non-empty list means the phone already has terminals. This error text
                        // must stay identical to the string
                        // RegisterPresenter.requestVerificationCode compares against, or that view
                        // gets showError instead of showAccountExists.
                        if (!terminals.isEmpty() && callback != null) {
                            callback.onError(new CaseError(-1, "该手机号已经注册"));
                        } else {
                            sendVerificationCode(phone, callback);
                        }
                    }

                    @Override
                    public void onError(CaseError e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                });
    }

    /**
     * 根据手机拉取终端信息
     *
     * @param phone    手机号码
     * @param callback 回调
     */
    public void fetchTerminalsByPhone(String phone, ResponseCallback<List<Terminal>> callback) {
        queryTerminals(phone, callback);
    }


    @Deprecated
    public void checkAccountExists(String account,
                                   final ResponseCallback<String> callback) {
        queryTerminals(account, new ResponseCallback<List<Terminal>>() {
            @Override
            public void onSuccess(List<Terminal> terminals) {
                // The reverse of validatePhoneNotRegistered: the code is sent only when the
                // account already has terminals, and an empty list is reported as an error.
                if (!terminals.isEmpty()) {
                    sendVerificationCode(account, callback);
                } else {
                    if (callback != null) {
                        callback.onError(new CaseError(-1, "该账号不存在，请重新输入"));
                    }
                }
            }

            @Override
            public void onError(CaseError e) {
                // Runs the base onError before forwarding the same error to callback.
                super.onError(e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }


    private void queryTerminals(String phone, ResponseCallback<List<Terminal>> callback) {
        repository.getTerminalsByPhone(phone, callback);
    }

    /**
     * RegisterModel2 itself passes a phone or account here. The repository's result goes straight
     * to callback.
     */
    public void sendVerificationCode(String phoneOrCode, ResponseCallback<String> callback) {
        repository.sendVerificationCode(phoneOrCode, callback);
    }

    public void checkVerificationCode(String phone, String vcode, ResponseCallback<String> callback) {
        repository.checkVerificationCode(phone, vcode, callback);
    }

}
