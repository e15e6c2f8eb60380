/*
 * Wraps a WebView so that touch input reaches the page only while canEdit is true. Otherwise each
 * touch is logged and swallowed in both the intercept and touch handlers. The scale listener
 * callbacks accept every gesture and act on nothing.
 */
package zenmeto.cn.xiaohui.videomeeting.wdget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.webkit.WebView

import com.lanvalor.xhcommonlib.Lmsg

class MeetingWebView : WebView, ScaleGestureDetector.OnScaleGestureListener {
    companion object {
        const val TAG = "MeetingWebView"
    }

    constructor(context: Context) : this(context, null)

    /**
     * When false, all touch events are consumed without reaching the page.
     */
    var canEdit = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    /**
     * Returning true routes the whole gesture to this view's own onTouchEvent instead of any child
     * views.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        Lmsg.i(TAG,"___onInterceptTouchEvent")
         if (!canEdit){
          return  true
         }
        return super.onInterceptTouchEvent(ev)
    }
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Lmsg.i(TAG,"_____onTouchEvent")
        // Returning true without calling super keeps the page from scrolling or receiving clicks.
        if (!canEdit){
            return  true
        }
        return super.onTouchEvent(event)
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        return true;
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return true;
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {

    }
}
