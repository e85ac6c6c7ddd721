package com.alipay.sdk.app;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Test-only: makes the Alipay billing stand-in behave as a payer who pays (or not). Paying, the billing side
 * tells the merchant's server through the order string's notify_url that the trade succeeded, as Alipay does.
 */
public final class AlipayBilling {

    private AlipayBilling() {
    }

    public static void setPays(boolean pays) {
        PayTask.payer = pays ? AlipayBilling::pay : null;
    }

    private static Map<String, String> pay(String orderInfo) {
        Map<String, String> result = new HashMap<>();
        boolean paid = notifyPaid(orderInfo);
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("result", "");
        result.put("memo", paid ? "paid" : "the merchant's server did not take the notification");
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
