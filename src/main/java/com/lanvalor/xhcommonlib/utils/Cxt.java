/*
 * Holds process-wide Android state in static fields so any code can reach the application context,
 * resources, strings, system services, a debug flag and two directory paths without passing a
 * Context around. set(Application) must run before get() or any of the resource and string
 * helpers. get() fails fast with a message, while the other helpers use the context field directly
 * and throw NullPointerException if it is unset. Resources are fetched from the context on first
 * use by getRes() or getDrawable() and cached. The debug flag and the two paths stay at their
 * defaults (false, null) until their setters run.
 */
package com.lanvalor.xhcommonlib.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.annotation.ArrayRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

import java.util.Objects;

public class Cxt {
    private static Context context;
    private static boolean debug;
    private static Resources resources;
    private static String picDir;
    private static String videoDir;
    private static Application application;

    /**
     * Throws NullPointerException with the message "must set() Cxt" when set() has not run,
     * instead of returning null.
     */
    public static Context get() {
        return Objects.requireNonNull(context, "must set() Cxt");
    }

    public static Application getApplication() {
        return application;
    }


    public static int getColor(int resId) {
        return getRes().getColor(resId);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return getRes().getDisplayMetrics();
    }

    /**
     * Uses the same lazy cache as getRes(), and passes a null theme, so theme attributes in the
     * drawable are not resolved.
     */
    public static Drawable getDrawable(@DrawableRes int id) {
        if (resources == null) resources = context.getResources();
        return ResourcesCompat.getDrawable(resources, id, null);
    }

    /**
     * 获取图片本地目录
     */
    public static String getPicDir() {
        return picDir;
    }

    public static Resources getRes() {
        if (resources == null) resources = context.getResources();
        return resources;
    }

    public static String getStr(int id) {
        return context.getString(id);
    }

    /**
     * args fill the format specifiers in the string resource; for example, a resource "%1$d items"
     * with args 3 gives "3 items".
     */
    public static String getStr(int id, Object... args) {
        return context.getString(id, args);
    }

    public static String[] getStrArray(@ArrayRes int id) {
        return getRes().getStringArray(id);
    }

    /**
     * The unchecked cast moves type checking to the caller, so a wrong T shows up as a
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getSystemService(String name) {
        return (T) context.getSystemService(name);
    }

    /**
     * 获取小视频本地目录
     */
    public static String getVideoDir() {
        return videoDir;
    }

    /**
     * @return 调试环境时为true，否则为false
     */
    public static boolean isDebug() {
        return debug;
    }

    /**
     * context is taken from getApplicationContext(), whose lifetime matches the process. Calling
     * set() again replaces both fields but keeps any Resources already cached from the earlier
     * context.
     */
    public static void set(Application application) {
        Cxt.application = application;
        context = application.getApplicationContext();
    }

    /**
     * 设置当前是否为调试环境
     */
    public static void setIsDebug(boolean isDebug) {
        Cxt.debug = isDebug;
    }

    /**
     * 设置图片本地目录
     */
    public static void setPicDir(String picDir) {
        Cxt.picDir = picDir;
    }

    /**
     * 设置小视频本地目录
     */
    public static void setVideoDir(String videoDir) {
        Cxt.videoDir = videoDir;
    }
}
