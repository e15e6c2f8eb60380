// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of RepositoryManager; resolving it builds Retrofit and RxCache.
package me.jessyan.art.mvp;

import android.app.Application;

import io.rx_cache2.internal.RxCache;

import javax.inject.Provider;

import me.jessyan.art.integration.cache.Cache;

import retrofit2.Retrofit;

public final class RepositoryManager_Factory {
    public static Provider<RepositoryManager> create(Provider<Retrofit> retrofit, Provider<RxCache> rxCache,
            Provider<Application> application, Provider<Cache.Factory> cacheFactory) {
        return () -> new RepositoryManager(retrofit.get(), rxCache.get(), application.get(), cacheFactory.get());
    }
}
