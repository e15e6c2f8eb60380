// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of BaseClientModule.OkhttpConfiguration.
package me.jessyan.art.di.module;

import javax.inject.Provider;

public final class GlobalConfigModule_ProvideOkhttpConfigurationFactory {
    public static Provider<BaseClientModule.OkhttpConfiguration> create(GlobalConfigModule module) {
        return module::provideOkhttpConfiguration;
    }
}
