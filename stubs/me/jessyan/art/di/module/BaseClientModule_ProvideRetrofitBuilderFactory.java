// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of Retrofit.Builder.
package me.jessyan.art.di.module;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class BaseClientModule_ProvideRetrofitBuilderFactory {
    public static Provider<Retrofit.Builder> create() {
        return Retrofit.Builder::new;
    }
}
