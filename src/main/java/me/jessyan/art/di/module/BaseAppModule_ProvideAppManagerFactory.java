/*
 * Adapts BaseAppModule.provideAppManager to a Provider. On each get() it fetches the Application,
 * calls the module method and throws a NullPointerException if the result is null. It caches
 * nothing itself; the component adds caching by wrapping it in DoubleCheck.
 */
package me.jessyan.art.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.art.integration.AppManager;

public final class BaseAppModule_ProvideAppManagerFactory implements Factory<AppManager> {
  private final Provider<Application> applicationProvider;

  public BaseAppModule_ProvideAppManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppManager get() {
    return provideInstance(applicationProvider);
  }

  /**
   * Resolves the application lazily, at get() time rather than at construction.
   */
  public static AppManager provideInstance(Provider<Application> applicationProvider) {
    return proxyProvideAppManager(applicationProvider.get());
  }

  public static BaseAppModule_ProvideAppManagerFactory create(
      Provider<Application> applicationProvider) {
    return new BaseAppModule_ProvideAppManagerFactory(applicationProvider);
  }

  /**
   * Static entry point that calls the module method directly and applies the non-null rule.
   */
  public static AppManager proxyProvideAppManager(Application application) {
    return Preconditions.checkNotNull(
        BaseAppModule.provideAppManager(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
