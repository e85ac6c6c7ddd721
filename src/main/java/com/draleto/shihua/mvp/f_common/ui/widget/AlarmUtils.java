/*
 * Schedules and cancels one-shot wake-up broadcast alarms through AlarmManager. Each alarm is a
 * broadcast PendingIntent whose request code is an integer id. Scheduling again with the same
 * action and id therefore replaces the earlier alarm, and cancelAlarm finds it with that same
 * pair. scheduleAlarm builds the intent from its arguments, while scheduleAlarmWithIntent takes a
 * prepared intent and reads the id and the window length from its extras.
 */
package com.draleto.shihua.mvp.f_common.ui.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmUtils {

    /**
     * The action is the package name plus ".alarm.clock", e.g. "com.example.alarm.clock";
     * receivers must listen for exactly this string, and cancelAlarm must be given it too.
     */
    public static String getAlarmAction(Context context) {
        return context.getPackageName()+".alarm.clock";
    }

    public static void scheduleAlarmWithIntent(Context context,long timestamp,Intent intent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                intent.getIntExtra("id",0), intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        // The "intervalMillis" extra is the length of the delivery window that starts at
        // timestamp; a missing extra gives a zero-length window.
        int intervalMillis = (int)intent.getLongExtra("intervalMillis",0);
        // The alarm is set only on API 19 and above; on older releases the method returns without
        // scheduling anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, timestamp, intervalMillis, pendingIntent);
        }
    }

    public static void scheduleAlarm(Context context ,long timestamp,int id,String msg,int soundOrVibrator) {
        String alarmAction = getAlarmAction(context);
        Intent intent = new Intent(alarmAction);
        // Always 0 here, so the window read back below has zero length.
        intent.putExtra("intervalMillis", 0L);
        intent.putExtra("msg", msg);
        intent.putExtra("id", id);
        intent.putExtra("soundOrVibrator", soundOrVibrator);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                id, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        int intervalMillis = (int)intent.getLongExtra("intervalMillis",0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, timestamp, intervalMillis, pendingIntent);
        }
    }


    public static void cancelAlarm(Context context,String alarmAction,int id) {
        // PendingIntent matching ignores extras, so an intent carrying only the action, with the
        // same id as request code, matches an alarm set by either scheduling method.
        Intent intent = new Intent(alarmAction);
        PendingIntent sender = PendingIntent.getBroadcast(context,
                id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
