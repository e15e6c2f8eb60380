// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of BaseAppModule.GsonConfiguration.
package me.jessyan.art.di.module;

import javax.inject.Provider;

public final class GlobalConfigModule_ProvideGsonConfigurationFactory {
    public static Provider<BaseAppModule.GsonConfiguration> create(GlobalConfigModule module) {
        return module::provideGsonConfiguration;
    }
}
