package com.draleto.daemon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.draleto.daemon.util.NotificationHelper;

/**
 * 守护服务(API21+)
 *
 * Runs in the foreground with the service-channel notification and asks to be restarted when the
 * system kills it, so the process keeps a running service.
 */
public class DaemonService extends Service {
  static final int NOTIFICATION_ID = 10001;

  @Override public void onCreate() {
    super.onCreate();
    Log.i("JobHandlerService", "DaemonService-onCreate");
    // Required within a few seconds of startForegroundService on API 26+.
    startForeground(NOTIFICATION_ID, NotificationHelper.getInstance().buildNotification("正在后台运行"));
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    return START_STICKY;
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onDestroy() {
    Log.i("JobHandlerService", "DaemonService-onDestroy");
    stopForeground(true);
    super.onDestroy();
  }
}
