package com.draleto.daemon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * 屏幕开启和关闭广播监听者
 *
 * Registers one receiver for screen on, screen off and user present, and passes each broadcast on
 * to the listener given to startScreenReceiverListener.
 */
public class ScreenReceiverUtil {
  private Context context;
  private ScreenStateListener listener;
  private ScreenBroadcastReceiver receiver;

  public ScreenReceiverUtil(Context context) {
    this.context = context;
  }

  /** 注册屏幕状态广播 */
  public void startScreenReceiverListener(ScreenStateListener listener) {
    this.listener = listener;
    if (receiver != null) {
      return;
    }
    receiver = new ScreenBroadcastReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    filter.addAction(Intent.ACTION_USER_PRESENT);
    context.registerReceiver(receiver, filter);
  }

  /** 注销屏幕状态广播 */
  public void stopScreenReceiverListener() {
    if (receiver != null) {
      context.unregisterReceiver(receiver);
      receiver = null;
    }
    listener = null;
  }

  private class ScreenBroadcastReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      Log.d("ScreenReceiverUtil", "ScreenReceiver-->监听到系统广播：" + action);
      if (listener == null || action == null) {
        return;
      }
      if (Intent.ACTION_SCREEN_ON.equals(action)) {
        listener.onScreenOn();
      } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
        listener.onScreenOff();
      } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
        listener.onUserPresent();
      }
    }
  }

  /** 屏幕状态回调 */
  public interface ScreenStateListener {
    void onScreenOn();

    void onScreenOff();

    void onUserPresent();
  }
}
