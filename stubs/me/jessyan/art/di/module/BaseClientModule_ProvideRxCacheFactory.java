// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of RxCache.
package me.jessyan.art.di.module;

import android.app.Application;

import com.google.gson.Gson;

import io.rx_cache2.internal.RxCache;

import java.io.File;

import javax.inject.Provider;

public final class BaseClientModule_ProvideRxCacheFactory {
    public static Provider<RxCache> create(Provider<Application> application,
            Provider<BaseClientModule.RxCacheConfiguration> configuration, Provider<File> directory, Provider<Gson> gson) {
        // Dagger's generated factory null-checks this result; this stub does not.
        return () -> BaseClientModule.provideRxCache(application.get(), configuration.get(), directory.get(), gson.get());
    }
}
