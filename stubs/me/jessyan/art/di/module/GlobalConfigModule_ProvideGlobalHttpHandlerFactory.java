// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of GlobalHttpHandler.
package me.jessyan.art.di.module;

import me.jessyan.art.http.GlobalHttpHandler;

import javax.inject.Provider;

public final class GlobalConfigModule_ProvideGlobalHttpHandlerFactory {
    public static Provider<GlobalHttpHandler> create(GlobalConfigModule module) {
        return module::provideGlobalHttpHandler;
    }
}
