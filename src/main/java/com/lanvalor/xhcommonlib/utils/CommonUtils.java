/*
 * Independent static helpers for Android and OkHttp callers; the only internal reuse is the
 * two-argument parseColor calling isColorValid and isListNotEmpty negating isListEmpty. The only
 * shared state is the withdraw_lifetime SharedPreferences file, which setWithdrawLifetime writes
 * and getWithdrawLifetime reads with a two-minute default. Several helpers catch every exception
 * and return a neutral value such as an empty string, 0 or false instead of throwing.
 */
package com.lanvalor.xhcommonlib.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.Closeable;
import java.util.Collection;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Request;
import okio.Buffer;

public final class CommonUtils {
    private static final String WITHDRAW_PREFS = "withdraw_lifetime";
    /**
     * 2 * 60 * 1000 = 120000 ms, returned when no lifetime has been stored for a user.
     */
    private static final long DEFAULT_WITHDRAW_LIFETIME = 2 * 60 * 1000L;

    private CommonUtils() {
    }

    public static <T> boolean isListEmpty(Collection<T> list) {
        return list == null || list.isEmpty();
    }

    public static <T> boolean isListNotEmpty(Collection<T> list) {
        return !isListEmpty(list);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unknown color string; the
     * two-argument form avoids that for the first argument.
     */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    /**
     * Falls back to defaultColor when color is empty or unparseable, but defaultColor itself must
     * parse or this throws; e.g. ("#zz", "#FFFFFF") yields white.
     */
    public static int parseColor(String color, String defaultColor) {
        return isColorValid(color) ? Color.parseColor(color) : Color.parseColor(defaultColor);
    }

    /**
     * Validity is decided by trying the parse and catching any exception, so exactly what
     * Color.parseColor accepts (#RRGGBB, #AARRGGBB, named colors) counts as valid.
     */
    public static boolean isColorValid(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Null-safe, and dismisses only while the dialog reports that it is showing.
     */
    public static void dimissDialog(DialogWrapper dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static String getString(int resId) {
        return Cxt.getStr(resId);
    }

    /**
     * Does nothing when the clipboard service is unavailable; the clip label is the fixed string
     * text.
     */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Errors from close are swallowed, so callers cannot tell whether closing succeeded.
     */
    public static void closeSafe(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Keeps what precedes the last separator; e.g. ("@", "user@host") gives "user". The input is
     * returned whole when the separator is absent, and null gives an empty string.
     */
    public static String subStringDomain(String separator, String targetAtDomain) {
        if (targetAtDomain == null) {
            return "";
        }
        int i = targetAtDomain.lastIndexOf(separator);
        return i == -1 ? targetAtDomain : targetAtDomain.substring(0, i);
    }

    /**
     * Null passes through as null; every occurrence of the literal is replaced, not only the
     * first.
     */
    public static String replaceAllYiYun2OC(String text) {
        return text == null ? null : text.replace("移云", "OC");
    }

    /**
     * Appends each header as name:value; in order, so two headers give "A:1;B:2;" with a trailing
     * semicolon; null headers give an empty string.
     */
    public static String headersToString(Headers headers) {
        StringBuilder sb = new StringBuilder();
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                sb.append(headers.name(i)).append(':').append(headers.value(i)).append(';');
            }
        }
        return sb.toString();
    }

    /**
     * Serializes the body into an okio Buffer and decodes it as UTF-8; a null body or any write
     * error gives an empty string.
     */
    public static String bodyToKeyString(Request request) {
        try {
            if (request.body() == null) {
                return "";
            }
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Maps the three pure EXIF rotations to 90, 180 or 270 degrees; flipped or transposed
     * orientations, a missing tag and read errors all give 0.
     */
    public static int getRotateDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A null or unmeasured view counts as blank. Otherwise the view is drawn into an RGB_565
     * bitmap and every fourth pixel in each direction is compared with the top-left pixel; e.g. a
     * 100x100 view checks 25x25 = 625 points. Any differing sample means not blank, and the bitmap
     * is recycled on both exits.
     */
    public static boolean isBlankScreen(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return true;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        int first = bitmap.getPixel(0, 0);
        for (int x = 0; x < bitmap.getWidth(); x += 4) {
            for (int y = 0; y < bitmap.getHeight(); y += 4) {
                if (bitmap.getPixel(x, y) != first) {
                    bitmap.recycle();
                    return false;
                }
            }
        }
        bitmap.recycle();
        return true;
    }

    /**
     * The key is String.valueOf(imUserName), so a null name reads and writes under the key "null".
     */
    public static long getWithdrawLifetime(String imUserName) {
        return Cxt.get().getSharedPreferences(WITHDRAW_PREFS, Context.MODE_PRIVATE)
                .getLong(String.valueOf(imUserName), DEFAULT_WITHDRAW_LIFETIME);
    }

    /**
     * apply() writes to disk asynchronously, but a later getWithdrawLifetime in the same process
     * sees the new value at once.
     */
    public static void setWithdrawLifetime(String imUserName, long lifetime) {
        Cxt.get().getSharedPreferences(WITHDRAW_PREFS, Context.MODE_PRIVATE).edit()
                .putLong(String.valueOf(imUserName), lifetime).apply();
    }

    /**
     * Matches on the fully qualified service class name. On newer Android versions
     * getRunningServices reports only the caller's own services.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }
}
