// Stand-in for MVPArt (me.jessyan:art, not served): framework activity callbacks: tracks activities in AppManager, registers them on the EventBusManager and installs the fragment callbacks.
package me.jessyan.art.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.IntelligentCache;

public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final AppManager appManager;
    private final Application application;
    private final Cache<String, Object> extras;
    private final FragmentManager.FragmentLifecycleCallbacks fragmentLifecycle;
    private final List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles;

    public ActivityLifecycle(AppManager appManager, Application application, Cache<String, Object> extras,
            FragmentManager.FragmentLifecycleCallbacks fragmentLifecycle,
            List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles) {
        this.appManager = appManager;
        this.application = application;
        this.extras = extras;
        this.fragmentLifecycle = fragmentLifecycle;
        this.fragmentLifecycles = fragmentLifecycles;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        appManager.addActivity(activity);
        EventBusManager.getInstance().register(activity);
        if (activity instanceof FragmentActivity) {
            // The ConfigModules' fragment callbacks are collected once, at the first FragmentActivity.
            List<ConfigModule> modules = (List<ConfigModule>) extras.remove(IntelligentCache.getKeyOfKeep(ConfigModule.class.getName()));
            if (modules != null) {
                for (ConfigModule module : modules) module.injectFragmentLifecycle(application, fragmentLifecycles);
            }
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            fm.registerFragmentLifecycleCallbacks(fragmentLifecycle, true);
            for (FragmentManager.FragmentLifecycleCallbacks callbacks : fragmentLifecycles) {
                fm.registerFragmentLifecycleCallbacks(callbacks, true);
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        appManager.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (appManager.getCurrentActivity() == activity) appManager.setCurrentActivity(null);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        EventBusManager.getInstance().unregister(activity);
        appManager.removeActivity(activity);
    }
}
