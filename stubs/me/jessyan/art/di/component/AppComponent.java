// Stand-in for MVPArt (me.jessyan:art, not served): the app-wide objects the framework builds (DaggerAppComponent, shipped in the tree, implements it).
package me.jessyan.art.di.component;

import android.app.Application;

import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.ExecutorService;

import me.jessyan.art.base.delegate.AppDelegate;
import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.mvp.IRepositoryManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.OkHttpClient;

public interface AppComponent {
    Application application();

    AppManager appManager();

    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();

    ImageLoader imageLoader();

    Gson gson();

    Cache<String, Object> extras();

    Cache.Factory cacheFactory();

    OkHttpClient okHttpClient();

    ExecutorService executorService();

    File cacheFile();

    void inject(AppDelegate delegate);

    interface Builder {
        Builder application(Application application);

        Builder globalConfigModule(GlobalConfigModule globalConfigModule);

        AppComponent build();
    }
}
