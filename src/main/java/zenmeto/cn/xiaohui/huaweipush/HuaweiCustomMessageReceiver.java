/*
 * Receives Huawei push callbacks: each new token is stored under pushTokenKey and then reported
 * through UserApiService, while message payloads, click events and push-state changes are only
 * logged. A static list of IPushCallback listeners is guarded by one shared lock.
 * registerPushCallback and unRegisterPushCallback change that list, and notifyCallbacks walks it,
 * all under the same monitor.
 */
package zenmeto.cn.xiaohui.huaweipush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserApiService;

public class HuaweiCustomMessageReceiver extends PushReceiver  {
    private String tag = "huaweicustommessagereceiver";
    /**
     * Static, so every receiver instance shares it; duplicates are allowed, and remove drops only
     * the first matching entry.
     */
    private static List<IPushCallback> callbacks = new ArrayList<>();
    private static final Object lock = new Object();
    public static void registerPushCallback(IPushCallback callback) {
        synchronized (lock) {
            callbacks.add(callback);
        }
    }
    public static void unRegisterPushCallback(IPushCallback callback) {
        synchronized (lock) {
            callbacks.remove(callback);
        }
    }
    public static final String pushTokenKey = "huaweipushtoken";
    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        Log.i(tag, "token:"+token);
        XiaohuiApp.getApp().getPushTokenDao().save(pushTokenKey, token);
        UserApiService.getInstance().updatePushToken();
    }

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        try {
            // Decodes the payload as UTF-8; the catch exists only because this String constructor
            // declares UnsupportedEncodingException.
            String content = new String(bytes, "UTF-8");
            android.util.Log.i(tag, "receive huawei message:"+content);
        } catch (UnsupportedEncodingException e) {
            android.util.Log.e(tag, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
        android.util.Log.i(tag, "click huawei message:");
    }

    @Override
    public void onPushState(Context context, boolean state) {
        Log.i(tag, "onPushState"+state);
    }

    private static void notifyCallbacks(Intent data) {
        // Holding the lock for the whole loop keeps register or unregister calls from changing the
        // list during iteration; null entries are skipped.
        synchronized (lock) {
            for (IPushCallback callback : callbacks) {
                if (callback != null) {
                    callback.onReceive(data);
                }
            }
        }
    }

    public interface IPushCallback {
        void onReceive(Intent data);
    }
}
