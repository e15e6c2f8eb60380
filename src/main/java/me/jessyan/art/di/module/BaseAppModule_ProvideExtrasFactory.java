/*
 * Turns the extras provider method into a Provider. Each get() fetches the Cache.Factory, asks
 * BaseAppModule.provideExtras for a cache and rejects a null result with a NullPointerException.
 * Repeated get() calls build again, because any reuse depends on the component's DoubleCheck
 * wrapper.
 */
package me.jessyan.art.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.art.integration.cache.Cache;

public final class BaseAppModule_ProvideExtrasFactory implements Factory<Cache<String, Object>> {
  private final Provider<Cache.Factory> cacheFactoryProvider;

  public BaseAppModule_ProvideExtrasFactory(Provider<Cache.Factory> cacheFactoryProvider) {
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public Cache<String, Object> get() {
    return provideInstance(cacheFactoryProvider);
  }

  public static Cache<String, Object> provideInstance(Provider<Cache.Factory> cacheFactoryProvider) {
    // Pulls the factory only when a cache is requested.
    return proxyProvideExtras(cacheFactoryProvider.get());
  }

  public static BaseAppModule_ProvideExtrasFactory create(
      Provider<Cache.Factory> cacheFactoryProvider) {
    return new BaseAppModule_ProvideExtrasFactory(cacheFactoryProvider);
  }

  public static Cache<String, Object> proxyProvideExtras(Cache.Factory cacheFactory) {
    return Preconditions.checkNotNull(
        BaseAppModule.provideExtras(cacheFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
