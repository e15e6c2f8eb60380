/*
 * Tracks activities in a static stack, with every method synchronized on the class. Matching uses
 * exact class equality, so subclasses never match. getActivity scans from the top and returns the
 * most recently pushed match, or null.
 */
package com.lanvalor.xhbase.helper;

import android.app.Activity;

import java.util.Stack;

public final class ActivityHelper {
    private static final Stack<Activity> STACK = new Stack<>();

    private ActivityHelper() {
    }

    public static synchronized void pushActivity(Activity activity) {
        STACK.push(activity);
    }

    public static synchronized void popActivity(Activity activity) {
        STACK.remove(activity);
    }

    public static synchronized Activity getActivity(Class<?> clazz) {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            if (STACK.get(i).getClass() == clazz) {
                return STACK.get(i);
            }
        }
        return null;
    }

    public static synchronized void finishAnActivity(Class<?> clazz) {
        // Iterating a copy lets the stack change meanwhile, e.g. through popActivity.
        for (Activity activity : STACK.toArray(new Activity[0])) {
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
