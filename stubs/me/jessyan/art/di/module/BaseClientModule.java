// Stand-in for MVPArt (me.jessyan:art, not served): builds the app's OkHttpClient, Retrofit, RxCache and RxErrorHandler.
package me.jessyan.art.di.module;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import io.rx_cache2.internal.RxCache;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.http.GlobalHttpHandler;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class BaseClientModule {
    private BaseClientModule() {
    }

    static Retrofit provideRetrofit(Application application, RetrofitConfiguration configuration, Retrofit.Builder builder,
            OkHttpClient client, HttpUrl httpUrl, Gson gson) {
        builder.baseUrl(httpUrl).client(client);
        if (configuration != null) configuration.configRetrofit(application, builder);
        return builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    static OkHttpClient provideClient(Application application, OkhttpConfiguration configuration, OkHttpClient.Builder builder,
            Interceptor intercept, List<Interceptor> interceptors, GlobalHttpHandler handler, ExecutorService executorService) {
        builder.connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).addNetworkInterceptor(intercept);
        if (handler != null) builder.addInterceptor(chain -> chain.proceed(handler.onHttpRequestBefore(chain, chain.request())));
        if (interceptors != null) for (Interceptor i : interceptors) builder.addInterceptor(i);
        builder.dispatcher(new Dispatcher(executorService));
        if (configuration != null) configuration.configOkhttp(application, builder);
        return builder.build();
    }

    static File provideRxCacheDirectory(File cacheDir) {
        File dir = new File(cacheDir, "RxCache");
        dir.mkdirs();
        return dir;
    }

    static RxCache provideRxCache(Application application, RxCacheConfiguration configuration, File cacheDirectory, Gson gson) {
        RxCache.Builder builder = new RxCache.Builder();
        RxCache rxCache = configuration == null ? null : configuration.configRxCache(application, builder);
        return rxCache != null ? rxCache : builder.persistence(cacheDirectory, gson);
    }

    static RxErrorHandler proRxErrorHandler(Application application, ResponseErrorListener listener) {
        return new RxErrorHandler(application, listener);
    }

    public interface RetrofitConfiguration {
        void configRetrofit(Context context, Retrofit.Builder builder);
    }

    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    public interface RxCacheConfiguration {
        RxCache configRxCache(Context context, RxCache.Builder builder);
    }
}
