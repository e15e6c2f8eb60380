/*
 * Checks whether an activity of exactly the given class is in the utilcode library's activity list
 * and not finishing.
 */
package com.lanvalor.xhcommonlib.utils;

import android.app.Activity;


public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static boolean isActivityInStack(Class<?> clazz) {
        for (Activity activity : com.blankj.utilcode.util.ActivityUtils.getActivityList()) {
            // Uses exact class equality, so subclasses do not match, and an activity that is
            // finishing counts as absent.
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
