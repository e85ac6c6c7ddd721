// Stand-in for the AMap search SDK (com.amap.api.services): only the members this app calls.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

/**
 * The search web services need an AMap key and AMap's servers, neither of which is here: every
 * search is answered, later on the main thread, with the service's "invalid user key" code.
 */
public final class ServiceRefusal {
	/** The code AMap's services give for a key they refuse (1000 is success). */
	public static final int CODE_INVALID_USER_KEY = 1002;

	private ServiceRefusal() {
	}

	public static void answerLater(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
