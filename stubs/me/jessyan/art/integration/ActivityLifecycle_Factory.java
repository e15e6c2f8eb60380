// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of ActivityLifecycle.
package me.jessyan.art.integration;

import android.app.Application;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.art.integration.cache.Cache;

public final class ActivityLifecycle_Factory {
    public static Provider<ActivityLifecycle> create(Provider<AppManager> appManager, Provider<Application> application,
            Provider<Cache<String, Object>> extras, Provider<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycle,
            Provider<List<FragmentManager.FragmentLifecycleCallbacks>> fragmentLifecycles) {
        return () -> new ActivityLifecycle(appManager.get(), application.get(), extras.get(), fragmentLifecycle.get(), fragmentLifecycles.get());
    }
}
