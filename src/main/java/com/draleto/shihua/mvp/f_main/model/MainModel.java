/*
 * Model for the main screen: checkVersion gathers the terminal identity, push identifiers, app
 * version, channel, device model and ANDROID_ID into request parameters and returns the signin
 * call from the Retrofit ApiService. The injected Gson and Application are kept until a() sets
 * them to null.
 */
package com.draleto.shihua.mvp.f_main.model;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.app.GlobalConfiguration;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.service.ApiService;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_main.contract.MainContract;
import com.draleto.shihua.push.PushManager;
import com.draleto.shihua.utils.ShareUtils;

import io.reactivex.Observable;

import java.util.Map;

public class MainModel extends BaseModel implements MainContract.Model {
    private Gson gson;
    private Application application;

    public MainModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    /**
     * Calls the parent's a() first, then drops the references to the injected Gson and
     * Application.
     */
    @Override
    public void a() {
        super.a();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseJson<String>> checkVersion() {
        // Without a terminal the tag stays empty and the uid stays 0 in the request parameters.
        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
        String bTag = "";
        int bName = 0;
        if (terminal != null) {
            bTag = terminal.getNick();
            bName = terminal.getUid();
        }
        String pushToken = PushManager.getInstance().getWakenableChannel();

        String version = "1.0.2";

        String platform = "_" + com.blankj.utilcode.util.DeviceUtils.getManufacturer() + "_" + com.blankj.utilcode.util.DeviceUtils.getModel() + "_OS_"
                + com.blankj.utilcode.util.DeviceUtils.getSDKVersionName();

        String chanel = "_channel_" + ShareUtils.getChannelName();
        // With push channel P, channel name c, manufacturer M, model N and SDK name 9 this yields
        // P_app_1.0.2_channel_c_M_N_OS_9.
        String ver = pushToken + "_app_" + version + chanel + platform;

        String deviceToken = PushManager.getInstance().getDeviceId();
        // Reads ANDROID_ID through the static GlobalConfiguration.application, not through the
        // injected application field.
        String uuid = Settings.Secure.getString(GlobalConfiguration.application.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // 没有推送设备标识时不上报版本信息
        final Map<String, Object> map = ApiParams.buildVerifyParams(
                bName, bTag, deviceToken, TextUtils.isEmpty(deviceToken) ? "" : ver, uuid);

        // Returns the signin observable without choosing threads; the caller decides where it
        // subscribes and observes.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).signin(map);
    }
}
