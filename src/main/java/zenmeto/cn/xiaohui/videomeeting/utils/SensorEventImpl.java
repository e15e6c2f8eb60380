/*
 * Keeps one shared instance that binds to an activity, then keeps a sensor listener registered and
 * a proximity screen-off wake lock held between startRegister and stopRegister. destroyRegister
 * drops every reference. resistActivity must run first, because the start and stop methods use the
 * managers and lock it creates. Static helpers separately wake the screen, disable the keyguard,
 * or release a screen wake lock.
 */
package zenmeto.cn.xiaohui.videomeeting.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.util.Log;

import java.lang.ref.SoftReference;

/**
 * 传感器
 */
public class SensorEventImpl {

    // 传感器管理器
    private SensorManager sensorManager;

    /**
     * Created in resistActivity; it is the object that stopRegister later unregisters.
     */
    private LocalListener listener;

    // 电源管理器
    private PowerManager powerManager;

    // 电源锁
    private PowerManager.WakeLock wakeLock;

    // 传感器
    private Sensor sensor;

    /**
     * Held softly, so the bound activity can still be reclaimed.
     */
    private SoftReference<Activity> activityRef;

    private static SensorEventImpl instance;

    /**
     * The instance is created on the first call and returned by every later call.
     */
    public static SensorEventImpl newInstance() {
        if (instance == null)
            instance = new SensorEventImpl();
        return instance;
    }

    public static void unWakeUpAndUnlock(Context context) {
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // 释放wakeLock
        PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, SensorEventImpl.class.toString());
        // With reference counting off, release does not throw even though this lock was never
        // acquired.
        wl.setReferenceCounted(false);
        wl.release();
    }

    public static void wakeUpAndUnlock(Context context) {
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isScreenOn();
        Log.d("WakeScreen0", "screenOn: " + isScreenOn);

        // Only an off screen gets a lock. ACQUIRE_CAUSES_WAKEUP turns the screen on when it is
        // acquired, and the lock is released right away; the 10000 ms timeout only bounds it.
        if (!isScreenOn) {
            PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, SensorEventImpl.class.toString());
            //点亮屏幕
            wl.acquire(10000);

            //释放
            wl.release();
        }
        // The keyguard is disabled whether or not the screen was already on.
        KeyguardManager km = (KeyguardManager) context.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        //解锁
        kl.disableKeyguard();
    }

    /**
     * 释放所有资源
     */
    public void destroyRegister() {
        // Runs first, while the manager and lock are still set, so the listener is unregistered
        // and the lock released before the references are nulled.
        stopRegister();
        wakeLock = null;
        powerManager = null;
        sensorManager = null;
        sensor = null;
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = null;
        listener = null;
    }

    /**
     * Replaces any earlier binding with managers, sensor, wake lock and listener taken from this
     * activity.
     */
    public void resistActivity(Activity activity) {
        activityRef = new SoftReference<>(activity);
        // 获取传感器管理者
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // 获取距离传感器
        sensor = sensorManager.getDefaultSensor(8);
        // 获取电源管理
        powerManager = (PowerManager) activity
                .getSystemService(Context.POWER_SERVICE);
        // 靠近时关闭屏幕的电源锁
        wakeLock = powerManager.newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, SensorEventImpl.class.toString());
        // With reference counting off, one release in stopRegister frees the lock however many
        // times startRegister acquired it.
        wakeLock.setReferenceCounted(false);
        listener = new LocalListener();
    }


    /**
     * The lock times out after 24 × 3600 × 1000 = 86,400,000 ms if stopRegister is never called.
     */
    public void startRegister() {
        // 注册监听
        sensorManager.registerListener(listener, sensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        // 持有电源锁，超时时间为一天
        wakeLock.acquire(24 * 3600 * 1000L);
    }

    /**
     * Any exception is swallowed, including the NullPointerException when this runs before
     * resistActivity or after destroyRegister.
     */
    public void stopRegister() {
        try {
            sensorManager.unregisterListener(listener);
            wakeLock.release();
        } catch (Exception ignored) {

        }
    }

    /**
     * Both callbacks are empty, so sensor readings are ignored; the listener only keeps the sensor
     * registered.
     */
    static class LocalListener implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
        }
    }
}
