// Stand-in for MVPArt (me.jessyan:art, not served): Dagger members injector of AppDelegate.
package me.jessyan.art.base.delegate;

import android.app.Application;

public final class AppDelegate_MembersInjector {
    public static void injectMActivityLifecycle(AppDelegate instance, Application.ActivityLifecycleCallbacks activityLifecycle) {
        instance.mActivityLifecycle = activityLifecycle;
    }
}
