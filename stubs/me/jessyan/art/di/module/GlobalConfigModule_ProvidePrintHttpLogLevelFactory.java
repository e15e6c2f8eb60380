// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of RequestInterceptor.Level.
package me.jessyan.art.di.module;

import me.jessyan.art.http.log.RequestInterceptor;

import javax.inject.Provider;

public final class GlobalConfigModule_ProvidePrintHttpLogLevelFactory {
    public static Provider<RequestInterceptor.Level> create(GlobalConfigModule module) {
        return module::providePrintHttpLogLevel;
    }
}
