// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): only the members this app calls.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
	private static CloudPushChannel service;

	private PushServiceFactory() {
	}

	public static synchronized void init(Context context) {
		if (service == null) {
			service = new CloudPushChannel(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
	}

	/**
	 * The service made by init, or null before it.
	 */
	public static synchronized CloudPushService getCloudPushService() {
		return service;
	}
}
