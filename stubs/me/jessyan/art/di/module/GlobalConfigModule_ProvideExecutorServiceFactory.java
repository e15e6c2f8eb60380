// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of ExecutorService.
package me.jessyan.art.di.module;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class GlobalConfigModule_ProvideExecutorServiceFactory {
    public static Provider<ExecutorService> create(GlobalConfigModule module) {
        return module::provideExecutorService;
    }
}
