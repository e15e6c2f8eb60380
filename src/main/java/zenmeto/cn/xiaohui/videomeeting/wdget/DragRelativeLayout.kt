/*
 * Makes one child of a RelativeLayout, the view with id rlMyCameraContent, draggable inside the
 * layout's padding by way of a ViewDragHelper. The first touch event only looks up that view and
 * its close button and is never intercepted. After that, onInterceptTouchEvent claims touches that
 * fall on the mini window but not on the close button's corner, and onTouchEvent hands them to the
 * helper. The helper's callback clamps each new position and writes it into the child's margins,
 * so the position is kept when the layout is laid out again.
 */
package zenmeto.cn.xiaohui.videomeeting.wdget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.customview.widget.ViewDragHelper
import com.lanvalor.xhcommonlib.Lmsg
import com.lanvalor.xhcommonlib.utils.DensityUtils
import zenmeto.cn.xiaohui.videomeeting.R

class DragRelativeLayout : RelativeLayout {
    companion object {
        const val TAG = "DragRelativeLayout"
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initDragView()
    }

    /**
     * Set up in the constructor by initDragView, so it is ready before any touch event arrives.
     */
    lateinit var mViewDragHelper: ViewDragHelper
    var mRlMyCameraContent: RelativeLayout? = null
    var ivCloseMiniWin: ImageView?=null

    private fun initDragView(){
        //创建一个ViewDragHelper对象
        mViewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {

            //可以控制child的位置
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                //此处返回值表示child位置即将发生变化
                val minLeft = paddingLeft
                val maxLeft = width - child.width - paddingRight
                // Keeps left within paddingLeft..maxLeft. For example, width 1080, child 300 and
                // paddingLeft and paddingRight 20 give a range of 20..760.
                return Math.min(Math.max(left, minLeft), maxLeft);
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                //此处返回值表示child位置即将发生变化
                val minTop = paddingTop
                val maxTop = height - child.height - paddingBottom
                return Math.min(Math.max(top, minTop), maxTop);
            }

            override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                super.onViewPositionChanged(changedView, left, top, dx, dy)
                Lmsg.i(TAG, "left : $left  top: $top  dx: $dx  dy:$dy")
                val params: LayoutParams = changedView.layoutParams as LayoutParams
                // Left is capped at display width minus the width cached in tryCaptureView. For
                // example, a 1080 px display and a 300 px child give a leftMargin of at most 780
                // whatever left was.
                params.leftMargin = Math.min(DensityUtils.getDisplayWidth(context) - childWidth, left)
                // Writing the position into the margins rather than only offsetting the view keeps
                // it in place after the next layout pass.
                params.topMargin = top
                changedView.layoutParams = params
            }

            // Stays 0 until the first capture, so the cap in onViewPositionChanged uses the full
            // display width only if the child measured 0.
            var childWidth = 0
            //可以控制view是否可以被拖动
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                //此处返回值表示是否由当前child触发滑动
                if (child.id == R.id.rlMyCameraContent) {
                    if (childWidth==0){
                        childWidth=child.measuredWidth
                    }
                    return true
                }
                return false
            }
        });
    }



    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.onInterceptTouchEvent(ev)
        // shouldInterceptTouchEvent is called here even though its result is only logged, so the
        // helper still sees each event that passes through this method.
        Lmsg.i(TAG, "   onInterceptTouchEvent : " + mViewDragHelper.shouldInterceptTouchEvent(ev))
        if (mRlMyCameraContent != null) {
            //默认点击区域在关闭按钮上不触发拖拽
            val x = ev.x
            val y = ev.y
            // The hit test reads width and height from the layout params, so it needs fixed pixel
            // sizes; MATCH_PARENT or WRAP_CONTENT are negative and would give an empty rectangle.
            val  layoutParams:LayoutParams=mRlMyCameraContent?.layoutParams as LayoutParams
            val miniWinLeft = layoutParams.leftMargin
            val miniWinRight = miniWinLeft + layoutParams.width
            val miniWinTop = layoutParams.topMargin
            val miniWinBottom = miniWinTop + layoutParams.height
            val isClickAtMiniWin = x in miniWinLeft.toFloat()..miniWinRight.toFloat() && y in miniWinTop.toFloat()..miniWinBottom.toFloat()
            // The close area is the top-right corner of the mini window, sized by the close
            // button's params. For example, left 100 and width 300 give right 400, and a 60 px
            // button gives closeLeft 340. The !! throws if the close button or its params are
            // missing.
            val closeLeft = miniWinRight - ivCloseMiniWin?.layoutParams?.width!!
            val closeTop = miniWinTop
            val closeRight = miniWinRight
            val closeBottom = closeTop + ivCloseMiniWin?.layoutParams?.height!!
            val isCloseClick = isClickAtMiniWin && x >= closeLeft && x <= closeRight && y >= closeTop && y <= closeBottom
            // Intercepts only when the touch is on the window, not on the close corner, and the
            // window is still a child of this layout.
            return if (isClickAtMiniWin && !isCloseClick && indexOfChild(mRlMyCameraContent) != -1) {
                true
            } else {
                false
            }
        } else {
            // Lazy lookup on the first event; that event returns false, so the first touch is
            // never turned into a drag.
            mRlMyCameraContent = findViewById(R.id.rlMyCameraContent)
            ivCloseMiniWin = mRlMyCameraContent?.findViewById(R.id.iv_close_mini_win)
            return false
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event!=null) {
            mViewDragHelper.processTouchEvent(event)
        }
        Lmsg.i(TAG, "   onTouchEvent :  event == null "+ (event==null))
        // Always returns true so this layout keeps getting the rest of the gesture once it has
        // claimed it.
        return true
    }






}
