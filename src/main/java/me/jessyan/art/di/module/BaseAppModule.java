/*
 * Declares the application-wide bindings that the component wires together. Three abstract @Binds
 * methods map interfaces to their implementations. The static @Provides methods supply singletons:
 * a Gson that outside code may customise through GsonConfiguration, the AppManager, an extras
 * cache made by the shared Cache.Factory, and one list of fragment lifecycle callbacks.
 */
package me.jessyan.art.di.module;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Binds;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import me.jessyan.art.integration.ActivityLifecycle;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.integration.FragmentLifecycle;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.CacheType;
import me.jessyan.art.mvp.IRepositoryManager;
import me.jessyan.art.mvp.RepositoryManager;

@dagger.Module
public abstract class BaseAppModule {

    /**
     * Lets a request for IRepositoryManager be satisfied by RepositoryManager without writing a
     * provider method.
     */
    @Binds
    abstract IRepositoryManager bindRepositoryManager(RepositoryManager repositoryManager);

    @Binds
    abstract Application.ActivityLifecycleCallbacks bindActivityLifecycle(ActivityLifecycle activityLifecycle);

    @Binds
    abstract FragmentManager.FragmentLifecycleCallbacks bindFragmentLifecycle(FragmentLifecycle fragmentLifecycle);

    @Singleton
    @Provides
    static Gson provideGson(Application application, @Nullable GsonConfiguration configuration) {
        //如果外部提供了 GsonConfiguration 的实现类,这里就需要配置 GsonBuilder
        GsonBuilder builder = new GsonBuilder();
        //向外部暴露 Gson 的配置接口,使框架有扩展 Gson 的能力
        if (configuration != null) configuration.configGson(application, builder);
        // With a null configuration the result is a plain GsonBuilder default; otherwise the
        // builder carries whatever configGson changed.
        return builder.create();
    }

    @Singleton
    @Provides
    static AppManager provideAppManager(Application application) {
        // Calls init with the application on the instance from getAppManager and returns what init
        // yields; the factory rejects a null result.
        return AppManager.getAppManager().init(application);
    }

    /**
     * 提供一个全局的 extras 缓存实例
     */
    @Singleton
    @Provides
    static Cache<String, Object> provideExtras(Cache.Factory cacheFactory) {
        // The extras cache's kind is chosen by CacheType.EXTRAS, and its creation is delegated to
        // the injected factory.
        return cacheFactory.build(CacheType.EXTRAS);
    }

    /**
     * 这里提供一个 fragmentLifecycles list 给 {@link ActivityLifecycle}
     */
    @Singleton
    @Provides
    static List<FragmentManager.FragmentLifecycleCallbacks> provideFragmentLifecycles() {
        // A new, empty, mutable list; being @Singleton, the same list object goes to every
        // consumer.
        return new ArrayList<>();
    }


    //如果GsonConfiguration还有对象关联到此Module当中，请加上@Nullable，否则在注入该对象时Dagger会强制要求此对象不能为空
    public interface GsonConfiguration {
        /**
         * Invoked once, before builder.create(), with the application as the context.
         */
        void configGson(@NonNull Context context, @NonNull GsonBuilder builder);
    }
}
