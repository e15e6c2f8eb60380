/*
 * Helpers for immersive screens. fullScreen removes the title, sets fullscreen window flags, lets
 * content extend into the display cutout on API 28 and above, and hides the system bars.
 * getStatusBarHeight reads the framework's status bar dimension, and hasNotch checks for a top
 * cutout through the decor view's insets.
 */
package zenmeto.cn.xiaohui.utils

import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object ActivityFullScreenUtils {


    /**
     * Returns true only on API 28 and above, when the insets are available and the cutout has at
     * least one bounding rect and a positive top safe inset. The insets are null until the decor
     * view is attached, and that case yields false.
     */
    private fun hasNotch(window: Window) : Boolean{
        val decorView = window.decorView
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            val windowInsets = decorView.rootWindowInsets
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                windowInsets?.let { windowInsets ->
                    windowInsets?.displayCutout?.let { displayCutout ->
                        if (displayCutout.boundingRects.size > 0 && displayCutout.safeInsetTop > 0) return true else return false
                    } ?: kotlin.run { return false }
                }
            }else{
                return false
            }
        }else{
            return false
        }
        return false
    }

    @JvmStatic
    fun fullScreen(window: Window) {
        // requestFeature must run before setContentView, so fullScreen has to be called before the
        // content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = lp
            }
        }

        var flag = window.decorView.systemUiVisibility
        val curVersion = Build.VERSION.SDK_INT
        if (curVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            // OR-ing keeps any visibility flags already set on the decor view.
            flag = flag or (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
        window.decorView.systemUiVisibility = flag
    }

    @JvmStatic
    fun getStatusBarHeight(context:Context) :Int{
        var result = 0
        // Looks up the system dimen by name; an id of 0 means it was not found, and the method
        // then returns 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }
}
