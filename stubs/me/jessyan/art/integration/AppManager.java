// Stand-in for MVPArt (me.jessyan:art, not served): keeps the app's activities and the one in front; starts activities and exits the app.
package me.jessyan.art.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();
    private Application application;
    private Activity currentActivity;

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public AppManager init(Application application) {
        this.application = application;
        return this;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) currentActivity = null;
    }

    public Application getApplication() {
        return application;
    }

    public void startActivity(Intent intent) {
        if (currentActivity != null) {
            currentActivity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    public void appExit() {
        List<Activity> all;
        synchronized (this) {
            all = new ArrayList<>(activities);
        }
        for (Activity a : all) a.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
