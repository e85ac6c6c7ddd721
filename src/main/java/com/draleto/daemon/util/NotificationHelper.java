package com.draleto.daemon.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.blankj.utilcode.util.Utils;
import com.draleto.shihua.R;

/**
 * 通知栏信息(Android 8.0+)
 */

public class NotificationHelper {
  private static NotificationHelper instance;
  private NotificationManager notificationManager;
  private Context context;

  /** 单例 */
  private NotificationHelper(){}
  /**
   * Lazy creation without locking, so callers should use it from one thread.
   */
  public static NotificationHelper getInstance(){
    if (instance == null) instance = new NotificationHelper();
    return instance;
  }

  /**
   * Must run before notifications are posted on API 26+, because buildNotification targets the
   * channel created here.
   */
  public void initialize(Context context) {
    this.context = context;
    notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // 创建渠道
    createServiceChannel();
  }

  private void createServiceChannel() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createChannel(
          "serviceChannel",
          "后台服务",
          "后台进程服务",
          NotificationManager.IMPORTANCE_HIGH);
    }
  }

  @TargetApi(Build.VERSION_CODES.O)
  private void createChannel(String channelId, String channelName,
      String channelDescription, int importance) {
    // Once a channel exists, creating it again with the same id does not change its importance,
    // lights or vibration.
    NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
    channel.setDescription(channelDescription);
    channel.enableLights(true);// 设置提示灯
    channel.setLightColor(Color.RED);// 提示灯颜色
    channel.enableVibration(true);// 设置震动
    // Alternating off and on durations in ms, starting with a 100 ms delay; the total is 2800 ms.
    channel.setVibrationPattern(new long[]{100,200,300,400,500,400,300,200,400});//震动的模式
    notificationManager.createNotificationChannel(channel);
  }

  public Notification buildNotification(String text) {
    Context context = Utils.getApp().getApplicationContext();
    // The channel id must match createServiceChannel. setDefaults(-1) equals DEFAULT_ALL, so the
    // second call keeps the same value.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "serviceChannel")
        .setSmallIcon(R.mipmap.ic_app)
        .setContentTitle("提示")
        .setContentText(text)
        .setAutoCancel(true)// 自动取消
        .setDefaults(NotificationCompat.DEFAULT_ALL)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setDefaults(-1);// 设置所有效果(铃声震动闪光等)
    return builder.build();
  }
}
