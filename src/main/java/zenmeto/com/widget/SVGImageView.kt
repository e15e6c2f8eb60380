/*
 * A FrameLayout that wraps one SVGAImageView from the svgaplayer library. Every constructor
 * creates the player and stretches it to fill the container. Callers reach the player through
 * svgImageView.
 */
package zenmeto.com.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGAImageView

class SVGImageView : FrameLayout{
    /**
     * Each constructor calls initView, so this is set once construction finishes.
     */
    lateinit var svgImageView: SVGAImageView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    /**
     * Calling this again would add a second player and point the field at the new one.
     */
    fun initView() {
        svgImageView = SVGAImageView(context)
        val params: LayoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(svgImageView, params)

    }

    // 拦截所有触摸事件，子视图不再接收
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

}
