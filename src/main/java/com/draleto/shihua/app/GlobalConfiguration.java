package com.draleto.shihua.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.draleto.shihua.mvp.f_common.model.common.NotificationHelper;
import com.draleto.shihua.mvp.f_common.model.imageloader.GlideImageLoader;
import com.draleto.shihua.mvp.f_workbench.data.ServiceAddressStore;
import com.draleto.shihua.push.PushManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.http.imageloader.ImageLoader;

import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's configuration of the framework (MVPArms ConfigModule role): Gson, the HTTP client,
 * Retrofit, the error handler and the image loader. Relative requests go to the service address
 * the user set (ServiceAddressStore), the fixed hosts the code names (its absolute https:// URLs, and the
 * flavour's server host, the service address while none is saved) to {@link #fixedHostsAddress}, read afresh for each request so a changed address takes effect
 * at once. {@link #application} and {@link #context} are set first thing at start.
 */
public class GlobalConfiguration {

    public static Application application;
    public static Context context;
    /** host:port the fixed hosts are pointed at (the start and the tests set the back end's); null leaves them as written. */
    public static String fixedHostsAddress;

    private static final int TIME_OUT_SECONDS = 10;

    public static void init(Application app) {
        application = app;
        context = app.getApplicationContext();
        NotificationHelper.getInstance().init(context);
        PushManager.getInstance().init(context);
    }

    public static Gson provideGson() {
        return new GsonBuilder().serializeNulls().create();
    }

    /** http://address/ for the service address the user set. */
    public static HttpUrl serviceBaseUrl() {
        String address = ServiceAddressStore.getInstance().getAddress();
        HttpUrl url = TextUtils.isEmpty(address) ? null : HttpUrl.parse("http://" + address + "/");
        return url != null ? url : HttpUrl.parse("http://localhost/");
    }

    /** http://address/ for {@link #fixedHostsAddress}, or null. */
    public static HttpUrl fixedHostsBaseUrl() {
        return fixedHostsAddress == null ? null : HttpUrl.parse("http://" + fixedHostsAddress + "/");
    }

    public static OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new ServiceAddressInterceptor())
                .addInterceptor(new TimeoutInterceptor());
        return ProgressManager.getInstance().with(builder).build();
    }

    public static Retrofit provideRetrofit(OkHttpClient client, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(serviceBaseUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public static RxErrorHandler provideRxErrorHandler(Application app) {
        return RxErrorHandler.builder()
                .with(app)
                .responseErrorListener(new ResponseErrorHandler())
                .build();
    }

    public static ImageLoader provideImageLoader() {
        return new ImageLoader(new GlideImageLoader());
    }

    /** A fixed URL the code names (e.g. the login scan page), pointed at {@link #fixedHostsAddress}. */
    public static String serviceUrl(String url) {
        HttpUrl base = fixedHostsBaseUrl();
        return base == null ? url : HttpUrl.parse(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port())
                .build().toString();
    }

    /**
     * Points each request (scheme, host and port) at the current service address, or one to a
     * fixed host (https:// to another host, or any while the service address is the flavour's own server host)
     * at {@link #fixedHostsAddress}. The headers head_ip_host_name (the IP
     * typed on the server-address screen) and head_im_host_name (the box domain of an upload) are
     * passed on for the server to read.
     */
    static class ServiceAddressInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
            Request request = chain.request();
            HttpUrl service = serviceBaseUrl();
            HttpUrl base = request.isHttps() && !request.url().host().equals(service.host())
                    || service.host().equals(FlavorUtils.getServerHost()) ? fixedHostsBaseUrl() : service;
            HttpUrl url = base == null ? request.url() : request.url().newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
