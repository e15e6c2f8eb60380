/*
 * Brings the app's task back to the foreground by finding one of its own tasks in
 * ActivityManager.getAppTasks and calling moveToFront on it. moveTaskToFront uses the given
 * Context as the reference activity, or the top activity when the Context is not an Activity, and
 * returns silently if there is neither. Any exception is logged and swallowed.
 */
package zenmeto.cn.xiaohui.im.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.lanvalor.xhcommonlib.utils.TopActivityUtils;

import java.util.List;

import zenmeto.cn.xiaohui.log.LogUtils;

/**
 * 通过moveToFront将应用任务移到前台
 */
public class ActivityTaskUtils {
    public static final String TAG = "ActivityTaskUtils";
    /**
     * Shared eager instance; the class keeps no state, so it only gives callers access to the
     * method.
     */
    public static final ActivityTaskUtils instance = new ActivityTaskUtils(); //单例模式

    /**
     * 将指定的任务返回到前台
     */
    public void moveTaskToFront(Context context, String path) {
        Activity activity = null;
        try {
            if (!(context instanceof Activity)) {
                activity = TopActivityUtils.getTopActivity();
            } else {
                activity = (Activity) context;
            }
            if (activity == null) {
                return;
            }
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // getAppTasks exists from API 21, so on older devices nothing happens.
            if (Build.VERSION.SDK_INT >= 21) {
                List<ActivityManager.AppTask> appTasks = am.getAppTasks();
                Activity finalActivity = activity;
                // Tasks are tried in list order and the first match is moved and returned. A task
                // matches by TaskInfo.id, from API 29 by TaskInfo.taskId, and from API 23 when the
                // top activity's component string contains path.
                for (ActivityManager.AppTask appTasksValue : appTasks) {
                    LogUtils.i(TAG, "move task to front.." + appTasksValue.getTaskInfo().id);
                    if (finalActivity.getTaskId() == appTasksValue.getTaskInfo().id) {
                        appTasksValue.moveToFront();
                        return;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && finalActivity.getTaskId() == appTasksValue.getTaskInfo().taskId) {
                        appTasksValue.moveToFront();
                        return;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && appTasksValue.getTaskInfo().topActivity.toString().contains(path)) {
                        appTasksValue.moveToFront();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "move task to front error:" + e.getMessage());
        }
    }
}
