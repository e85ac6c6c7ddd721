/*
 * Reacts to a fired alarm: reschedules it when a repeat interval is set, then opens the alarm
 * screen with the intent's message, data and sound-or-vibrate choice.
 */
package com.draleto.shihua.mvp.f_common.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draleto.shihua.mvp.f_common.ui.activity.ClockAlarmActivity;

/**
 * 闹钟提醒接收器
 */

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getStringExtra("msg");
		String data = intent.getStringExtra("data");
		long intervalMillis = intent.getLongExtra("intervalMillis", 0);

		//如果是重复闹铃 再次启动定时器
		if (intervalMillis != 0) {
			// Counts from now, so 60000 ms fires about a minute after this delivery; the same
			// intent carries every extra forward.
			long triggerAtTime = System.currentTimeMillis() + intervalMillis;
			AlarmUtils.scheduleAlarmWithIntent(context, triggerAtTime, intent);
		}

		int soundOrVibrator = intent.getIntExtra("soundOrVibrator", 0);

		Intent i = new Intent(context, ClockAlarmActivity.class);
		i.putExtra("msg", msg);
		i.putExtra("data", data);
		i.putExtra("flag", soundOrVibrator);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
