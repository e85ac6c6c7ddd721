// Stand-in for the Alipay SDK (com.alipay.sdk): only the members this app calls. Billing: every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order string through Alipay. There is no Alipay here, so no payment is ever made: the
 * result always has resultStatus "4000" (payment failed), never "9000" (paid).
 */
public class PayTask {
	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Call off the main thread, as with the real SDK. Keys: resultStatus, result, memo.
	 */
	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<>();
		result.put("resultStatus", "4000");
		result.put("result", "");
		result.put("memo", "Alipay is not available: the order was not paid");
		return result;
	}
}
