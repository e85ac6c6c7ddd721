// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): only the members this app calls.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
	private static CloudPushChannel service;

	private PushServiceFactory() {
	}

	/**
	 * Makes the service for this application once; a new application (a new process) gets a new one.
	 */
	public static synchronized void init(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (service == null || service.context != app) {
			service = new CloudPushChannel(app);
		}
	}

	/**
	 * The service made by init, or null before it.
	 */
	public static synchronized CloudPushService getCloudPushService() {
		return service;
	}
}
