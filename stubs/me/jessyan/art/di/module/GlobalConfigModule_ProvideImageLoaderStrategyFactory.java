// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of BaseImageLoaderStrategy.
package me.jessyan.art.di.module;

import me.jessyan.art.http.imageloader.BaseImageLoaderStrategy;

import javax.inject.Provider;

public final class GlobalConfigModule_ProvideImageLoaderStrategyFactory {
    public static Provider<BaseImageLoaderStrategy> create(GlobalConfigModule module) {
        return module::provideImageLoaderStrategy;
    }
}
