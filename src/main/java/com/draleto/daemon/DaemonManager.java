package com.draleto.daemon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.draleto.daemon.below21.Service1;
import com.draleto.daemon.receiver.ScreenReceiverUtil;
import com.draleto.daemon.service.DaemonService;
import com.draleto.daemon.service.JobHandlerService;
import com.draleto.daemon.service.JobScheduleService;
import com.draleto.daemon.service.LocalService;
import com.draleto.daemon.service.RemoteService;
import com.draleto.daemon.util.NotificationHelper;
import com.draleto.daemon.util.ScreenManager;
import com.draleto.daemon.util.WifiSleepHelper;
import com.draleto.daemon.workmanager.MyWorker;

/**
 * 保活管理者
 *
 * Using: DaemonManager.getInstance().initialize(@NonNull Context context,
 *                 @NonNull Class<? extends Activity> activityClass)
 *        DaemonManager.getInstance().startDaemons() or stopDaemons();
 *
 */
public class DaemonManager {

  /**
   * Set by initialize and never reset to false here, so it does not show whether the daemons are
   * running.
   */
  public static boolean initialized = false; // 标记是否初始化

  /**
   * Overwritten with the real package name by initialize; this literal only applies until then.
   */
  public static String packageName = "com.draleto.shihua"; // APP包名

  /**
   * Eagerly created single instance, so the state set by initialize is shared by every caller.
   */
  private static final DaemonManager instance = new DaemonManager();
  private ScreenManager screenManager; // 1像素管理者
  private ScreenReceiverUtil screenReceiver; // 屏幕开启和关闭广播监听者
  private Context context; // 上下文
  private Class<? extends Activity> activityClass; // 目标Activity
  private String model; // 当前设备型号

  private DaemonManager() {}

  public static DaemonManager getInstance() {
    return instance;
  }

  /**
   * 初始化
   * @param context 上下文
   * @param activityClass 目标Activity
   */
  public DaemonManager initialize(@NonNull Context context,
      @NonNull Class<? extends Activity> activityClass) {
    // initialize must run before startDaemons or stopDaemons, since every intent and receiver uses
    // this context.
    this.context = context;
    this.activityClass = activityClass;
    packageName = context.getPackageName();
    initialized = true;
    // Compared verbatim with fixed model strings below, so a different case or suffix will not
    // match.
    model = Build.MODEL;
    Log.i("JobHandlerService", "model = " + model);
    // 初始化通知助手
    NotificationHelper.getInstance().initialize(context);
    return instance;
  }

  /** 启动保活服务 */
  public void startDaemons() {
    // Only API 17 to 25 are listed. Below 17 nothing starts, and from 26 on only the WorkManager
    // call after the switch runs.
    switch (Build.VERSION.SDK_INT) {
      case Build.VERSION_CODES.JELLY_BEAN_MR1:// android 4.2
      case Build.VERSION_CODES.JELLY_BEAN_MR2:// android 4.3
      case Build.VERSION_CODES.KITKAT://        android 4.4
      case Build.VERSION_CODES.KITKAT_WATCH:// android 4.4W
        // 启动双进程服务
        startKeepAliveService();
        startLocalServices();
        break;
      case Build.VERSION_CODES.LOLLIPOP://        android 5.0
        //注册广播
        registerScreenReceiver();
        // 启动作业服务
        startJobServices();
        // 启动守护服务
        startDaemonService();
        break;
      case Build.VERSION_CODES.LOLLIPOP_MR1:// android 5.1
        //注册广播
        registerScreenReceiver();
        // 启动作业服务
        startJobServices();
        // 启动守护服务
        startDaemonService();
        break;
      case Build.VERSION_CODES.M: // android 6.0
        // On the two listed models the Service1 keep-alive also runs on API 23, on top of the
        // common API 21+ steps.
        if ("vivo Y55".equals(model) || "OPPO A57".equals(model)) {
          startKeepAliveService();
          Log.i("JobHandlerService", "当前机型为vivo Y55 || OPPO A57");
        }
        // 注册广播
        registerScreenReceiver();
        // 启动作业服务
        startJobServices();
        // 启动守护服务
        startDaemonService();
        // 调整Wifi休眠策略
        WifiSleepHelper.getInstance(context);
        // getInstance has to run first because it stores the context this static method reads. The
        // method only changes anything below API 17.
        WifiSleepHelper.adjustWifiSleepPolicy();
        break;
      case Build.VERSION_CODES.N: // android 7.0
      case Build.VERSION_CODES.N_MR1://android 7.1
        // 注册广播
        registerScreenReceiver();
        // 启动作业服务
        startJobServices();
        // 启动守护服务
        startDaemonService();
        break;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // 启动WorkManager
      MyWorker.enqueueWork();
    }
  }

