package com.draleto.daemon.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Wifi睡眠策略调整
 */

public class WifiSleepHelper {
  /**
   * Set only by the constructor, so only the context from the first getInstance call is kept.
   */
  private static Context context;
  private static WifiSleepHelper instance;

  private WifiSleepHelper(Context context) {
    this.context = context;
  }

  public static WifiSleepHelper getInstance(Context context) {
    if (instance == null) {
      instance = new WifiSleepHelper(context);
    }
    return instance;
  }

  /**
   * 将Wifi休眠策略设为永不休眠
   * @see Settings.System
   */
  public static void adjustWifiSleepPolicy() {
    // 仅在系统版本低于4.2时调整
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // WIFI_SLEEP_POLICY moved to Settings.Global in API 17, hence the version guard. Writing it
      // here needs WRITE_SETTINGS.
      int old = Settings.System.getInt(context.getContentResolver(),
            Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
      System.out.println("---> 修改前的Wifi休眠策略值 WIFI_SLEEP_POLICY=" + old);
      Settings.System.putInt(context.getContentResolver(),
            Settings.System.WIFI_SLEEP_POLICY,
            Settings.System.WIFI_SLEEP_POLICY_NEVER);
      int mWiFiSleepPolicy = Settings.System.getInt(context.getContentResolver(), Settings
          .System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
      System.out.println("---> 修改后的Wifi休眠策略值 WIFI_SLEEP_POLICY=" + mWiFiSleepPolicy);
    }
  }
}
