/*
 * Turns a failed request's Throwable into a short Chinese message and logs it through Timber under
 * the tag "Catch-Error" at info level; nothing is shown to the user or rethrown here.
 * handleResponseError picks the text by exception type, and for HTTP failures it asks
 * httpErrorMessage to pick by status code.
 */
package com.draleto.shihua.app;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;
import timber.log.Timber;

public class ResponseErrorHandler implements ResponseErrorListener {
    @Override
    public void handleResponseError(Context context, Throwable t) {
        // Kept when t matches none of the checks below, including a null t, since instanceof is
        // false for null.
        String message = "未知错误";
        if (t instanceof UnknownHostException) {
            message = "网络不可用";
        } else if (t instanceof SocketTimeoutException) {
            message = "请求网络超时";
        } else if (t instanceof HttpException) {
            // HTTP status failures get a message per status code rather than one generic text.
            message = httpErrorMessage((HttpException) t);
        } else if (t instanceof JsonParseException
                || t instanceof ParseException
                || t instanceof JSONException
                || t instanceof JsonIOException) {
            // Four parser exception types from Gson, org.json and android.net share one
            // parse-error message.
            message = "数据解析错误";
        } else if (t instanceof ConnectException) {
            message = "链接错误";
        }
        Timber.tag("Catch-Error").i(message);
    }


    /**
     * Maps five status codes to fixed texts; any other code, for example 401, returns the
     * exception's own message().
     */
    private String httpErrorMessage(HttpException t) {
        if (t.code() == 500) {
            return "服务器发生错误";
        } else if (t.code() == 404) {
            return "请求地址不存在";
        } else if (t.code() == 403) {
            return "请求被服务器拒绝";
        } else if (t.code() == 307) {
            return "请求被重定向到其他页面";
        } else if (t.code() == 502) {
            return "服务器异常，请稍后再试";
        }
        return t.message();
    }
}
