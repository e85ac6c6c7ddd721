/*
 * Turns failures into a numeric code plus a user-facing Chinese description, either given directly
 * or derived from a thrown exception. The Throwable constructor classifies the exception by its
 * type, and HTTP failures carry the server status code with a message chosen by httpErrorMessage.
 * Callers read the result through getCode and getDescription.
 */
package com.draleto.shihua.domian;

import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * the exception of class to display message
 */
public class CaseError extends Exception {

    /**
     * Shared code for timeouts and connect failures; it is a mutable static, so any reassignment
     * changes the code given to later errors.
     */
    public static int NETWORK_ERROR_CODE = -2;

    int code;

    private String description;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public CaseError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Starts from code -1 and a generic unknown-error text, and only the first matching branch
     * applies. Unknown host keeps -1, timeouts and connect failures get NETWORK_ERROR_CODE, and
     * HTTP errors take the status code, so a 404 gives code 404.
     */
    public CaseError(Throwable thr) {
        int code = -1;
        String description = "未知错误";
        if (thr instanceof UnknownHostException) {
            description = "网络不可用";
        } else if (thr instanceof SocketTimeoutException) {
            description = "请求网络超时";
            code = NETWORK_ERROR_CODE;
        } else if (thr instanceof HttpException) {
            HttpException httpException = (HttpException) thr;
            code = httpException.code();
            description = httpErrorMessage(httpException);
        } else if (thr instanceof JsonParseException
                || thr instanceof ParseException
                || thr instanceof JSONException
                || thr instanceof JsonIOException) {
            description = "数据解析错误";
        } else if (thr instanceof ConnectException) {
            code = NETWORK_ERROR_CODE;
            description = "链接错误";
        }
        this.code = code;
        this.description = description;
    }

    /**
     * Replaces the exception's own message only for 500, 404, 403, 307 and 502; any other status,
     * such as 401, keeps httpException.message().
     */
    private String httpErrorMessage(HttpException httpException) {
        String message = httpException.message();

        if (httpException.code() == 500) {
            message = "服务器发生错误";
        } else if (httpException.code() == 404) {
            message = "请求地址不存在";
        } else if (httpException.code() == 403) {
            message = "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            message = "请求被重定向到其他页面";
        } else if (httpException.code() == 502) {
            message = "服务器异常，请稍后再试";
        }


        return message;
    }


}
