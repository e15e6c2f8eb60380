/*
 * Configures a WebView at construction with JavaScript, DOM storage, pinch zoom without on-screen
 * controls, a wide viewport and no caching. While the page is taller than the view, it also keeps
 * the parent from taking touches.
 */
package zenmeto.cn.xiaohui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebSettings
import android.webkit.WebView

class ChameleonWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): WebView(context, attrs, defStyleAttr) {

    init {
        configureSettings()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureSettings(){
        // The mixed-content mode is only set above API 21, so on API 21 and below the platform
        // default applies.
        if (Build.VERSION.SDK_INT > 21) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.useWideViewPort = true
        settings.setSupportMultipleWindows(false)
        // Loads skip the cache and always fetch from the network.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.setGeolocationEnabled(true)
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = false
        settings.pluginState = WebSettings.PluginState.ON_DEMAND
    }

    // Keep the parent from intercepting touches while the content can scroll vertically
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Example: content 3000 px tall in an 800 px view gives true, so scrolling stays in the
        // WebView. Content of 600 px gives false, and the parent may intercept.
        requestDisallowInterceptTouchEvent(computeVerticalScrollRange() > measuredHeight)
        return super.onTouchEvent(event)
    }
}
