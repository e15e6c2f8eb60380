// Stand-in for MVPArt (me.jessyan:art, not served): builds repositories and caches the Retrofit services made by the app's Retrofit.
package me.jessyan.art.mvp;

import android.app.Application;

import io.rx_cache2.internal.RxCache;

import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.CacheType;

import retrofit2.Retrofit;

public final class RepositoryManager implements IRepositoryManager {
    private final Retrofit retrofit;
    private final RxCache rxCache;
    private final Application application;
    private final Cache<String, Object> services;

    @SuppressWarnings("unchecked")
    public RepositoryManager(Retrofit retrofit, RxCache rxCache, Application application, Cache.Factory cacheFactory) {
        this.retrofit = retrofit;
        this.rxCache = rxCache;
        this.application = application;
        this.services = cacheFactory.build(CacheType.RETROFIT_SERVICE_CACHE);
    }

    @Override
    public <T extends IModel> T createRepository(Class<T> repository) {
        try {
            return repository.getConstructor(IRepositoryManager.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create " + repository.getName(), e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T createRetrofitService(Class<T> service) {
        T s = (T) services.get(service.getName());
        if (s == null) {
            s = retrofit.create(service);
            services.put(service.getName(), s);
        }
        return s;
    }
}
