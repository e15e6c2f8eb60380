// Stand-in for MVPArt (me.jessyan:art, not served): Application delegate that loads the ConfigModules, builds the AppComponent and registers the lifecycle callbacks.
package me.jessyan.art.base.delegate;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.App;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.di.component.DaggerAppComponent;
import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.integration.ConfigModule;
import me.jessyan.art.integration.ManifestParser;
import me.jessyan.art.integration.cache.IntelligentCache;

public class AppDelegate implements App, AppLifecycles {
    Application.ActivityLifecycleCallbacks mActivityLifecycle;
    private Application application;
    private AppComponent appComponent;
    private List<ConfigModule> modules;
    private final List<AppLifecycles> appLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> activityLifecycles = new ArrayList<>();

    public AppDelegate(@NonNull Context context) {
        modules = new ManifestParser(context).parse();
        for (ConfigModule module : modules) {
            module.injectAppLifecycle(context, appLifecycles);
            module.injectActivityLifecycle(context, activityLifecycles);
        }
    }

    @Override
    public void attachBaseContext(@NonNull Context base) {
        for (AppLifecycles lifecycle : appLifecycles) lifecycle.attachBaseContext(base);
    }

    @Override
    public void onCreate(@NonNull Application application) {
        this.application = application;
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : modules) module.applyOptions(application, builder);
        appComponent = DaggerAppComponent.builder().application(application).globalConfigModule(builder.build()).build();
        appComponent.inject(this);
        // ActivityLifecycle takes them from here to collect their fragment callbacks.
        appComponent.extras().put(IntelligentCache.getKeyOfKeep(ConfigModule.class.getName()), modules);
        modules = null;
        application.registerActivityLifecycleCallbacks(mActivityLifecycle);
        for (Application.ActivityLifecycleCallbacks callbacks : activityLifecycles) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
        for (AppLifecycles lifecycle : appLifecycles) lifecycle.onCreate(application);
    }

    @Override
    public void onTerminate(@NonNull Application application) {
        if (mActivityLifecycle != null) application.unregisterActivityLifecycleCallbacks(mActivityLifecycle);
        for (Application.ActivityLifecycleCallbacks callbacks : activityLifecycles) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        for (AppLifecycles lifecycle : appLifecycles) lifecycle.onTerminate(application);
    }

    @Override
    public void bindGlobalActivityLifeCycle(@NonNull Application.ActivityLifecycleCallbacks callbacks) {
        activityLifecycles.add(callbacks);
        application.registerActivityLifecycleCallbacks(callbacks);
        for (AppLifecycles lifecycle : appLifecycles) lifecycle.bindGlobalActivityLifeCycle(callbacks);
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        if (appComponent == null) throw new IllegalStateException("AppComponent is built in onCreate");
        return appComponent;
    }
}
