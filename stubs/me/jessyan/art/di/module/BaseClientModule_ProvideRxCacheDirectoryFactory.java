// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of File.
package me.jessyan.art.di.module;

import java.io.File;

import javax.inject.Provider;

public final class BaseClientModule_ProvideRxCacheDirectoryFactory {
    public static Provider<File> create(Provider<File> cacheFile) {
        return () -> BaseClientModule.provideRxCacheDirectory(cacheFile.get());
    }
}
