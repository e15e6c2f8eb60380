/*
 * Static logging wrappers over android.util.Log and LogUtils, gated by the constant ENABLED. The
 * two-argument e, i, v, w and wtf skip null or empty messages and use DEFAULT_TAG for a null or
 * empty tag, while d does neither check. The one-argument overloads pass DEFAULT_TAG, a mutable
 * public static, so reassigning it changes the tag of every later default-tagged line.
 */
package com.lanvalor.xhcommonlib;

import android.text.TextUtils;
import android.util.Log;

import zenmeto.cn.xiaohui.log.LogUtils;

public class Lmsg {
    public static final boolean ENABLED = true;
    public static String DEFAULT_TAG = "LOG";

    public static void d(String tag, String message) {
        if (ENABLED) {
            Log.d(tag, message);
        }
    }

    private static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static void e(String tag, String message) {
        if (ENABLED && isNotEmpty(message)) {
            if (TextUtils.isEmpty(tag)) {
                tag = DEFAULT_TAG;
            }
            Log.e(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (ENABLED && isNotEmpty(message)) {
            // Unlike its siblings, this goes to LogUtils.v rather than to Log.i.
            LogUtils.v(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, message);
        }
    }

    /**
     * Splits text into 2000-character Log.e calls: 4500 characters go out as 2000, 2000 and 500.
     * ENABLED is not consulted here, and message must be non-null.
     */
    public static void longLog(String tag, String message) {
        String remaining = message;
        while (remaining.length() > 2000) {
            String start = remaining.substring(0, 2000);
            remaining = remaining.substring(2000);
            Log.e(tag, start);
        }
        Log.e(tag, remaining);
    }

    public static void v(String tag, String message) {
        if (ENABLED && isNotEmpty(message)) {
            if (TextUtils.isEmpty(tag)) {
                tag = DEFAULT_TAG;
            }
            Log.v(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (ENABLED && isNotEmpty(message)) {
            if (TextUtils.isEmpty(tag)) {
                tag = DEFAULT_TAG;
            }
            Log.w(tag, message);
        }
    }

    public static void wtf(String tag, String message) {
        if (ENABLED && isNotEmpty(message)) {
            if (TextUtils.isEmpty(tag)) {
                tag = DEFAULT_TAG;
            }
            Log.wtf(tag, message);
        }
    }

    public static void d(String message) {
        d(DEFAULT_TAG, message);
    }

    public static void e(String message) {
        e(DEFAULT_TAG, message);
    }

    public static void i(String message) {
        i(DEFAULT_TAG, message);
    }

    public static void v(String message) {
        v(DEFAULT_TAG, message);
    }

    public static void w(String message) {
        w(DEFAULT_TAG, message);
    }

    public static void wtf(String message) {
        wtf(DEFAULT_TAG, message);
    }
}
