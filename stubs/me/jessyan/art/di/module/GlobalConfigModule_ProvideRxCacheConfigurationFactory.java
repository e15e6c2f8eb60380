// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of BaseClientModule.RxCacheConfiguration.
package me.jessyan.art.di.module;

import javax.inject.Provider;

public final class GlobalConfigModule_ProvideRxCacheConfigurationFactory {
    public static Provider<BaseClientModule.RxCacheConfiguration> create(GlobalConfigModule module) {
        return module::provideRxCacheConfiguration;
    }
}
