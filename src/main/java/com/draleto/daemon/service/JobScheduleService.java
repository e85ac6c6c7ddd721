package com.draleto.daemon.service;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.draleto.daemon.util.NotificationHelper;

/**
 * 作业调度服务(API21+)
 *
 * Schedules the periodic job that JobHandlerService runs, and cancels it when stopped.
 */
public class JobScheduleService extends Service {
  static final int JOB_ID = 10010;
  private static final int NOTIFICATION_ID = 10002;
  /** 作业周期 */
  private static final long JOB_INTERVAL = 15 * 60 * 1000L;

  @Override public void onCreate() {
    super.onCreate();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForeground(NOTIFICATION_ID, NotificationHelper.getInstance().buildNotification("正在后台运行"));
    }
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
    if (scheduler != null) {
      JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(this, JobHandlerService.class))
          .setPeriodic(JOB_INTERVAL)
          .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
          .build();
      int result = scheduler.schedule(job);
      Log.i("JobHandlerService", "JobScheduleService schedule result = " + result);
    }
    return START_STICKY;
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onDestroy() {
    JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
    if (scheduler != null) {
      scheduler.cancel(JOB_ID);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      stopForeground(true);
    }
    super.onDestroy();
  }
}
