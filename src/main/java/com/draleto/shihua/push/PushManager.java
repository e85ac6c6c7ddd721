/*
 * Serves as the app-wide push entry point. init obtains the system notification service and starts
 * the push provider; after that, the device id and channel name come from that provider.
 * handlePushMessage parses incoming JSON and routes it while the app is in the foreground. init
 * must run before cancelNotification, which uses the notification manager that init stores.
 */
package com.draleto.shihua.push;

import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.integration.AppManager;
import com.welmerio.data.impl.LoginSession;
import com.welmerio.domain.PushDomain;
import com.welmerio.phone.SipManager;
import com.draleto.shihua.mvp.f_login.ui.LoginActivity;
import com.draleto.shihua.push.aliyuan.AliyunPushProvider;

public class PushManager {

    private static PushManager instance;

    private PushManager() {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    private PushProvider provider;

    NotificationManager notificationManager;


    public void init(Context context) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        provider = new AliyunPushProvider();
        provider.init(context);
    }

    public String getDeviceId() {
        if (provider != null) {
            return provider.getDeviceId();
        }
        return "";
    }

    public String getWakenableChannel(){
        if (provider != null) {
            // With the provider that init installs, this gives wakenable_android_; before init it
            // is an empty string.
            return "wakenable_" + provider.getChannelPrefix();
        }
        return "";
    }

    /**
     * Set by setNotificationId and used by cancelNotification; it stays 0 until set.
     */
    int notificationId;

    public void setNotificationId(int id){
        notificationId = id;
    }

    public void cancelNotification(){
        notificationManager.cancel(notificationId);
    }

    /**
     * Acts only when ForegroundChecker.check returns true. sip, push_cancel and push_refuse go to
     * SipManager; common logs the user out and opens the login screen on the top activity with the
     * message title and content. Any other type, or an app in the background, is ignored.
     */
    public void handlePushMessage(Context context, String msg) {
        PushDomain domain = JSONObject.parseObject(msg, PushDomain.class);

        String type = domain.getType();
        if (ForegroundChecker.check(context)) {
            if ("sip".equals(type)
                    || "push_cancel".equals(type)
                    || "push_refuse".equals(type)) {
                dispatchDomain(context, domain);
            } else if ("common".equals(type)) {
                LoginSession.getInstance().logout();
                LoginActivity.startLoginActivityWithMessage(
                        AppManager.getAppManager().getTopActivity(), domain.getTitle(), domain.getContent());
            }
        }

    }

    private void dispatchDomain(Context context, PushDomain domain) {
        SipManager.getInstance().handlePush(domain);
    }
}
