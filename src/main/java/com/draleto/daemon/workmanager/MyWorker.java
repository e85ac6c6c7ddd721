package com.draleto.daemon.workmanager;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

/**
 * 周期性保活作业(API26+)
 *
 * Enqueued as a periodic job on the framework JobScheduler: every run wakes the app process. The
 * job stays scheduled until cancelWork removes it.
 */
public class MyWorker extends JobService {
  private static final String TAG = "MyWorker";
  private static final int JOB_ID = 10020;
  /** 最小周期15分钟 */
  private static final long INTERVAL = 15 * 60 * 1000L;

  /** 启动周期作业; an already scheduled one is kept */
  public static void enqueueWork() {
    Context context = Utils.getApp().getApplicationContext();
    JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    if (scheduler == null || scheduler.getPendingJob(JOB_ID) != null) {
      return;
    }
    JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, MyWorker.class))
        .setPeriodic(INTERVAL)
        .build();
    Log.i(TAG, "enqueueWork result = " + scheduler.schedule(job));
  }

  /** 取消周期作业 */
  public static void cancelWork() {
    Context context = Utils.getApp().getApplicationContext();
    JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    if (scheduler != null) {
      scheduler.cancel(JOB_ID);
      Log.i(TAG, "cancelWork");
    }
  }

  @Override public boolean onStartJob(JobParameters params) {
    Log.i(TAG, "doWork: 保活作业执行");
    return false;
  }

  @Override public boolean onStopJob(JobParameters params) {
    return true;
  }
}