  /**
   * Mirrors startDaemons branch for branch. On API 21-25 it needs an earlier startDaemons, because
   * screenReceiver is only assigned in registerScreenReceiver.
   */
  public void stopDaemons() {
    switch (Build.VERSION.SDK_INT) {
      case Build.VERSION_CODES.JELLY_BEAN_MR1:// android 4.2
      case Build.VERSION_CODES.JELLY_BEAN_MR2:// android 4.3
      case Build.VERSION_CODES.KITKAT://        android 4.4
      case Build.VERSION_CODES.KITKAT_WATCH:// android 4.4W
        // 停止双进程服务
        stopKeepAliveService();
        stopLocalServices();
        break;
      case Build.VERSION_CODES.LOLLIPOP://        android 5.0
        // 注销广播
        unregisterScreenReceiver();
        // 停止作业服务
        stopJobServices();
        // 停止守护服务
        stopDaemonService();
        break;
      case Build.VERSION_CODES.LOLLIPOP_MR1:// android 5.1
        // 注销广播
        unregisterScreenReceiver();
        // 停止作业服务
        stopJobServices();
        // 停止守护服务
        stopDaemonService();
        break;
      case Build.VERSION_CODES.M: // android 6.0
        if ("vivo Y55".equals(model) || "OPPO A57".equals(model)) {
          stopKeepAliveService();
          Log.i("JobHandlerService", "当前机型为vivo Y55 || OPPO A57");
        }
        // 注销广播
        unregisterScreenReceiver();
        // 停止作业服务
        stopJobServices();
        // 停止守护服务
        stopDaemonService();
        break;
      case Build.VERSION_CODES.N: // android 7.0
      case Build.VERSION_CODES.N_MR1://android 7.1
        // 注销广播
        unregisterScreenReceiver();
        // 停止作业服务
        stopJobServices();
        // 停止守护服务
        stopDaemonService();
        break;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // 停止WorkManager
      MyWorker.cancelWork();
    }
  }

  /** 启动双进程服务 */
  private void startLocalServices() {
    // Starts both services together; stopLocalServices stops the same pair.
    Intent localIntent = new Intent(context, LocalService.class);
    Intent guardIntent = new Intent(context, RemoteService.class);
    context.startService(localIntent);
    context.startService(guardIntent);
  }

  /** 停止双进程服务 */
  private void stopLocalServices() {
    Intent localIntent = new Intent(context, LocalService.class);
    Intent guardIntent = new Intent(context, RemoteService.class);
    context.stopService(localIntent);
    context.stopService(guardIntent);
  }

  /** 启动作业相关服务(API21+) */
  private void startJobServices() {
    // A service started with startForegroundService must call startForeground within a few
    // seconds, a platform rule for API 26+.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Intent jobIntent = new Intent(context, JobHandlerService.class);
      Intent jobScheduleIntent = new Intent(context, JobScheduleService.class);
      context.startForegroundService(jobIntent);
      context.startForegroundService(jobScheduleIntent);
    } else {
      Intent jobIntent = new Intent(context, JobHandlerService.class);
      Intent jobScheduleIntent = new Intent(context, JobScheduleService.class);
      context.startService(jobIntent);
      context.startService(jobScheduleIntent);
    }
  }

  /** 停止作业相关服务(API21+) */
  private void stopJobServices() {
    Intent jobIntent = new Intent(context, JobHandlerService.class);
    Intent jobScheduleIntent = new Intent(context, JobScheduleService.class);
    context.stopService(jobIntent);
    context.stopService(jobScheduleIntent);
  }

  /** 启动守护服务 */
  private void startDaemonService() {
    // 小米5X和SM-N9500上不启动守护服务
    if (!"MI 5X".equals(model) && !"SM-N9500".equals(model)) {
      // The same foreground-start rule applies to DaemonService on API 26+.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Intent daemonIntent = new Intent(context, DaemonService.class);
        context.startForegroundService(daemonIntent);
      } else {
        Intent daemonIntent = new Intent(context, DaemonService.class);
        context.startService(daemonIntent);
      }
    }
  }

  /** 关闭守护服务 */
  private void stopDaemonService() {
    Intent daemonIntent = new Intent(context, DaemonService.class);
    context.stopService(daemonIntent);
  }

  /** 启动Service1(API20及以下) */
  private void startKeepAliveService() {
    Intent guardIntent = new Intent(context, Service1.class);
    context.startService(guardIntent);
  }

  /** 停止Service1 */
  private void stopKeepAliveService() {
    Intent guardIntent = new Intent(context, Service1.class);
    context.stopService(guardIntent);
  }

  /**
   * screenManager is set before the listener is registered, so callbacks never see it null. Each
   * call makes a new ScreenReceiverUtil after stopping any one still registered.
   */
  private void registerScreenReceiver() {
    // 初始化1像素Activity管理者
    screenManager = ScreenManager.getInstance(context);
    // 初始化屏幕变化广播监听者
    if (screenReceiver != null) {
      screenReceiver.stopScreenReceiverListener();
    }
    screenReceiver = new ScreenReceiverUtil(context);
    // 注册广播
    screenReceiver.startScreenReceiverListener(screenListener);
  }

  private void unregisterScreenReceiver() {
    // 注销广播
    screenReceiver.stopScreenReceiverListener();
    screenReceiver = null;
  }

  /**
   * 屏幕变化监听
   */
  private ScreenReceiverUtil.ScreenStateListener screenListener =
      new ScreenReceiverUtil.ScreenStateListener() {
        @Override
        public void onScreenOn() {
          // 屏幕开启,关闭1像素Activity
          screenManager.finishSinglePixelActivity();
        }

        // Screen off starts SinglePixelActivity. Screen on finishes whichever instance last
        // registered itself with ScreenManager.
        @Override
        public void onScreenOff() {
          // 屏幕关闭,启动1像素Activity
          screenManager.startSinglePixelActivity();
        }

        @Override
        public void onUserPresent() {
          // 用户解锁时不做处理
        }
      };
}
