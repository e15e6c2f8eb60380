/*
 * Supplies the framework's global settings through the ConfigModule hooks. applyOptions fills the
 * GlobalConfigModule builder with the base URL, HTTP logging level, cache factory, HTTP and error
 * handlers, and configuration lambdas that forward to the private static configure methods. The
 * three inject methods append this app's activity, fragment and application lifecycle callbacks to
 * lists the framework passes in. The class keeps no state; each hook only hands objects or
 * callbacks to the framework for later use.
 */
package zenmeto.com.utils.mvp;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.GsonBuilder;

import io.rx_cache2.internal.RxCache;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.base.delegate.AppLifecycles;
import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.http.log.RequestInterceptor;
import me.jessyan.art.integration.ConfigModule;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.CacheType;
import me.jessyan.art.integration.cache.IntelligentCache;
import me.jessyan.art.integration.cache.LruCache;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 框架的全局配置
 */
public final class GlobalConfiguration  implements ConfigModule{

    private static void configureGson(Context context, GsonBuilder gsonBuilder) {
        //序列化 null 值, 并使 Gson 可以序列化 key 为复杂类型的 Map
        gsonBuilder.serializeNulls().enableComplexMapKeySerialization();
    }

    private static void configureRetrofit(Context context, Retrofit.Builder builder) {
    }

    private static void configureOkHttp(Context context, OkHttpClient.Builder builder) {
        // Only the write timeout is set; connect and read timeouts keep the OkHttp builder's own
        // values.
        builder.writeTimeout(10, TimeUnit.SECONDS);
    }

    private static RxCache configureRxCache(Context context, RxCache.Builder builder) {
        // When loading fresh data fails, RxCache may return an expired cached entry instead of an
        // error.
        builder.useExpiredDataIfLoaderNotAvailable(true);
        return null;
    }

    /**
     * 这里可以给框架配置一些参数,可以配置的参数有{@link GlobalConfigModule.Builder}
     *
     * @param context
     * @param builder
     */
    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {

        builder    .printHttpLogLevel(RequestInterceptor.Level.ALL)// 在Log中显示框架中 Http 请求的日志信息
                .baseurl("http://api.example/")
                .cacheFactory(new Cache.Factory() {
                    @NonNull
                    @Override
                    public Cache build(CacheType type) {
                        // Chooses the cache by type id: id 3 gets an IntelligentCache of size 500,
                        // and every other id gets an LruCache of size 200. Each call builds a new
                        // instance, so no two types share a cache.
                        if (type.getCacheTypeId()!= 3){
                            return new LruCache(200);
                        }
                        return new IntelligentCache(500);
                    }
                })
                .globalHttpHandler(new GlobalHttpHandlerImpl(context))// 用来处理http响应结果
                .responseErrorListener(new ResponseErrorListenerImpl())//用来处理所有错误的监听，如RxJava中onError()回调
                .gsonConfiguration((context1, builder1) -> configureGson(context1, builder1)) //这里可以自己自定义配置Gson的参数
                .retrofitConfiguration((context1, builder1) -> configureRetrofit(context1, builder1)) //这里可以自己自定义配置Retrofit的参数
                .okhttpConfiguration((context1, builder1) -> configureOkHttp(context1, builder1)) //这里可以自己自定义配置Okhttp的参数
                .rxCacheConfiguration((context1, builder1) -> configureRxCache(context1, builder1)); //这里可以自己自定义配置RxCache的参数

    }

    /**
     * 这里可以往框架中注入一些自定义的
     * {@link Application.ActivityLifecycleCallbacks}
     * 用于自己管理 Activity 的生命周期
     */
    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        // The list is appended to, not replaced, so callbacks already in it stay registered.
        lifecycles.add(new ActivityLifecycleCallbacksImpl());
    }


    /**
     * 这里可以往框架中注入一些自定义的
     * {@link FragmentManager.FragmentLifecycleCallbacks}
     * 用于自己管理 {@link Fragment} 的生命周期
     */
    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        //注册监听每个 Fragment 的创建和销毁
        lifecycles.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
                // 在配置变化的时候将这个 Fragment 保存下来
                fragment.setRetainInstance(true);
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment fragment) {
            }
        });

    }

    /**
     * 这里可以往框架中注入一些自定义的
     * {@link AppLifecycles}
     * 用于自己管理 {@link Application} 的生命周期
     */
    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // Registering AppLifecyclesImpl here is what installs the Glide image engine when the
        // application is created.
        lifecycles.add(new AppLifecyclesImpl());
    }

}
