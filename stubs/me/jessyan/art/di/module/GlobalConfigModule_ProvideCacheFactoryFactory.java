// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of Cache.Factory.
package me.jessyan.art.di.module;

import android.app.Application;

import me.jessyan.art.integration.cache.Cache;

import javax.inject.Provider;

public final class GlobalConfigModule_ProvideCacheFactoryFactory {
    public static Provider<Cache.Factory> create(GlobalConfigModule module, Provider<Application> application) {
        return () -> module.provideCacheFactory(application.get());
    }
}
