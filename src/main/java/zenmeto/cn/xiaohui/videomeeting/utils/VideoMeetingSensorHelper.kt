/*
 * Drives the activity's orientation from the orientation sensor, in one of two modes chosen by the
 * constructor. The single-argument constructor snaps between sensor landscape and portrait using
 * angle windows. Its lock flags ensure each switch is requested once, and it skips switching while
 * a DialogFragment is visible. The two-argument constructor mirrors the system auto-rotate
 * setting, locking when it is off and following the sensor when it is on. enable and disable start
 * and stop the listener, and setOrientationLock maps onto them. The latest angle is published
 * through currentRotation.
 */
package zenmeto.cn.xiaohui.videomeeting.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.hardware.SensorManager
import android.provider.Settings
import android.view.OrientationEventListener
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import java.lang.ref.WeakReference

open class VideoMeetingSensorHelper {
    companion object {
        /**
         * Shared by all instances; written only by the single-argument listener and only with
         * known angles, 0 to 359.
         */
        var currentRotation = 0
            private set
        private const val invalidRotation = -2

    }

    private var orientationListener: OrientationEventListener? = null
    /**
     * Both flags start false, so the first qualifying reading issues a request; each successful
     * request sets one flag and clears the other.
     */
    var portraitLocked = false     //是否已切换为竖屏，为true时不会再次设置竖屏
    var landscapeLocked = false    //是否已切换为横屏，为true时不会再次设置横屏
    /**
     * With 10, the landscape windows are 81..99 and 261..279, and portrait is 0..9 and 351..359.
     */
    val edgeMargin = 10 //旋转角度判定的容差
    val activityRef: WeakReference<Activity>

    constructor(activity: Activity) {
        activityRef = WeakReference(activity)
        /**
         * 实例化一个OrientationEventListener，用来为Activity进行动态的布局旋转
         * SensorManager.SENSOR_DELAY_NORMAL定义传感器灵敏度 200ms
         */
        orientationListener = object : OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {

                if (!isAutoRotationEnabled()) {    //如果没有开启自动旋转直接返回
                    return
                }
                if (orientation == ORIENTATION_UNKNOWN) {
                    return
                }

                // Recorded before the range checks, so readings that change nothing still update
                // it. Inside 10..350 only the landscape windows act, so angles such as 45 or 180
                // request nothing.
                currentRotation = orientation
                //旋转角度区间
                if (orientation in edgeMargin..360 - edgeMargin) {
                    //横屏或者是反方向横屏，且尚未切换为横屏
                    if ((orientation > 90 - edgeMargin && orientation < edgeMargin + 90 || orientation > 270 - edgeMargin && orientation < edgeMargin + 270) && !landscapeLocked) {
                        // Returning here leaves landscapeLocked false, so the next reading in the
                        // window retries once the dialog is gone.
                        if (isShowDialogOrDialogFragment(activityRef.get())) return  //如果有弹窗需要拦截手机翻转的事件。
                        activityRef.get()?.let {
                            it.requestedOrientation =
                                (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                            // Flags change only inside let, that is, only when the activity was
                            // still alive and a request was actually made.
                            landscapeLocked = true
                            portraitLocked =
                                false
                        }
                    }
                } else if (!portraitLocked) {
                    //竖屏显示
                    if (isShowDialogOrDialogFragment(activityRef.get())) {
                        // portraitLocked stays false, so portrait is requested on a later reading
                        // after the dialog closes.
                        return  //如果有弹窗需要拦截手机翻转的事件。
                    }
                    activityRef.get()?.let {
                        it.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        portraitLocked = true
                        landscapeLocked = false
                    }
                }
            }
        }
    }


    constructor(activity: Activity, isControlRotate: Boolean) {
        activityRef = WeakReference(activity)
        /**
         * 实例化一个OrientationEventListener，用来为Activity进行动态的布局旋转
         * SensorManager.SENSOR_DELAY_NORMAL定义传感器灵敏度 200ms
         */
        orientationListener = object : OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            // This listener ignores the angle and the lock flags and re-requests an orientation on
            // every reading; an unknown reading, reported when the device lies flat, sets
            // UNSPECIFIED.
            override fun onOrientationChanged(orientation: Int) {
                val activity = activityRef.get()
                if (!isAutoRotationEnabled()) {    //如果没有开启自动旋转则锁定方向后返回
                    activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                    return
                }
                if (orientation == ORIENTATION_UNKNOWN) {
                    activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    return
                }
                activity?.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_SENSOR) //其余时间自动跟随传感器方向
            }
        }

    }

    /**
     * Reads the setting on each call, treating a missing value as off through the default 0.
     */
    protected fun isAutoRotationEnabled(): Boolean {
        return Settings.System.getInt(activityRef.get()!!.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
    }

    fun disable() {
        // The listener reports readings only between enable and disable.
        orientationListener!!.disable()

    }

    fun enable() {
        orientationListener!!.enable()

    }

    /**
     * 当前activity是否有弹窗或Fragment弹窗
     */
    fun isShowDialogOrDialogFragment(activity: Activity?): Boolean {
        // Unlike hasVisibleFragment in RotationObserverUtils, only visible DialogFragment
        // instances count here.
        val activityTemp = activity as AppCompatActivity
        activityTemp.supportFragmentManager.fragments.forEach {
            if (it is DialogFragment && it.isVisible) return true
        }
        return false
    }

    fun release() {
        orientationListener = null
        activityRef.clear()

    }

    fun setOrientationLock(locked: Boolean) {
        // Passing true stops sensor readings, so the last requested orientation stays in effect;
        // passing false resumes them.
        if (locked) {
            disable()
        } else {
            enable()
        }

    }
}
