package com.draleto.shihua.service;

import com.welmerio.domain.LoginResult;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.model.api.CallbackObserver;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;

/**
 * Login and group removal, with the outcome delivered to a ResponseCallback on the main thread.
 */
public class GroupService {

    private static final GroupService INSTANCE = new GroupService();

    private GroupService() {
    }

    public static GroupService getInstance() {
        return INSTANCE;
    }

    /**
     * quitGroup for the group number, with msgId as the message id. The result code is 0 on
     * success.
     */
    public void quitGroup(String groupId, String msgId, ResponseCallback<Integer> callback) {
        RemoteApi.getInstance().quitGroup(groupId, msgId).subscribe(new CallbackObserver<>(callback));
    }

    public void login(ResponseCallback<LoginResult> callback, String username, String password) {
        RemoteApi.getInstance().login(username, password)
                .doOnNext(result -> com.welmerio.data.impl.LoginSession.getInstance().onLogin(result))
                .subscribe(new CallbackObserver<>(callback));
    }
}
