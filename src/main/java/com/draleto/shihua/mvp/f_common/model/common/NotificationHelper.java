/*
 * Shows chat and general notifications through one NotificationManager held by a lazily created
 * singleton. init must be called with a Context first: it stores the context, fetches the system
 * service and, on Android O and later, registers the call-status and chat channels that the
 * builders refer to by id. Each show method reuses a fixed notification id, so a new notification
 * replaces the previous one of the same kind.
 */
package com.draleto.shihua.mvp.f_common.model.common;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.draleto.shihua.R;
import com.draleto.shihua.db.bean.SHMessageLast;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;

public class NotificationHelper {


    private static NotificationHelper instance;
    private NotificationManager notificationManager;

    private Context context;

    private NotificationHelper() {

    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }

        return instance;
    }

    public void init(Context context) {
        this.context = context;

        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        createChannels();
    }

    public void cancelAll() {
        notificationManager.cancelAll();
    }


    private void createChannels() {
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            createChannel("sipChannel", "通话状态",
                    "通话状态通知", NotificationManager.IMPORTANCE_HIGH, false);

            createChannel("imAppChannel", "聊天消息",
                    "应用内聊天消息", NotificationManager.IMPORTANCE_HIGH, true);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String channelId, String name, String description, int importance, boolean needVibrate) {
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription(description);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        if (needVibrate) {
            channel.enableVibration(true);
            // The first value is a 100 ms wait before vibrating; after that the values alternate
            // on and off, 200 ms on, 300 ms off and so on.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        } else {
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            // The call-status channel is silent as well as still. Once a channel exists, the app
            // cannot change its sound or vibration, so edits here take effect only for a channel
            // id not yet on the device.
            channel.setSound(null, null);
        }

        notificationManager.createNotificationChannel(channel);
    }

    public void showMessageNotification(SHMessageLast message) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("shMessageLast", message);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so tapping opens the chat for the latest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context, "imAppChannel")
                .setSmallIcon(R.mipmap.ic_app)
                .setContentTitle(message.getName())
                .setContentText(message.getContent())
                .setWhen(message.getTime())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true) //点击后自动消失
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(4)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 101 makes a newer message notification replace the older one instead of stacking.
        manager.notify(101, notification);
    }

    public void showNotification(String title, PendingIntent pendingIntent) {
        Notification notification = new NotificationCompat.Builder(context, "imAppChannel")
                .setSmallIcon(R.mipmap.ic_app)
                .setContentTitle("提示")
                .setContentText(title)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true) //点击后自动消失
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(4)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses id 103, separate from message notifications, and the caller supplies the tap
        // action.
        manager.notify(103, notification);
    }
}
