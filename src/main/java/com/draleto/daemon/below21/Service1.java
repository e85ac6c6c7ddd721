package com.draleto.daemon.below21;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.draleto.daemon.util.NotificationHelper;

/**
 * 保活服务(API20及以下, 以及部分机型)
 *
 * A foreground service that asks the system to restart it whenever it is killed.
 */
public class Service1 extends Service {
  private static final int NOTIFICATION_ID = 10004;

  @Override public void onCreate() {
    super.onCreate();
    Log.i("JobHandlerService", "Service1-onCreate");
    startForeground(NOTIFICATION_ID, NotificationHelper.getInstance().buildNotification("正在后台运行"));
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    return START_STICKY;
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onDestroy() {
    Log.i("JobHandlerService", "Service1-onDestroy");
    stopForeground(true);
    super.onDestroy();
  }
}
