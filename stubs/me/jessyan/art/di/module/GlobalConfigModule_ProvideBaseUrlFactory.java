// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of HttpUrl.
package me.jessyan.art.di.module;

import okhttp3.HttpUrl;

import javax.inject.Provider;

public final class GlobalConfigModule_ProvideBaseUrlFactory {
    public static Provider<HttpUrl> create(GlobalConfigModule module) {
        return module::provideBaseUrl;
    }
}
