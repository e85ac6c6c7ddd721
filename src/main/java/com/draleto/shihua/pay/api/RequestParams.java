/*
 * Builds the form-field maps that PayService sends, each keyed by the terminal id read from
 * DataManager at call time. The order and package endpoints use keys prefixed with "param.", while
 * the award endpoints use plain names. buildWithdrawParams also adds a timestamp and an MD5
 * signature over the submitted values.
 */
package com.draleto.shihua.pay.api;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.welmerio.data.DataManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RequestParams {
    /**
     * Read fresh on every call rather than cached, so a changed terminal shows up in the next
     * request built.
     */
    private static String getTerminalId() {
        return DataManager.getInstance().getCommonData().getTerminal().getTid();
    }

    public static Map<String, Object> buildAndroidRefParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("param.refId", getTerminalId());
        params.put("param.type", "android");
        return params;
    }

    public static Map<String, Object> buildRefParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("param.refId", getTerminalId());
        return params;
    }

    public static Map<String, Object> buildRefIdParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("param.refId", getTerminalId());
        return params;
    }

    /**
     * mPackage is sent as the set id and beginDate as given. The device address (the true argument
     * asks for IPv4) goes in param.commonStr.
     */
    public static Map<String, Object> buildSetParams(Integer mPackage, String beginDate, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("param.userSet.terminalId", getTerminalId());
        params.put("param.userSet.setId", mPackage);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        params.put("param.userSet.beginDate", beginDate);
        params.put("param.type", type);
        params.put("param.commonStr", NetworkUtils.getIPAddress(true));
        return params;
    }

    public static Map<String, Object> buildOrderParams(String number, String type) {
        // A capacity of 2 is only a sizing hint; the third entry simply makes the HashMap grow.
        Map<String, Object> params = new HashMap<>(2);
        params.put("param.userSet.terminalId", getTerminalId());
        params.put("param.userSet.orderNumber", number);
        params.put("param.type", type);
        return params;
    }

    /**
     * The three terminal-only builders produce identical maps holding the single key terminalId.
     * PayRepository uses them for the award overview, award month and withdrawal-check calls.
     */
    public static Map<String, Object> buildTerminalParams() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("terminalId", getTerminalId());
        return params;
    }

    public static Map<String, Object> buildTerminalIdParams() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("terminalId", getTerminalId());
        return params;
    }
    public static Map<String, Object> buildTerminalOnlyParams() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("terminalId", getTerminalId());
        return params;
    }

    public static Map<String, Object> buildWithdrawParams(int amount, String account, String realName) {
        // The key is only hashed into the signature and is never added as a form field.
        final String key = "YOUR_SIGN_KEY";
        Map<String, Object> params = new HashMap<>(6);
        params.put("terminalId", getTerminalId());
        params.put("amount", amount);
        params.put("account", account);
        params.put("realName", realName);
        // One timestamp is taken and used both as the timer field and inside the signed string, so
        // the two always match.
        long timer = System.currentTimeMillis();
        params.put("timer", timer);
        // Signature over key, terminal id, amount, account, name and time
        final String sign = EncryptUtils.encryptMD5ToString(String.format("%s%s%s%s%s%s", key, getTerminalId(), amount, account, realName, timer + "")).toLowerCase();
        // For example, with amount 100 and timer 12345, the hashed string is the key, the terminal
        // id, "100", the account, the real name and "12345" joined in that order. The hex digest
        // is lower-cased before it is sent.
        params.put("sign", sign);
        return params;
    }
}
