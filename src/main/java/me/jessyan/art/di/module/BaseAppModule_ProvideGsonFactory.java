/*
 * Provides Gson by fetching the Application and the GsonConfiguration on each get() and passing
 * both to BaseAppModule.provideGson. Only the returned Gson is checked for null. A null
 * configuration is passed through unchanged, which provideGson handles by skipping customisation.
 */
package me.jessyan.art.di.module;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseAppModule_ProvideGsonFactory implements Factory<Gson> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseAppModule.GsonConfiguration> gsonConfigurationProvider;

  public BaseAppModule_ProvideGsonFactory(
      Provider<Application> applicationProvider,
      Provider<BaseAppModule.GsonConfiguration> gsonConfigurationProvider) {
    this.applicationProvider = applicationProvider;
    this.gsonConfigurationProvider = gsonConfigurationProvider;
  }

  @Override
  public Gson get() {
    return provideInstance(applicationProvider, gsonConfigurationProvider);
  }

  public static Gson provideInstance(
      Provider<Application> applicationProvider,
      Provider<BaseAppModule.GsonConfiguration> gsonConfigurationProvider) {
    // The application is fetched first, then the configuration. The configuration may legitimately
    // be null here, since the module parameter is @Nullable.
    return proxyProvideGson(applicationProvider.get(), gsonConfigurationProvider.get());
  }

  public static BaseAppModule_ProvideGsonFactory create(
      Provider<Application> applicationProvider,
      Provider<BaseAppModule.GsonConfiguration> gsonConfigurationProvider) {
    return new BaseAppModule_ProvideGsonFactory(applicationProvider, gsonConfigurationProvider);
  }

  /**
   * The null check applies only to the returned Gson, never to the two arguments.
   */
  public static Gson proxyProvideGson(
      Application application, BaseAppModule.GsonConfiguration gsonConfiguration) {
    return Preconditions.checkNotNull(
        BaseAppModule.provideGson(application, gsonConfiguration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
