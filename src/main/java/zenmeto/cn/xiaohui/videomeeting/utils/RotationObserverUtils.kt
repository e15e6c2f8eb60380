/*
 * Watches the system auto-rotate setting and sets the held activity's requested orientation to
 * match. It follows the sensor when auto-rotate is on and no fragment is visible, and locks the
 * orientation otherwise. The constructor captures the content resolver and records the setting.
 * startObserver registers this instance for changes to the accelerometer-rotation setting, so each
 * change runs onChange. recheckScreen applies the same decision on demand, and stopObserver undoes
 * the registration. The activity is held weakly, so once it is collected every orientation write
 * does nothing.
 */
package zenmeto.cn.xiaohui.videomeeting.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.pm.ActivityInfo
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import java.lang.ref.WeakReference

/**
 * The no-argument Handler binds to the looper of the constructing thread, so onChange is delivered
 * on that thread and construction needs a thread with a looper.
 */
class RotationObserverUtils(currentActivity: Activity) : ContentObserver(Handler()) {
    var mResolver: ContentResolver? = null
    private val activityRef: WeakReference<Activity> = WeakReference<Activity>(currentActivity)
    /**
     * Snapshot of the setting at construction; neither onChange nor recheckScreen updates it.
     */
    var currentScreenStatus = false

    init {
        // If the activity is already gone, mResolver stays null and both startObserver and
        // stopObserver do nothing.
        mResolver = activityRef.get()?.getContentResolver()
        //记录当前是否开启自动旋转
        currentScreenStatus = isAutoRotationEnabled()
    }

    /**
     * 是否开启自动旋转
     */
    private fun isAutoRotationEnabled() =
        Settings.System.getInt(activityRef.get()?.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1

    /**
     * 检测是否有弹窗(使用Fragment承载的弹窗)显示
     */
    private fun hasVisibleFragment(activity: Activity?): Boolean {
        (activity as? AppCompatActivity)?.supportFragmentManager?.fragments?.forEach {
            // Any visible fragment counts here, not only DialogFragment instances, and the first
            // one found ends the scan.
            if (it.isVisible) {
                return true
            }
        }
        return false
    }

    /**
     * 把正在显示的fragment对话框取消
     */
    fun hideAllShowDialogFragment(activity: Activity?) {
        (activity as? AppCompatActivity)?.supportFragmentManager?.fragments?.forEach {
            // Only visible DialogFragment instances are dismissed; other visible fragments are
            // left as they are.
            if (it.isVisible) {
                (it as? DialogFragment)?.dismiss()
            }
        }

    }

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        // Setting 1 with no visible fragment gives SENSOR; setting 1 with a visible fragment gives
        // LOCKED; setting 0 always gives LOCKED.
        if (isAutoRotationEnabled()) {
            if (hasVisibleFragment(activityRef.get())) {
                //如果有弹窗显示走这里，锁定当前方向
                activityRef.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            } else {
                activityRef.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        } else {
            //不自动旋转的情况下走这里，限制自动旋转
            activityRef.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
    }

    /**
     * Activity的显示或隐藏状态改变的时候重新检测是否开启自动旋转
     */
    fun recheckScreen() {
        // Makes the same three-way decision as onChange from the current state; for example, after
        // a dialog fragment closes with auto-rotate on, this switches LOCKED back to SENSOR.
        if (isAutoRotationEnabled()) {
            if (hasVisibleFragment(activityRef.get())) {
                activityRef.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            } else {
                activityRef.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        } else {
            activityRef.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
    }

    //注册监听，监听设置变化
    fun startObserver() {
        // Passing false observes only this exact setting URI and none of its descendants.
        mResolver?.registerContentObserver(
            Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
            false,
            this
        )
    }

    //解除监听
    fun stopObserver() {
        mResolver?.unregisterContentObserver(this)
    }
}
