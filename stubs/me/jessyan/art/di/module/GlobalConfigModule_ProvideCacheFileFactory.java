// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of File.
package me.jessyan.art.di.module;

import android.app.Application;

import java.io.File;

import javax.inject.Provider;

public final class GlobalConfigModule_ProvideCacheFileFactory {
    public static Provider<File> create(GlobalConfigModule module, Provider<Application> application) {
        return () -> module.provideCacheFile(application.get());
    }
}
