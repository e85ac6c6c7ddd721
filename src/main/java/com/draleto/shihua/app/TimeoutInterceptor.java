/*
 * Lets a single request override OkHttp's connect, read and write timeouts by carrying them as
 * headers whose values are milliseconds. Each header that is present is stripped from the outgoing
 * copy so it does not reach the server, and the chain is rebuilt with the new timeout before the
 * request proceeds.
 */
package com.draleto.shihua.app;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimeoutInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Header names must match these three exactly; a missing header gives null, which
        // TextUtils.isEmpty treats like an empty value, so the default timeout stays.
        String timeoutConnect = request.header("CONNECT_TIMEOUT");
        String timeoutRead = request.header("READ_TIMEOUT");
        String timeoutWrite = request.header("WRITE_TIMEOUT");

        Request.Builder builder = request.newBuilder();
        if (!TextUtils.isEmpty(timeoutConnect)) {
            builder.removeHeader("CONNECT_TIMEOUT");
            // Integer.valueOf throws NumberFormatException for non-numeric text, which fails the
            // call; a value of "15000" sets a 15 second connect timeout.
            chain = chain.withConnectTimeout(Integer.valueOf(timeoutConnect), TimeUnit.MILLISECONDS);
        }
        if (!TextUtils.isEmpty(timeoutRead)) {
            builder.removeHeader("READ_TIMEOUT");
            chain = chain.withReadTimeout(Integer.valueOf(timeoutRead), TimeUnit.MILLISECONDS);
        }
        if (!TextUtils.isEmpty(timeoutWrite)) {
            builder.removeHeader("WRITE_TIMEOUT");
            chain = chain.withWriteTimeout(Integer.valueOf(timeoutWrite), TimeUnit.MILLISECONDS);
        }

        // Chain was reassigned at each step, so all overrides apply together to the rebuilt
        // request without the timeout headers.
        return chain.proceed(builder.build());
    }
}
