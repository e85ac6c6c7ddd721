package com.draleto.shihua.mvp.f_common.model.api;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the signed query for TerminalVCardApi.fetchTerminalVCard. Each key may be a tid, a phone
 * number or a 95 number; they are sent together as a JSON array in "keys".
 */
public class TerminalQueryFactory extends SignedApiBase {

    public static Map<String, Object> create(List<String> keys) {
        String keysJson = JSON.toJSONString(keys);
        HashMap<String, Object> signedParams = buildSignedParams(keysJson);
        signedParams.put("keys", keysJson);
        return signedParams;
    }
}
