// Stand-in for MVPArt (me.jessyan:art, not served): the Application lifecycle the framework forwards to its delegate and to the ConfigModules' hooks.
package me.jessyan.art.base.delegate;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

public interface AppLifecycles {
    void attachBaseContext(@NonNull Context base);

    void onCreate(@NonNull Application application);

    void onTerminate(@NonNull Application application);

    void bindGlobalActivityLifeCycle(@NonNull Application.ActivityLifecycleCallbacks callbacks);
}
