package com.draleto.shihua.repository;

import com.welmerio.domain.LoginResult;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.model.api.CallbackObserver;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.mvp.f_login.model.remote.RegisterInfoModel.RegisterInfoParams;

import java.util.List;

/**
 * Account and group requests for the models that extend RepositoryHolder. Each call runs through
 * RemoteApi, and its outcome reaches the callback on the main thread.
 */
public class GroupService {

    private static final GroupService INSTANCE = new GroupService();

    private GroupService() {
    }

    public static GroupService getInstance() {
        return INSTANCE;
    }

    private static <T> CallbackObserver<T> observer(ResponseCallback<T> callback) {
        return new CallbackObserver<>(callback);
    }

    public void login(String phone, String password, ResponseCallback<LoginResult> callback) {
        RemoteApi.getInstance().login(phone, password).subscribe(observer(callback));
    }

    public void submitRegisterInfo(RegisterInfoParams params, ResponseCallback<LoginResult> callback) {
        RemoteApi.getInstance().registerUser(params).subscribe(observer(callback));
    }

    public void getTerminalsByPhone(String phone, ResponseCallback<List<Terminal>> callback) {
        RemoteApi.getInstance().queryTerminals(phone).subscribe(observer(callback));
    }

    /**
     * Checks the verification code sent to the phone.
     */
    public void checkVerificationCode(String phone, String vcode, ResponseCallback<String> callback) {
        RemoteApi.getInstance().verifyIdentifyingCode(phone, vcode).subscribe(observer(callback));
    }

    public void sendVerificationCode(String phone, ResponseCallback<String> callback) {
        RemoteApi.getInstance().getIdentifyingCode(phone).subscribe(observer(callback));
    }

    /**
     * setGroupInfo with the new name; the current time is the message id.
     */
    public void updateGroupName(String number, String name, ResponseCallback<String> callback) {
        RemoteApi.getInstance().setGroupInfo(number, String.valueOf(System.currentTimeMillis()), name, null)
                .subscribe(observer(callback));
    }

    /**
     * setGroupInfo with the notice text; a null name leaves the group name unchanged.
     */
    public void updateGroupNotice(String number, String name, String notice, ResponseCallback<String> callback) {
        RemoteApi.getInstance().setGroupInfo(number, String.valueOf(System.currentTimeMillis()), name, notice)
                .subscribe(observer(callback));
    }
}
