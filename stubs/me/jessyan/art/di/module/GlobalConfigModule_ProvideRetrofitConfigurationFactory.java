// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of BaseClientModule.RetrofitConfiguration.
package me.jessyan.art.di.module;

import javax.inject.Provider;

public final class GlobalConfigModule_ProvideRetrofitConfigurationFactory {
    public static Provider<BaseClientModule.RetrofitConfiguration> create(GlobalConfigModule module) {
        return module::provideRetrofitConfiguration;
    }
}
