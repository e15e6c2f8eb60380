/*
 * Shows or removes a tiny floating window depending on whether the screen is off, then closes at
 * once. The activity's own window is shrunk to one pixel in the top-left corner. Without the
 * floating-window permission, it finishes before touching EasyFloat. When
 * BaseApplication.isScreenOff is true it shows a layout tagged PIXELACTIVITY_FLOAT_WINDOW at the
 * top right. Otherwise it hides and dismisses the window with that same tag.
 */
package zenmeto.cn.xiaohui.common

import android.app.Activity
import android.os.Bundle
import android.view.Gravity

import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.permission.PermissionUtils
import com.lanvalor.xhcommonlib.R

import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.utils.AppFloatAnimator

class PixelActivity : android.app.Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setGravity(Gravity.LEFT or Gravity.TOP)
        val params = window.attributes
        params.x = 0
        params.y = 0
        // A width and height of 1 keep this window a single pixel.
        params.height = 1
        params.width = 1
        window.attributes = params

        if (!PermissionUtils.checkPermission(this)) {
            finish()
            return
        }

        if (BaseApplication.isScreenOff) {
            // Any exception is only printed, so the activity still reaches finish.
            try {
                EasyFloat.with(this)
                    .setLayout(R.layout.float_one_pixel, null)
                    .setGravity(Gravity.RIGHT or Gravity.TOP)
                    .setAppFloatAnimator(AppFloatAnimator())
                    .setShowPattern(ShowPattern.ALL_TIME)
                    .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                    .setTag(PIXELACTIVITY_FLOAT_WINDOW)
                    .show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // Hide is called before dismiss for the same tag, and any exception is only
                // printed.
                EasyFloat.hideAppFloat(PIXELACTIVITY_FLOAT_WINDOW)
                EasyFloat.dismissAppFloat(PIXELACTIVITY_FLOAT_WINDOW)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Both branches reach this line, so the activity never stays open.
        finish()
    }

    companion object {
        const val TAG = "XhMeetingActivity"
        /**
         * Showing and removing the window both use this tag, so both must use the same value.
         */
        const val PIXELACTIVITY_FLOAT_WINDOW = "pixelFloatWindow"
    }
}
