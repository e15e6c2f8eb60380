/*
 * Process-wide singleton keeping a stack of registered activities, with adding and finishing
 * synchronized on the instance. finishActivity drops the activity from the stack and finishes it
 * unless it is already finishing; null is ignored.
 */
package zenmeto.cn.xiaohui.mvvm.Utils;

import android.app.Activity;

import java.util.Stack;

public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
