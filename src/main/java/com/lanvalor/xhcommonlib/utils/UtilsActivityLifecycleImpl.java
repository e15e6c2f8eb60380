/*
 * Tracks activities through Application lifecycle callbacks in a list headed by the most recently
 * created one. When the list is empty, it refills it by reading the framework's internal
 * ActivityThread activity map through reflection. Start and stop events drive counters that set a
 * background flag, which moveTaskToFrontRetry checks before bringing the app's task forward.
 * Resume events run callbacks registered per activity class name. Tracking begins only after
 * registerCallbacks, which TopActivityUtils.init calls.
 */
package com.lanvalor.xhcommonlib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.log.LogUtils;

public class UtilsActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {

    public static final UtilsActivityLifecycleImpl INSTANCE = new UtilsActivityLifecycleImpl();
    private static final String TAG = "UtilsActivityLifecycleImpl";

    /**
     * getActivityList returns this list itself rather than a copy.
     */
    private final LinkedList<Activity> activityList = new LinkedList<>();
    private int startedActivityCount = 0;
    /**
     * Goes negative while activities stopped for a configuration change have not started again, so
     * a rotation does not count as leaving the app.
     */
    private int configChangingCount = 0;
    /**
     * Becomes true when a non-configuration stop brings startedActivityCount to zero or below. It
     * is cleared on the next resume.
     */
    private boolean background = false;
    /**
     * Keyed by fully qualified class name, so each class has at most one callback and a later
     * registration replaces the earlier one.
     */
    private  HashMap<String, OnTargetActivityResumeCallBack> targetResumeCallbacks = new HashMap<>();

    /**
     * Puts the first unpaused record found at the head, followed by the rest in map iteration
     * order. Example: records A (paused), B (unpaused), C give [B, A, C]; C's paused field is
     * never read. On any exception, the activities collected so far are still returned.
     */
    @SuppressLint("PrivateApi")

