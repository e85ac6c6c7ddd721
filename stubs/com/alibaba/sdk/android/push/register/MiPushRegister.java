// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): only the members this app calls.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

/**
 * The Xiaomi vendor channel. It needs Xiaomi's push service, which a device without it lacks: the
 * registration is skipped and the Aliyun channel carries the messages.
 */
public class MiPushRegister {
	private MiPushRegister() {
	}

	public static void register(Context context, String appId, String appKey) {
		Log.i("MiPushRegister", "no Xiaomi push service on this device, vendor channel not used");
	}
}
