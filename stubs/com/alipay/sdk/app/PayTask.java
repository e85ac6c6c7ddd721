// Stand-in for the Alipay SDK (com.alipay.sdk): only the members this app calls. Billing: every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order string through Alipay. There is no Alipay here, so no payment is ever made: the
 * result always has resultStatus "4000" (payment failed), never "9000" (paid).
 * Only a test can stand in for a payer who pays: it sets {@link #paysForTests} (package-private,
 * nothing in the app or its settings reaches it). Then, as Alipay does, the billing side tells the
 * merchant's server through the order string's notify_url that the trade succeeded.
 */
public class PayTask {
	/** Set only by tests (src/test/java, this package). */
	static volatile boolean paysForTests;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Call off the main thread, as with the real SDK. Keys: resultStatus, result, memo.
	 */
	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<>();
		if (paysForTests && notifyPaid(orderInfo)) {
			result.put("resultStatus", "9000");
			result.put("result", "");
			result.put("memo", "paid");
			return result;
		}
		result.put("resultStatus", "4000");
		result.put("result", "");
		result.put("memo", "Alipay is not available: the order was not paid");
		return result;
	}

	// Posts out_trade_no, total_amount and trade_status=TRADE_SUCCESS to the order's notify_url.
	private static boolean notifyPaid(String orderInfo) {
		Map<String, String> fields = new HashMap<>();
		try {
			for (String pair : orderInfo.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			if (fields.get("notify_url") == null) {
				return false;
			}
			String body = "out_trade_no=" + URLEncoder.encode(String.valueOf(fields.get("out_trade_no")), "UTF-8")
					+ "&total_amount=" + URLEncoder.encode(String.valueOf(fields.get("total_amount")), "UTF-8")
					+ "&trade_status=TRADE_SUCCESS";
			HttpURLConnection connection = (HttpURLConnection) new URL(fields.get("notify_url")).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			// The merchant's server answers "success" once it has taken the notification.
			String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			connection.disconnect();
			return "success".equals(answer.trim());
		} catch (Exception e) {
			return false;
		}
	}
}
