package com.draleto.daemon.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.draleto.daemon.util.NotificationHelper;

/**
 * 作业处理服务(API21+)
 *
 * Runs the periodic job scheduled by JobScheduleService: each run starts DaemonService again if it
 * is no longer running. Started directly it stays in the foreground until stopped.
 */
public class JobHandlerService extends JobService {
  private static final String TAG = "JobHandlerService";
  private static final int NOTIFICATION_ID = 10003;

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForeground(NOTIFICATION_ID, NotificationHelper.getInstance().buildNotification("正在后台运行"));
    }
    return START_STICKY;
  }

  @Override public boolean onStartJob(JobParameters params) {
    Log.i(TAG, "onStartJob " + params.getJobId());
    if (!GuardService.isServiceRunning(this, DaemonService.class)) {
      Intent intent = new Intent(this, DaemonService.class);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        startForegroundService(intent);
      } else {
        startService(intent);
      }
    }
    // 工作已在此完成
    return false;
  }

  @Override public boolean onStopJob(JobParameters params) {
    Log.i(TAG, "onStopJob " + params.getJobId());
    // 重新调度
    return true;
  }

  @Override public void onDestroy() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      stopForeground(true);
    }
    super.onDestroy();
  }
}
