// Stand-in for the Alipay SDK (com.alipay.sdk): only the members this app calls. Billing: every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order string through Alipay. There is no Alipay here, so no payment is ever made: the
 * result always has resultStatus "4000" (payment failed), never "9000" (paid).
 * Only a test can stand in for a payer who pays: it sets {@link #payer} (package-private, nothing
 * in the app or its settings reaches it) to its own code, which answers instead.
 */
public class PayTask {
	/** A payer that answers an order string as Alipay would; set only by tests (src/test/java, this package). */
	interface Payer {
		Map<String, String> payV2(String orderInfo);
	}

	static volatile Payer payer;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Call off the main thread, as with the real SDK. Keys: resultStatus, result, memo.
	 */
	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Payer testPayer = payer;
		if (testPayer != null) {
			return testPayer.payV2(orderInfo);
		}
		Map<String, String> result = new HashMap<>();
		result.put("resultStatus", "4000");
		result.put("result", "");
		result.put("memo", "Alipay is not available: the order was not paid");
		return result;
	}
}
