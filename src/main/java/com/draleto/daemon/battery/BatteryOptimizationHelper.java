package com.draleto.daemon.battery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.draleto.shihua.utils.SharedPrefs;

/**
 * 电池优化助手
 */
public class BatteryOptimizationHelper {
  /**
   * Key for the once-only flag; changing it makes the prompt show again on existing installs.
   */
  private final String settingKey = "isSettingIgnoringBatteryOptimizations";
  private static final BatteryOptimizationHelper instance = new BatteryOptimizationHelper();
  public static String packageName = "com.draleto.shihua"; // APP包名
  private Context context; // 上下文

  private BatteryOptimizationHelper() {}

  public static BatteryOptimizationHelper getInstance() {
    return instance;
  }

  public BatteryOptimizationHelper initialize(@NonNull Context context) {
    this.context = context;
    packageName = context.getPackageName();
    return instance;
  }

  /**
   * 检测是否在电池优化白名单
   */
  private boolean isIgnoringBatteryOptimizations2() {
    boolean isIgnoring = false;
    // Below API 23 there is no check, so this returns false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      isIgnoring = powerManager.isIgnoringBatteryOptimizations(packageName);
    }
    return isIgnoring;
  }

  /**
   * 显示弹框，请求添加电池优化白名单
   */
  public void requestIgnoreBatteryOptimization() {
    boolean isSetting =
        SharedPrefs.getInstance().getBoolean(settingKey);
    if (!isIgnoringBatteryOptimizations2()
          && !isSetting) { // 不在白名单（通过判断是否触发过标记位来确定弹框显示次数，对于已在白名单的则不再显示）
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // The flag is written before the launch, so the prompt appears at most once, even if the
        // user declines or startActivity throws.
        SharedPrefs.getInstance().putBoolean(settingKey, true);
        try {
          Intent intent = new Intent();
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
          // The action expects a package: URI that names this app.
          intent.setData(Uri.parse("package:" + packageName));
          context.startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
