/*
 * Assembles the application-wide object graph from an Application and a GlobalConfigModule, both
 * of which the nested Builder must receive before build() will create the component. The
 * constructor only wires providers in initialize(). Each provider there is wrapped in DoubleCheck,
 * so nothing is constructed until first requested, and each object is then created once and
 * reused. The public accessors simply call get() on these shared providers, so the first call may
 * build a whole chain of dependencies. inject() hands an AppDelegate the one ActivityLifecycle
 * built from the same graph.
 */
package me.jessyan.art.di.component;

import android.app.Application;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.rx_cache2.internal.RxCache;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import me.jessyan.art.base.delegate.AppDelegate;
import me.jessyan.art.base.delegate.AppDelegate_MembersInjector;
import me.jessyan.art.di.module.BaseAppModule;
import me.jessyan.art.di.module.BaseAppModule_ProvideAppManagerFactory;
import me.jessyan.art.di.module.BaseAppModule_ProvideExtrasFactory;
import me.jessyan.art.di.module.BaseAppModule_ProvideFragmentLifecyclesFactory;
import me.jessyan.art.di.module.BaseAppModule_ProvideGsonFactory;
import me.jessyan.art.di.module.BaseClientModule;
import me.jessyan.art.di.module.BaseClientModule_ProRxErrorHandlerFactory;
import me.jessyan.art.di.module.BaseClientModule_ProvideClientBuilderFactory;
import me.jessyan.art.di.module.BaseClientModule_ProvideClientFactory;
import me.jessyan.art.di.module.BaseClientModule_ProvideRetrofitBuilderFactory;
import me.jessyan.art.di.module.BaseClientModule_ProvideRetrofitFactory;
import me.jessyan.art.di.module.BaseClientModule_ProvideRxCacheDirectoryFactory;
import me.jessyan.art.di.module.BaseClientModule_ProvideRxCacheFactory;
import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.di.module.GlobalConfigModule_ProvideBaseUrlFactory;
import me.jessyan.art.di.module.GlobalConfigModule_ProvideCacheFactoryFactory;
import me.jessyan.art.di.module.GlobalConfigModule_ProvideCacheFileFactory;
import me.jessyan.art.di.module.GlobalConfigModule_ProvideExecutorServiceFactory;
import me.jessyan.art.di.module.GlobalConfigModule_ProvideFormatPrinterFactory;
import me.jessyan.art.di.module.GlobalConfigModule_ProvideGlobalHttpHandlerFactory;
import me.jessyan.art.di.module.GlobalConfigModule_ProvideGsonConfigurationFactory;
import me.jessyan.art.di.module.GlobalConfigModule_ProvideImageLoaderStrategyFactory;
import me.jessyan.art.di.module.GlobalConfigModule_ProvideInterceptorsFactory;
import me.jessyan.art.di.module.GlobalConfigModule_ProvideOkhttpConfigurationFactory;
import me.jessyan.art.di.module.GlobalConfigModule_ProvidePrintHttpLogLevelFactory;
import me.jessyan.art.di.module.GlobalConfigModule_ProvideResponseErrorListenerFactory;
import me.jessyan.art.di.module.GlobalConfigModule_ProvideRetrofitConfigurationFactory;
import me.jessyan.art.di.module.GlobalConfigModule_ProvideRxCacheConfigurationFactory;
import me.jessyan.art.http.GlobalHttpHandler;
import me.jessyan.art.http.imageloader.BaseImageLoaderStrategy;
import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.http.imageloader.ImageLoader_Factory;
import me.jessyan.art.http.log.FormatPrinter;
import me.jessyan.art.http.log.RequestInterceptor;
import me.jessyan.art.http.log.RequestInterceptor_Factory;
import me.jessyan.art.integration.ActivityLifecycle;
import me.jessyan.art.integration.ActivityLifecycle_Factory;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.integration.FragmentLifecycle;
import me.jessyan.art.integration.FragmentLifecycle_Factory;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.mvp.IRepositoryManager;
import me.jessyan.art.mvp.RepositoryManager;
import me.jessyan.art.mvp.RepositoryManager_Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The unchecked suppression covers the two raw Provider casts passed to the OkHttpClient and
 * ActivityLifecycle factories.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept as a plain field so application() can return it without going through a provider.
   */
  private Application appContext;

  /**
   * Wraps the same Application instance; it is the input shared by most factories below.
   */
  private Provider<Application> applicationProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<BaseClientModule.RetrofitConfiguration> retrofitConfigurationProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<BaseClientModule.OkhttpConfiguration> okhttpConfigurationProvider;

  private Provider<OkHttpClient.Builder> okhttpClientBuilderProvider;

  private Provider<GlobalHttpHandler> globalHttpHandlerProvider;

  private Provider<FormatPrinter> formatPrinterProvider;

  private Provider<RequestInterceptor.Level> printHttpLogLevelProvider;

  private Provider<RequestInterceptor> requestInterceptorProvider;

  private Provider<List<Interceptor>> interceptorsProvider;

  private Provider<ExecutorService> executorServiceProvider;

  /**
   * Shared by Retrofit creation and okHttpClient(), so both see the same client.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<HttpUrl> baseUrlProvider;

  private Provider<BaseAppModule.GsonConfiguration> gsonConfigurationProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<BaseClientModule.RxCacheConfiguration> rxCacheConfigurationProvider;

  private Provider<File> cacheFileProvider;

  private Provider<File> rxCacheDirectoryProvider;

  private Provider<RxCache> rxCacheProvider;

  private Provider<Cache.Factory> cacheFactoryProvider;

  /**
   * The root of the networking chain: its first get() pulls Retrofit, RxCache and the cache
   * factory, and through them the client, Gson and the cache directory.
   */
  private Provider<RepositoryManager> repositoryManagerProvider;

  private Provider<ResponseErrorListener> responseErrorListenerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<BaseImageLoaderStrategy> imageLoaderStrategyProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<Cache<String, Object>> extrasProvider;

  private Provider<FragmentLifecycle> fragmentLifecycleProvider;

  private Provider<List<FragmentManager.FragmentLifecycleCallbacks>> fragmentLifecyclesProvider;

  private Provider<ActivityLifecycle> activityLifecycleProvider;

  /**
   * Private so instances come only from Builder.build(), which has already checked both inputs for
   * null.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each field must be assigned before any later factory that captures it, because factories keep
   * the Provider reference they receive at create time; moving a line above its dependency would
   * hand a null provider to that factory. No object is built here, only the wiring.
   */
  private void initialize(final Builder builder) {
    this.appContext = builder.appInstance;
    this.applicationProvider = InstanceFactory.create(builder.appInstance);
    // DoubleCheck caches the first result, so appManager() and ActivityLifecycle receive the same
    // AppManager.
    this.appManagerProvider =
        DoubleCheck.provider(BaseAppModule_ProvideAppManagerFactory.create(applicationProvider));

    // These configuration providers read straight from the global config module and depend on
    // nothing else in the graph.
    this.retrofitConfigurationProvider =
        DoubleCheck.provider(
            GlobalConfigModule_ProvideRetrofitConfigurationFactory.create(
                builder.globalConfigModule));

    this.retrofitBuilderProvider =
        DoubleCheck.provider(BaseClientModule_ProvideRetrofitBuilderFactory.create());

    this.okhttpConfigurationProvider =
        DoubleCheck.provider(
            GlobalConfigModule_ProvideOkhttpConfigurationFactory.create(
                builder.globalConfigModule));

    this.okhttpClientBuilderProvider =
        DoubleCheck.provider(BaseClientModule_ProvideClientBuilderFactory.create());

    this.globalHttpHandlerProvider =
        DoubleCheck.provider(
            GlobalConfigModule_ProvideGlobalHttpHandlerFactory.create(builder.globalConfigModule));

    this.formatPrinterProvider =
        DoubleCheck.provider(
            GlobalConfigModule_ProvideFormatPrinterFactory.create(builder.globalConfigModule));

    this.printHttpLogLevelProvider =
        DoubleCheck.provider(
            GlobalConfigModule_ProvidePrintHttpLogLevelFactory.create(builder.globalConfigModule));

    // Needs the handler, printer and log level assigned just above it.
    this.requestInterceptorProvider =
        DoubleCheck.provider(
            RequestInterceptor_Factory.create(
                globalHttpHandlerProvider, formatPrinterProvider, printHttpLogLevelProvider));

    this.interceptorsProvider =
        DoubleCheck.provider(
            GlobalConfigModule_ProvideInterceptorsFactory.create(builder.globalConfigModule));

    this.executorServiceProvider =
        DoubleCheck.provider(
            GlobalConfigModule_ProvideExecutorServiceFactory.create(builder.globalConfigModule));

    // Depends on seven providers. The interceptor provider is passed raw, which is what the
    // class-level unchecked suppression allows.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            BaseClientModule_ProvideClientFactory.create(
                applicationProvider,
                okhttpConfigurationProvider,
                okhttpClientBuilderProvider,
                (Provider) requestInterceptorProvider,
                interceptorsProvider,
                globalHttpHandlerProvider,
                executorServiceProvider));

    this.baseUrlProvider =
        DoubleCheck.provider(GlobalConfigModule_ProvideBaseUrlFactory.create(builder.globalConfigModule));

    this.gsonConfigurationProvider =
        DoubleCheck.provider(
            GlobalConfigModule_ProvideGsonConfigurationFactory.create(builder.globalConfigModule));

    this.gsonProvider =
        DoubleCheck.provider(
            BaseAppModule_ProvideGsonFactory.create(applicationProvider, gsonConfigurationProvider));

    // Combines client, base URL and Gson. Example: the first repositoryManager() call triggers
    // this get(), which triggers okHttpClientProvider and gsonProvider. A later gson() call then
    // returns that same cached Gson instead of building a new one.
    this.retrofitProvider =
        DoubleCheck.provider(
            BaseClientModule_ProvideRetrofitFactory.create(
                applicationProvider,
                retrofitConfigurationProvider,
                retrofitBuilderProvider,
                okHttpClientProvider,
                baseUrlProvider,
                gsonProvider));

    this.rxCacheConfigurationProvider =
        DoubleCheck.provider(
            GlobalConfigModule_ProvideRxCacheConfigurationFactory.create(
                builder.globalConfigModule));

    // The cache file comes from the module plus the application, and the RxCache directory is then
    // derived from it.
    this.cacheFileProvider =
        DoubleCheck.provider(
            GlobalConfigModule_ProvideCacheFileFactory.create(
                builder.globalConfigModule, applicationProvider));

    this.rxCacheDirectoryProvider =
        DoubleCheck.provider(BaseClientModule_ProvideRxCacheDirectoryFactory.create(cacheFileProvider));

    // Uses the same gsonProvider as Retrofit and gson(), so one Gson instance serves all three.
    this.rxCacheProvider =
        DoubleCheck.provider(
            BaseClientModule_ProvideRxCacheFactory.create(
                applicationProvider,
                rxCacheConfigurationProvider,
                rxCacheDirectoryProvider,
                gsonProvider));

    // A single Cache.Factory feeds RepositoryManager, the extras cache and cacheFactory().
    this.cacheFactoryProvider =
        DoubleCheck.provider(
            GlobalConfigModule_ProvideCacheFactoryFactory.create(
                builder.globalConfigModule, applicationProvider));

    this.repositoryManagerProvider =
        DoubleCheck.provider(
            RepositoryManager_Factory.create(
                retrofitProvider, rxCacheProvider, applicationProvider, cacheFactoryProvider));

    this.responseErrorListenerProvider =
        DoubleCheck.provider(
            GlobalConfigModule_ProvideResponseErrorListenerFactory.create(
                builder.globalConfigModule));

    this.rxErrorHandlerProvider =
        DoubleCheck.provider(
            BaseClientModule_ProRxErrorHandlerFactory.create(
                applicationProvider, responseErrorListenerProvider));

    this.imageLoaderStrategyProvider =
        DoubleCheck.provider(
            GlobalConfigModule_ProvideImageLoaderStrategyFactory.create(
                builder.globalConfigModule));

    this.imageLoaderProvider =
        DoubleCheck.provider(ImageLoader_Factory.create(imageLoaderStrategyProvider));

    this.extrasProvider =
        DoubleCheck.provider(BaseAppModule_ProvideExtrasFactory.create(cacheFactoryProvider));

    // Has no dependencies, so the factory takes no arguments.
    this.fragmentLifecycleProvider = DoubleCheck.provider(FragmentLifecycle_Factory.create());

    this.fragmentLifecyclesProvider =
        DoubleCheck.provider(BaseAppModule_ProvideFragmentLifecyclesFactory.create());

    // Receives the singleton extras cache and fragment-callback list, so every holder shares them.
    // The fragment lifecycle provider is passed raw, as with the client above.
    this.activityLifecycleProvider =
        DoubleCheck.provider(
            ActivityLifecycle_Factory.create(
                appManagerProvider,
                applicationProvider,
                extrasProvider,
                (Provider) fragmentLifecycleProvider,
                fragmentLifecyclesProvider));
  }

  @Override
  public Application application() {
    return appContext;
  }

  @Override
  public AppManager appManager() {
    // This and the accessors below return the cached instance; only the first call pays for
    // construction.
    return appManagerProvider.get();
  }

  @Override
  public IRepositoryManager repositoryManager() {
    // Returns the concrete RepositoryManager through its IRepositoryManager interface.
    return repositoryManagerProvider.get();
  }

  @Override
  public RxErrorHandler rxErrorHandler() {
    return rxErrorHandlerProvider.get();
  }

  @Override
  public ImageLoader imageLoader() {
    return imageLoaderProvider.get();
  }

  @Override
  public Gson gson() {
    return gsonProvider.get();
  }

  @Override
  public Cache<String, Object> extras() {
    return extrasProvider.get();
  }

  @Override
  public Cache.Factory cacheFactory() {
    return cacheFactoryProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {
    return okHttpClientProvider.get();
  }

  @Override
  public ExecutorService executorService() {
    return executorServiceProvider.get();
  }

  @Override
  public File cacheFile() {
    return cacheFileProvider.get();
  }

  @Override
  public void inject(AppDelegate delegate) {
    // Only the activity-lifecycle member is set; no other AppDelegate field is touched here.
    injectActivityLifecycle(delegate);
  }

  /**
   * Returns the same instance it received; inject() ignores that return value.
   */
  private AppDelegate injectActivityLifecycle(AppDelegate instance) {
    AppDelegate_MembersInjector.injectMActivityLifecycle(instance, activityLifecycleProvider.get());
    return instance;
  }

  /**
   * Holds the two required inputs until build(). Each setter rejects null at once with a
   * NullPointerException rather than waiting for build().
   */
  private static final class Builder implements AppComponent.Builder {
    private GlobalConfigModule globalConfigModule;

    private Application appInstance;

    @Override
    public Builder globalConfigModule(GlobalConfigModule globalConfigModule) {
      this.globalConfigModule = Preconditions.checkNotNull(globalConfigModule);
      return this;
    }

    @Override
    public Builder application(Application application) {
      this.appInstance = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // The module is checked before the application, so if both are missing the message names
      // GlobalConfigModule.
      if (globalConfigModule == null) {
        throw new IllegalStateException(GlobalConfigModule.class.getCanonicalName() + " must be set");
      } else if (appInstance == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      } else {
        return new DaggerAppComponent(this);
      }
    }
  }
}
