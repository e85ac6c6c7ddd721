/*
 * Connects the app to the Aliyun cloud push service. init sets up the SDK, registers the device
 * and turns the push channel on, then registers the extra vendor channels. getDeviceId reads from
 * the service once init has run, and getChannelPrefix supplies the fixed part that PushManager
 * joins into its channel name.
 */
package com.draleto.shihua.push.aliyuan;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.draleto.shihua.push.PushProvider;

public class AliyunPushProvider extends PushProvider {

    @Override
    public String getDeviceId() {
        // Before init the service is null, so callers get an empty string.
        if (cloudPushService != null) {
            return cloudPushService.getDeviceId();
        }

        return "";
    }

    @Override
    public void init(Context context) {
        initPush(context);
    }

    /**
     * Resolves to the simple class name, AliyunPushProvider, and is used as the log tag.
     */
    final String tag = getClass().getSimpleName();

    CloudPushService cloudPushService;

    private void initPush(Context context) {
        // The factory is initialised first so that getCloudPushService can hand back the service.
        PushServiceFactory.init(context);
        cloudPushService = PushServiceFactory.getCloudPushService();
        // Registration and turnOnPushChannel report only through these callbacks, which log the
        // result; a failure is not passed back to the caller of init.
        cloudPushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(tag, "init cloudchannel success");
                Log.d(tag, response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d(tag, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        cloudPushService.setLogLevel(2);
        cloudPushService.turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(tag, "turnOnPushChannel success");
                Log.d(tag, response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d(tag, "turnOnPushChannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        Log.d(tag, "getDeviceId: " + cloudPushService.getDeviceId());

        MiPushRegister.register(context, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        HuaWeiRegister.register(context);
    }

    @Override
    public String getChannelPrefix() {
        // A fixed prefix that PushManager puts after wakenable_ to form its channel name.
        return "android_";
    }
}
