// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of OkHttpClient.Builder.
package me.jessyan.art.di.module;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class BaseClientModule_ProvideClientBuilderFactory {
    public static Provider<OkHttpClient.Builder> create() {
        return OkHttpClient.Builder::new;
    }
}
