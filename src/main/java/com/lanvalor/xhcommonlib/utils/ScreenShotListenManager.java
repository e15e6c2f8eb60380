/*
 * Detects screenshots by watching the external images MediaStore table. startListen registers a
 * ContentObserver on the main looper, and each change queries the newest image and passes its path
 * to the listener when the path contains a screenshot keyword. An image counts only if it was
 * added after listening began and within the last ten seconds, and the same path is never reported
 * twice in a row. stopListen unregisters the observer, so a later startListen registers again with
 * a fresh start time.
 */
package com.lanvalor.xhcommonlib.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

public class ScreenShotListenManager {
    /**
     * Compared as substrings of the lower-cased image path.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screencap", "截屏"};

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    /**
     * The application context, so the manager holds no reference to the Activity that created it.
     */
    private final Context context;
    private OnScreenShotListener listener;
    private ContentObserver observer;
    private long startTime;
    /**
     * The last reported path; it survives stop and start, so a repeated change for the same image
     * is not reported again.
     */
    private String lastPath;

    private ScreenShotListenManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    /**
     * A call while already registered is ignored and does not reset startTime.
     */
    public void startListen() {
        if (observer != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                handleChange();
            }
        };
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void handleChange() {
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // DATE_ADDED is stored in seconds; multiplying by 1000 makes it comparable with the
            // millisecond clock.
            long added = cursor.getLong(1) * 1000;
            // E.g. with startTime 1000000 ms, an image added at 995 s (995000 ms) predates
            // listening and is skipped; one added 12 s ago is also skipped.
            if (path == null || added < startTime || System.currentTimeMillis() - added > 10_000) {
                return;
            }
            String lower = path.toLowerCase(Locale.ROOT);
            for (String keyword : KEYWORDS) {
                if (lower.contains(keyword)) {
                    if (path.equals(lastPath)) {
                        return;
                    }
                    lastPath = path;
                    if (listener != null) {
                        listener.onShot(path);
                    }
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }
}
