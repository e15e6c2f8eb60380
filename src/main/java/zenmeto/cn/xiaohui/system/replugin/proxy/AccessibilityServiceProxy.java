/*
 * Accessibility service whose callbacks only write a debug line through the common Log helper; it
 * inspects no events and performs no actions. Gesture, key event, unbind and configuration
 * callbacks defer to AccessibilityService, so their results are the framework defaults. Once
 * connected, it logs whether accessibility is enabled on the device.
 */
package zenmeto.cn.xiaohui.system.replugin.proxy;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class AccessibilityServiceProxy extends AccessibilityService {
    private static final String logTag = "AccessibilityServiceProxy";
    private static final int requestCode = 1001;

    public AccessibilityServiceProxy() {
    }

    protected boolean onGesture(int gestureId) {
        Map params = new HashMap();
        params.put("gestureId", gestureId);
        Log.d(logTag, "onGesture() is called.");
        return super.onGesture(gestureId);
    }

    /**
     * The base onKeyEvent returns false, so key events are not consumed and still reach the app.
     * The platform delivers key events here only when the service is configured to filter them.
     */
    protected boolean onKeyEvent(KeyEvent event) {
        Map params = new HashMap();
        params.put("event", event);
        Log.d(logTag, "onKeyEvent() is called.");
        return super.onKeyEvent(event);
    }

    protected void onServiceConnected() {
        super.onServiceConnected();
        // "accessibility" is the value of Context.ACCESSIBILITY_SERVICE; isEnabled reports whether
        // accessibility is on system-wide, which is normally true once this service is bound.
        AccessibilityManager accessibilityManager = (AccessibilityManager)this.getSystemService("accessibility");
        boolean isAccessibilityEnabled = accessibilityManager.isEnabled();
        Log.d(logTag, "onServiceConnected() is called.isAccessibilityEnabled=" + isAccessibilityEnabled);
    }

    public void onAccessibilityEvent(AccessibilityEvent event) {
        Map params = new HashMap();
        params.put("event", event);
        Log.d(logTag, "onAccessibilityEvent() is called.");
    }

    public void onInterrupt() {
        Log.d(logTag, "onInterrupt() is called.");
    }

    public boolean onUnbind(Intent intent) {
        Map params = new HashMap();
        params.put("intent", intent);
        Log.d(logTag, "onUnbind() is called.");
        return super.onUnbind(intent);
    }

    public void onCreate() {
        Log.d(logTag, "onCreate() is called.");
    }

    public void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "onDestroy() is called.");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Map params = new HashMap();
        params.put("newConfig", newConfig);
        Log.d(logTag, "onConfigurationChanged() is called.");
    }
}
