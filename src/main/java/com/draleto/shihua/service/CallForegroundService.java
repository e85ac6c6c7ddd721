/*
 * Starts itself in the foreground at creation, showing an ongoing notification while a call is
 * active. It logs creation and destruction and does not allow binding.
 */
package com.draleto.shihua.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import logger.core.Analytics;

import com.draleto.shihua.R;

public class CallForegroundService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();

        // On Android 8 and later, a notification channel with this id must already exist for the
        // notification to be shown.
        Notification notification1 = new NotificationCompat.Builder(this,"sipChannel")
                .setSmallIcon(R.mipmap.ic_app)
                .setContentTitle(getText(R.string.app_name) + "  提示")
                .setContentText("正处于通话状态")
                .setAutoCancel(false)
                .setPriority(4)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .build();
        // Id 101 identifies this notification, and the same id is needed to update it later.
        startForeground(101, notification1);

        Analytics.tag("CallForegroundService").d("onCreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        Analytics.tag("CallForegroundService").d("onDestroy");
    }
}
