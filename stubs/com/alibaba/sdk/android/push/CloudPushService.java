// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): only the members this app calls.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
	void register(Context context, CommonCallback callback);

	void turnOnPushChannel(CommonCallback callback);

	void setLogLevel(int logLevel);

	String getDeviceId();
}
