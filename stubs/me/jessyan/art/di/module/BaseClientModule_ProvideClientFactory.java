// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of OkHttpClient.
package me.jessyan.art.di.module;

import android.app.Application;

import java.util.List;
import java.util.concurrent.ExecutorService;

import me.jessyan.art.http.GlobalHttpHandler;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class BaseClientModule_ProvideClientFactory {
    public static Provider<OkHttpClient> create(Provider<Application> application,
            Provider<BaseClientModule.OkhttpConfiguration> configuration, Provider<OkHttpClient.Builder> builder,
            Provider<Interceptor> intercept, Provider<List<Interceptor>> interceptors, Provider<GlobalHttpHandler> handler,
            Provider<ExecutorService> executorService) {
        // Unlike a Dagger-generated factory, get() here makes no null check on the client it
        // returns.
        return () -> BaseClientModule.provideClient(application.get(), configuration.get(), builder.get(), intercept.get(),
                interceptors.get(), handler.get(), executorService.get());
    }
}
