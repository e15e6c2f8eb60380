/*
 * Autofill service whose lifecycle and request callbacks only write a debug line through the
 * common Log helper. onFillRequest and onSaveRequest log and return without reading the request or
 * touching the callback. Start, connect, disconnect and destroy pass through to AutofillService,
 * logging before or after the super call.
 */
package zenmeto.cn.xiaohui.system.replugin.proxy;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.CancellationSignal;
import android.service.autofill.AutofillService;
import android.service.autofill.FillCallback;
import android.service.autofill.FillRequest;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * AutofillService and its request and callback types exist only from API 26, so the class is
 * marked for that level and the platform binds it only on such devices.
 */
@TargetApi(26)
public class AutofillServiceProxy extends AutofillService {
    private static final String logTag = "AutofillServiceProxy";
    private static final int requestCode = 1001;
    public AutofillServiceProxy() {
    }

    public void onCreate() {
        super.onCreate();
        Log.d(logTag, "onCreate() is called.");
    }

    /**
     * The base Service result, its default restart policy, is returned unchanged.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        Map params = new HashMap();
        params.put("intent", intent);
        params.put("flags", flags);
        params.put("startId", startId);
        Log.d(logTag, "onStartCommand() is called.");
        return super.onStartCommand(intent, flags, startId);
    }

    public void onConnected() {
        super.onConnected();
        Log.d(logTag, "onConnected() is called.");
    }

    public void onDisconnected() {
        Log.d(logTag, "onDisconnected() is called.");
        super.onDisconnected();
    }

    public void onFillRequest(@NonNull FillRequest request, @NonNull CancellationSignal cancellationSignal, @NonNull FillCallback callback) {
        Map<String, Object> params = new HashMap();
        params.put("request", request);
        params.put("cancellationSignal", cancellationSignal);
        params.put("callback", callback);
        Log.d(logTag, "onFillRequest() is called.");
    }

    public void onSaveRequest(@NonNull SaveRequest request, @NonNull SaveCallback callback) {
        Map<String, Object> params = new HashMap();
        params.put("request", request);
        params.put("callback", callback);
        Log.d(logTag, "onSaveRequest() is called.");
    }

    public void onDestroy() {
        Log.d(logTag, "onDestroy() is called.");
        super.onDestroy();
    }
}
