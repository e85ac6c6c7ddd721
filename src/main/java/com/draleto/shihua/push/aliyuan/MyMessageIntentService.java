package com.draleto.shihua.push.aliyuan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.draleto.shihua.push.PushManager;

import java.util.Map;

/**
 * Receives Aliyun push SDK callbacks. Pass-through messages go on to PushManager; the other
 * overrides only log under the tag MyMessageIntentService.
 */
public class MyMessageIntentService extends AliyunMessageIntentService {

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> map) {
        Log.i("MyMessageIntentService", "收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    /**
     * Pass-through messages arrive here on the service's worker thread; their content goes on to
     * PushManager.handlePushMessage on the main thread, since it may open the login screen.
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i("MyMessageIntentService", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> PushManager.getInstance().handlePushMessage(app, cPushMessage.getContent()));
    }

    @Override
    protected void onNotificationOpened(Context context, String s, String s1, String s2) {
        Log.i("MyMessageIntentService", "onNotificationOpened ：  : " + s + " : " + s1 + " : " + s2);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
        Log.i("MyMessageIntentService", "onNotificationClickedWithNoAction ：  : " + s + " : " + s1 + " : " + s2);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.i("MyMessageIntentService", "onNotificationRemoved ： " + messageId);
    }

    /**
     * Logs every argument, including the extras map, on one line.
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String s, String s1, Map<String, String> map, int i, String s2, String s3) {
        Log.i("MyMessageIntentService", "onNotificationReceivedInApp ：  : " + s + " : " + s1 + "  " + map +" : " + i +" : " + s2 +" : " + s3);
    }
}
