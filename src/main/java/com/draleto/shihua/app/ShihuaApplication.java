package com.draleto.shihua.app;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.a.a.a_2;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.base.App;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.IntelligentCache;

import java.io.File;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app's Application: sets up GlobalConfiguration's statics, then the AppComponent (the
 * framework objects the screens obtain through ArmsUtils), and registers the AppManager for the
 * activity callbacks.
 */
public class ShihuaApplication extends Application implements App {

    private a_2 mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalConfiguration.init(this);
        mAppComponent = new Component(this);
    }

    @Override
    public a_2 getAppComponent() {
        if (mAppComponent == null) {
            throw new IllegalStateException("AppComponent is not ready before Application.onCreate");
        }
        return mAppComponent;
    }

    /** The app-wide objects, built once at start. */
    private static final class Component implements a_2 {
        private final Application application;
        private final AppManager appManager;
        private final Gson gson;
        private final OkHttpClient okHttpClient;
        private final IRepositoryManager repositoryManager;
        private final RxErrorHandler rxErrorHandler;
        private final ImageLoader imageLoader;
        private final Cache<String, Object> extras = new IntelligentCache<>();

        Component(Application application) {
            this.application = application;
            this.appManager = AppManager.getAppManager();
            appManager.init(application);
            this.gson = GlobalConfiguration.provideGson();
            this.okHttpClient = GlobalConfiguration.provideOkHttpClient();
            Retrofit retrofit = GlobalConfiguration.provideRetrofit(okHttpClient, gson);
            this.repositoryManager = new RepositoryManager(retrofit, application);
            this.rxErrorHandler = GlobalConfiguration.provideRxErrorHandler(application);
            this.imageLoader = GlobalConfiguration.provideImageLoader();
        }

        @Override
        public Application application() {
            return application;
        }

        @Override
        public AppManager appManager() {
            return appManager;
        }

        @Override
        public IRepositoryManager repositoryManager() {
            return repositoryManager;
        }

        @Override
        public RxErrorHandler rxErrorHandler() {
            return rxErrorHandler;
        }

        @Override
        public ImageLoader imageLoader() {
            return imageLoader;
        }

        @Override
        public OkHttpClient okHttpClient() {
            return okHttpClient;
        }

        @Override
        public Gson gson() {
            return gson;
        }

        @Override
        public File cacheFile() {
            return application.getCacheDir();
        }

        @Override
        public Cache<String, Object> extras() {
            return extras;
        }
    }
}
