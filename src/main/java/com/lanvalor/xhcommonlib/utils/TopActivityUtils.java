/*
 * Keeps the Application and starts activity tracking, delegating top-activity lookup to
 * UtilsActivityLifecycleImpl.
 */
package com.lanvalor.xhcommonlib.utils;

import android.app.Activity;
import android.app.Application;

import org.jetbrains.annotations.Nullable;

public class TopActivityUtils {

    private static Application app;





    public static Application getApp() {

        return app;
    }
    @Nullable
    public static Activity getTopActivity(){
        return UtilsActivityLifecycleImpl.INSTANCE.getTopActivity();
    }


    public static void init(Application application) {


        // Only the first call takes effect; getApp returns null until then.
        if (TopActivityUtils.app != null) return;
        TopActivityUtils.app = application;
        UtilsActivityLifecycleImpl.INSTANCE.registerCallbacks();

    }
}
