// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): only the members this app calls.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

/**
 * The Huawei vendor channel. It needs Huawei's push service, which a device without it lacks: the
 * registration is skipped and the Aliyun channel carries the messages.
 */
public class HuaWeiRegister {
	private HuaWeiRegister() {
	}

	public static void register(Context context) {
		Log.i("HuaWeiRegister", "no Huawei push service on this device, vendor channel not used");
	}
}
