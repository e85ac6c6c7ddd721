/*
 * Model for the friend-adding contract. It sends four lookup values to ShihuaApi through the
 * Retrofit service obtained from the repository manager and returns the response as an Observable
 * of BaseJson wrapping a Terminal.
 */
package com.draleto.shihua.mvp.f_contact.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_contact.contract.ContactContract;

import io.reactivex.Observable;

public class AppendFriendModel extends BaseModel implements ContactContract.ContactModel {
    Gson gson;
    Application application;

    public AppendFriendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Calls the base class's a() first, then drops the references to gson and application.
     */
    @Override
    public void a() {
        super.a();
        this.gson = null;
        this.application = null;
    }

    /**
     * Returns the Observable without subscribing. With Retrofit's RxJava adapter, the request is
     * sent only when a subscriber attaches.
     */
    @Override
    public Observable<BaseJson<Terminal>> queryTerminal(String name, String vcardNick, String phone, String number95) {
        Observable<BaseJson<Terminal>> result = mRepositoryManager.obtainRetrofitService(ShihuaApi.class)
                .recommendProduct(ApiParams.buildCaptchaResetParams(name, vcardNick, phone, number95));
        return result;
    }

}
