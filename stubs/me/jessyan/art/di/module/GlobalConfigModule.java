// Stand-in for MVPArt (me.jessyan:art, not served): the options ConfigModules set through its Builder, handed to the DI graph.
package me.jessyan.art.di.module;

import android.app.Application;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.jessyan.art.http.GlobalHttpHandler;
import me.jessyan.art.http.imageloader.BaseImageLoaderStrategy;
import me.jessyan.art.http.log.FormatPrinter;
import me.jessyan.art.http.log.RequestInterceptor;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.LruCache;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public final class GlobalConfigModule {
    private final Builder b;

    private GlobalConfigModule(Builder builder) {
        this.b = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    HttpUrl provideBaseUrl() {
        if (b.baseUrl == null) throw new IllegalStateException("baseurl is required");
        return b.baseUrl;
    }

    BaseImageLoaderStrategy provideImageLoaderStrategy() {
        // Always null in this stub; the library returns the image loader strategy set on its
        // Builder, which this Builder lacks.
        return null;
    }

    GlobalHttpHandler provideGlobalHttpHandler() {
        return b.handler;
    }

    List<Interceptor> provideInterceptors() {
        // Always null in this stub; the library returns the interceptors added through its
        // Builder.
        return null;
    }

    ResponseErrorListener provideResponseErrorListener() {
        return b.responseErrorListener != null ? b.responseErrorListener : (context, t) -> { };
    }

    File provideCacheFile(Application application) {
        return application.getCacheDir();
    }

    BaseClientModule.RetrofitConfiguration provideRetrofitConfiguration() {
        return b.retrofitConfiguration;
    }

    BaseClientModule.OkhttpConfiguration provideOkhttpConfiguration() {
        return b.okhttpConfiguration;
    }

    BaseClientModule.RxCacheConfiguration provideRxCacheConfiguration() {
        return b.rxCacheConfiguration;
    }

    BaseAppModule.GsonConfiguration provideGsonConfiguration() {
        return b.gsonConfiguration;
    }

    RequestInterceptor.Level providePrintHttpLogLevel() {
        // This stub defaults to NONE; the library defaults to ALL.
        return b.printHttpLogLevel != null ? b.printHttpLogLevel : RequestInterceptor.Level.NONE;
    }

    FormatPrinter provideFormatPrinter() {
        return new FormatPrinter();
    }

    Cache.Factory provideCacheFactory(Application application) {
        // This stub gives every cache type one LruCache of 100 entries; the library picks the kind
        // and size of cache per Cache.Type.
        return b.cacheFactory != null ? b.cacheFactory : type -> new LruCache<>(100);
    }

    ExecutorService provideExecutorService() {
        return Executors.newCachedThreadPool();
    }

    public static final class Builder {
        private HttpUrl baseUrl;
        private GlobalHttpHandler handler;
        private ResponseErrorListener responseErrorListener;
        private BaseClientModule.RetrofitConfiguration retrofitConfiguration;
        private BaseClientModule.OkhttpConfiguration okhttpConfiguration;
        private BaseClientModule.RxCacheConfiguration rxCacheConfiguration;
        private BaseAppModule.GsonConfiguration gsonConfiguration;
        private RequestInterceptor.Level printHttpLogLevel;
        private Cache.Factory cacheFactory;

        private Builder() {
        }

        public Builder baseurl(String baseUrl) {
            this.baseUrl = HttpUrl.get(baseUrl);
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        public Builder retrofitConfiguration(BaseClientModule.RetrofitConfiguration configuration) {
            this.retrofitConfiguration = configuration;
            return this;
        }

        public Builder okhttpConfiguration(BaseClientModule.OkhttpConfiguration configuration) {
            this.okhttpConfiguration = configuration;
            return this;
        }

        public Builder rxCacheConfiguration(BaseClientModule.RxCacheConfiguration configuration) {
            this.rxCacheConfiguration = configuration;
            return this;
        }

        public Builder gsonConfiguration(BaseAppModule.GsonConfiguration configuration) {
            this.gsonConfiguration = configuration;
            return this;
        }

        public Builder printHttpLogLevel(RequestInterceptor.Level level) {
            this.printHttpLogLevel = level;
            return this;
        }

        public Builder cacheFactory(Cache.Factory cacheFactory) {
            this.cacheFactory = cacheFactory;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
