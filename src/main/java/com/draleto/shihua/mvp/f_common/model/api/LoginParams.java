/*
 * Builds the login request: the password goes through AppUtils.toPinyinLower, then the name and
 * converted password are signed and added beside appKey, timer and sign.
 */
package com.draleto.shihua.mvp.f_common.model.api;

import com.draleto.shihua.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginParams extends SignedApiBase {

    /**
     * The password is transformed before it is signed and sent.
     */
    public static Map<String, Object> buildLoginParams(String name, String password) {
        String pwd = AppUtils.toPinyinLower(password);
        HashMap<String, Object> signedParams = buildSignedParams(name, pwd);

        signedParams.put("name", name);
        signedParams.put("password", pwd);
        return signedParams;
    }
}