    private List<Activity> getActivitiesByReflect() {
        LinkedList<Activity> list = new LinkedList<>();
        Activity currentActivity = null;
        try {
            Object activityThread = getActivityThread();
            Field mActivitiesField = activityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object mActivities = mActivitiesField.get(activityThread);
            if (!(mActivities instanceof Map<?, ?>)) {
                return list;
            }
            for (Object activityRecord : ((Map<?, ?>) mActivities).values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                if (currentActivity == null) {
                    Field pausedField = activityRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(activityRecord)) {
                        currentActivity = activity;
                    } else {
                        list.add(activity);
                    }
                } else {
                    list.add(activity);
                }
            }
        } catch (Exception e) {
            Log.e("UtilsActivityLifecycle", "getActivitiesByReflect: " + e.getMessage());
        }
        if (currentActivity != null) {
            list.addFirst(currentActivity);
        }
        return list;
    }

    /**
     * Tries the static field, then the static method, then the Application's LoadedApk. If all
     * three fail it returns null, and getActivitiesByReflect then catches the resulting exception
     * and returns an empty list.
     */
    private Object getActivityThread() {
        @SuppressLint("PrivateApi")
        Object activityThread = getActivityThreadInActivityThreadStaticField();
        if (activityThread != null) return activityThread;
        activityThread = getActivityThreadInActivityThreadStaticMethod();
        if (activityThread != null) return activityThread;
        return getActivityThreadInLoadedApkField();
    }

    @SuppressLint("PrivateApi")

    private Object getActivityThreadInActivityThreadStaticField() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Field sCurrentActivityThreadField = activityThreadClass.getDeclaredField("sCurrentActivityThread");
            sCurrentActivityThreadField.setAccessible(true);
            return sCurrentActivityThreadField.get(null);
        } catch (Exception e) {
            Log.e("UtilsActivityLifecycle",
                    "getActivityThreadInActivityThreadStaticField: " + e.getMessage());
            return null;
        }
    }

    @SuppressLint("PrivateApi")

    private Object getActivityThreadInActivityThreadStaticMethod() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            return activityThreadClass.getMethod("currentActivityThread").invoke(null);
        } catch (Exception e) {
            Log.e("UtilsActivityLifecycle",
                    "getActivityThreadInActivityThreadStaticMethod: " + e.getMessage());
            return null;
        }
    }

    @SuppressLint("PrivateApi")

    private Object getActivityThreadInLoadedApkField() {
        try {
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            // Before TopActivityUtils.init, this passes null for an instance field, so Field.get
            // throws and the method returns null.
            Object mLoadedApk = mLoadedApkField.get(TopActivityUtils.getApp());
            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            return mActivityThreadField.get(mLoadedApk);
        } catch (Exception e) {
            Log.e("UtilsActivityLifecycle", "getActivityThreadInLoadedApkField: " + e.getMessage());
            return null;
        }
    }

    /**
     * Moves an already tracked activity to the head without duplicating it: [A, B, C] with C
     * becomes [C, A, B].
     */
    private void putActivityFirst(final Activity activity) {
        if (activityList.contains(activity)) {
            if (!activityList.getFirst().equals(activity)) {
                activityList.remove(activity);
                activityList.addFirst(activity);
            }
        } else {
            activityList.addFirst(activity);
        }
    }

    void registerCallbacks() {
        // Registration goes through the library's Utils.getApp(), not the Application given to
        // TopActivityUtils.init.
        activityList.clear();
        Utils.getApp().registerActivityLifecycleCallbacks(this);
    }

    /**
     * Compares the exact runtime class, so instances of subclasses of clz are not finished.
     */
    public void finishActivity(@NonNull final Class<? extends Activity> clz) {
        for (Activity activity : activityList) {
            if (activity.getClass() == clz) {
                activity.finish();
            }
        }
    }



    public List<Activity> getActivityList() {
        // Reflection runs only while nothing is tracked. Its results are stored, so later calls
        // reuse them until onActivityDestroyed empties the list again.
        if (!activityList.isEmpty()) return activityList;
        List<Activity> reflectActivities = getActivitiesByReflect();
        activityList.addAll(reflectActivities);
        return activityList;
    }

    /**
     * Scans from the head and returns the first activity that ActivityUtils.isActivityAlive
     * accepts, or null if none qualifies.
     */
    public Activity getTopActivity() {
        List<Activity> activities = getActivityList();
        for (Activity activity : activities) {
            if (ActivityUtils.isActivityAlive(activity)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Uses context when it is an Activity, otherwise the tracked top activity, and returns quietly
     * if there is none. Any exception is logged and swallowed.
     */
    public void moveTaskToFront(@NonNull Context context,String keyword) {

        try {
            Activity topActivity=null;
            if (!(context instanceof Activity)) {

                topActivity=TopActivityUtils.getTopActivity();

            } else {

                topActivity = (Activity) context;

            }
            if (topActivity == null) {


                return;
            }


            ActivityManager am = (ActivityManager) topActivity.getSystemService(Context.ACTIVITY_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.AppTask> list = am.getAppTasks();

                // For each task, three checks run in order: id equal to the activity's task id,
                // then taskId on Q and later, then (on M and later) a top component whose string
                // contains keyword. The first match is moved forward and the loop stops.
                for (ActivityManager.AppTask appTask : list) {
                    LogUtils.i(TAG, "move task to front.." + appTask.getTaskInfo().id);
                    if (topActivity.getTaskId() == appTask.getTaskInfo().id) {
                        appTask.moveToFront();

                        break;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (topActivity.getTaskId() == appTask.getTaskInfo().taskId) {
                            appTask.moveToFront();

                            break;
                        }

                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (appTask.getTaskInfo().topActivity.toString().contains(keyword)) {
                            appTask.moveToFront();

                            break;
                        }
                    }


                }
            }


        } catch (Exception e) {
            LogUtils.e(TAG, "move task to front error:" + e.getMessage());
        }

    }

    /**
     * Makes at most five back-to-back attempts, checking background before each one; if background
     * is false, no attempt is made.
     */
    public void moveTaskToFrontRetry(Context context, String keyword) {


        int count = 0;

        while (background && count < 5) {
            count++;
            LogUtils.i(TAG, "try move task to front:" + keyword + "--retryCount:" + count);
            moveTaskToFront(context, keyword);
        }
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

        putActivityFirst(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

        // Once the last tracked activity is removed, the next getActivityList call falls back to
        // reflection.
        activityList.remove(activity);


    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (background) {
            background = false;
        }

        if(targetResumeCallbacks.size()>0){

            for (Map.Entry<String, OnTargetActivityResumeCallBack> targetCallback : targetResumeCallbacks.entrySet()) {
                if (!TextUtils.isEmpty(targetCallback.getKey()) ) {
                    // The class name must match exactly, so a callback registered for a parent
                    // class does not fire for a subclass activity.
                    if(targetCallback.getKey().equals(activity.getClass().getName())){
                        if(targetCallback.getValue()!=null){
                            LogUtils.i(TAG,"onActivityResumed:"+targetCallback.getKey()+"---callback:"+targetCallback.getValue());

                            targetCallback.getValue().onResume();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Example: rotating the only activity stops it with isChangingConfigurations true
        // (configChangingCount goes from 0 to -1). Its new instance then starts and restores 0,
        // leaving startedActivityCount at 1 and background unchanged.
        if (configChangingCount < 0) {
            ++configChangingCount;
        } else {
            ++startedActivityCount;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        if (activity.isChangingConfigurations()) {
            --configChangingCount;
        } else {
            --startedActivityCount;
            // Stopping the last started activity (count from 1 to 0) marks the app as in
            // background.
            if (startedActivityCount <= 0) {
                background = true;


            }
        }


    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle outState) {

    }


    public void registerTargetActivityResume(@NonNull Class<? extends Activity> clz, @NonNull  OnTargetActivityResumeCallBack callBack) {
        // Null arguments are ignored even though the parameters are annotated NonNull.
        if(clz==null||callBack==null)
        {
            return;
        }
        LogUtils.i(TAG,"registerTargetActivityResume:"+clz.getName()+"---callback:"+callBack);
        targetResumeCallbacks.put(clz.getName(),callBack);

    }

    public void unRegisterTargetActivityResume(@NonNull Class<? extends Activity> clz) {
        if(clz==null)
        {
            return;
        }
        LogUtils.i(TAG,"unRegisterTargetActivityResume:"+clz.getName());

        targetResumeCallbacks.remove(clz.getName());

        LogUtils.i(TAG,"unRegisterTargetActivityResume----:"+targetResumeCallbacks.get(clz.getName()));
    }

    /**
     * Registered per activity class; onResume runs on every resume of an activity of exactly that
     * class.
     */
    public interface OnTargetActivityResumeCallBack {
         void onResume();

    }
}
