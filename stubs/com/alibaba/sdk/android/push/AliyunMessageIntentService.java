// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): only the members this app calls.
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's push receiver: declare the subclass in the manifest as a service with an
 * intent-filter for ACTION_RECEIVE. The push channel starts it with each message or notification
 * and it calls the matching method.
 */
public abstract class AliyunMessageIntentService extends IntentService {
	public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
	static final String EXTRA_TYPE = "type";
	static final String TYPE_MESSAGE = "message";
	static final String TYPE_NOTIFICATION = "notification";
	static final String EXTRA_MESSAGE_ID = "messageId";
	static final String EXTRA_TITLE = "title";
	static final String EXTRA_BODY = "body";
	static final String EXTRA_EXTRAS = "extras";

	public AliyunMessageIntentService() {
		super("AliyunMessageIntentService");
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onHandleIntent(Intent intent) {
		if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
			return;
		}
		String title = intent.getStringExtra(EXTRA_TITLE);
		String body = intent.getStringExtra(EXTRA_BODY);
		if (TYPE_MESSAGE.equals(intent.getStringExtra(EXTRA_TYPE))) {
			onMessage(this, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID), title, body));
		} else if (TYPE_NOTIFICATION.equals(intent.getStringExtra(EXTRA_TYPE))) {
			HashMap<String, String> extras = (HashMap<String, String>) intent.getSerializableExtra(EXTRA_EXTRAS);
			onNotification(this, title, body, extras == null ? new HashMap<>() : extras);
		}
	}

	protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

	protected abstract void onMessage(Context context, CPushMessage message);

	protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

	protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

	protected abstract void onNotificationRemoved(Context context, String messageId);

	protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
			int openType, String openActivity, String openUrl);
}
