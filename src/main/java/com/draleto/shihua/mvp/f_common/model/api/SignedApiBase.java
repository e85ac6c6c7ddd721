/*
 * Produces the appKey, timer and sign fields that signed requests start from, and subclasses add
 * their own fields to the returned map.
 */
package com.draleto.shihua.mvp.f_common.model.api;

import com.welmerio.data.DataManager;
import com.draleto.shihua.utils.AppUtils;

import java.util.HashMap;

public class SignedApiBase {
    static String appKey = "YOUR_APP_KEY";
    static String appSecret = "YOUR_APP_SECRET";
    static String apiVersion = "1";

    protected static String currentTid() {
        return DataManager.getInstance().getCommonData().getTerminal().getTid();
    }

    protected static HashMap<String, Object> buildSignedParams(String... manyParams) {

        StringBuilder builder = new StringBuilder();
        builder.append(appSecret);
        for (String param : manyParams) {
            builder.append(param);
        }
        String timer = "" + System.currentTimeMillis();
        // The signed text is appSecret, then each argument in order, then the timer; for arguments
        // "a" and "b" it is secret + "ab" + timer, and the same timer string is sent.
        String sign = AppUtils.toPinyinLower(builder.append(timer).toString());

        HashMap<String, Object> signedParams = new HashMap<>(6);
        signedParams.put("appKey", appKey);
        signedParams.put("timer", timer);
        signedParams.put("sign", sign);
        return signedParams;
    }
}
