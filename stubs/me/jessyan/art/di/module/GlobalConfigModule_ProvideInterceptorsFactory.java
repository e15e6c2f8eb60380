// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of List<Interceptor>.
package me.jessyan.art.di.module;

import java.util.List;

import okhttp3.Interceptor;

import javax.inject.Provider;

public final class GlobalConfigModule_ProvideInterceptorsFactory {
    public static Provider<List<Interceptor>> create(GlobalConfigModule module) {
        return module::provideInterceptors;
    }
}
