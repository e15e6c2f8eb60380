// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of Retrofit.
package me.jessyan.art.di.module;

import android.app.Application;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class BaseClientModule_ProvideRetrofitFactory {
    public static Provider<Retrofit> create(Provider<Application> application,
            Provider<BaseClientModule.RetrofitConfiguration> configuration, Provider<Retrofit.Builder> builder,
            Provider<OkHttpClient> client, Provider<HttpUrl> baseUrl, Provider<Gson> gson) {
        // Unlike Dagger's generated factory, no null check guards this result.
        return () -> BaseClientModule.provideRetrofit(application.get(), configuration.get(), builder.get(), client.get(),
                baseUrl.get(), gson.get());
    }
}
