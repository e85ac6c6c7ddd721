// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): only the members this app calls.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The push service on this device. Its device id is made once and kept in the app's preferences.
 * There is no push cloud here: whatever stands in for it hands messages to pushMessage or
 * pushNotification, and once the app has registered and the channel is on, they go to the app's
 * AliyunMessageIntentService (found by its ACTION_RECEIVE intent-filter) as the cloud's would.
 */
public class CloudPushChannel implements CloudPushService {
	private static final String TAG = "CloudPushChannel";
	private static final String PREFS = "aliyun_push";
	private static final String KEY_DEVICE_ID = "device_id";

	final Context context;
	private final String deviceId;
	private boolean registered;
	private boolean channelOn;
	private int logLevel;

	CloudPushChannel(Context context) {
		this.context = context;
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_DEVICE_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_DEVICE_ID, id).apply();
		}
		deviceId = id;
	}

	@Override
	public synchronized void register(Context context, CommonCallback callback) {
		registered = true;
		channelOn = true;
		callback.onSuccess("success");
	}

	@Override
	public synchronized void turnOnPushChannel(CommonCallback callback) {
		if (!registered) {
			callback.onFailed("-1", "push service not registered");
			return;
		}
		channelOn = true;
		callback.onSuccess("success");
	}

	@Override
	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	@Override
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * A pass-through message for this device; true when the app's service was started with it.
	 */
	public boolean pushMessage(String messageId, String title, String content) {
		Intent intent = new Intent(AliyunMessageIntentService.ACTION_RECEIVE);
		intent.putExtra("type", "message");
		intent.putExtra("messageId", messageId);
		intent.putExtra("title", title);
		intent.putExtra("body", content);
		return deliver(intent);
	}

	/**
	 * A notification for this device; true when the app's service was started with it.
	 */
	public boolean pushNotification(String title, String summary, Map<String, String> extras) {
		Intent intent = new Intent(AliyunMessageIntentService.ACTION_RECEIVE);
		intent.putExtra("type", "notification");
		intent.putExtra("title", title);
		intent.putExtra("body", summary);
		intent.putExtra("extras", extras == null ? new HashMap<String, String>() : new HashMap<>(extras));
		return deliver(intent);
	}

	private boolean deliver(Intent intent) {
		synchronized (this) {
			if (!registered || !channelOn) {
				Log.w(TAG, "push channel not on, message dropped");
				return false;
			}
		}
		intent.setPackage(context.getPackageName());
		List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
		if (services.isEmpty()) {
			Log.w(TAG, "no service in the manifest handles " + AliyunMessageIntentService.ACTION_RECEIVE + ", message dropped");
			return false;
		}
		for (ResolveInfo info : services) {
			Intent target = new Intent(intent);
			target.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
			context.startService(target);
		}
		return true;
	}
}
