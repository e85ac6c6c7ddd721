package com.draleto.daemon.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.draleto.daemon.activity.SinglePixelActivity;

import java.lang.ref.WeakReference;

/**
 * 屏幕管理者
 * <p>
 * 1.屏幕开启-销毁1像素Activity<br>
 * 2.屏幕关闭-启动1像素Activity
 *
 * @see com.draleto.daemon.receiver.ScreenReceiverUtil
 */

public class ScreenManager {
  private Context context;
  private static ScreenManager instance;
  private WeakReference<Activity> activityRef;

  private ScreenManager(Context context) {
    this.context = context;
  }

  /**
   * Keeps the first caller's context for the life of the process; later arguments are ignored.
   */
  public static ScreenManager getInstance(Context context) {
    if (instance == null) {
      instance = new ScreenManager(context);
    }
    return instance;
  }

  /**
   * 设置Activity
   */
  public void setActivity(Activity activity) {
    // A weak reference, so a destroyed activity can still be collected.
    activityRef = new WeakReference<>(activity);
  }

  /**
   * 启动1像素Activity
   */
  public void startSinglePixelActivity() {
    Log.d("ScreenManager", "准备启动SinglePixelActivity...");
    Intent intent = new Intent(context, SinglePixelActivity.class);
    // NEW_TASK is required when starting an activity from a non-activity context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * 销毁1像素Activity
   */
  public void finishSinglePixelActivity() {
    Log.d("ScreenManager", "准备结束SinglePixelActivity...");
    // Does nothing if no activity was registered or it has already been collected.
    if (null != activityRef) {
      Activity activity = activityRef.get();
      if (null != activity) {
        activity.finish();
      }
    }
  }
}
