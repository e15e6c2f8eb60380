/*
 * Shows a full-width popup holding a grid of extra bottom-bar items, placed above or below a
 * tapped view. The constructor inflates the layout and gives the RecyclerView a GridLayoutManager
 * with spanCount columns. It then attaches a BottomStatusBarShowMoreAdapter built from the list,
 * the listener and this popup. show stores the anchor and picks an arrow offset from orientation,
 * navigation bar and display rotation, then hands that offset to resetSize, which measures the
 * content and places the popup. resetData changes the column count and refreshes the existing
 * adapter.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.utils.DensityUtils

import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingBottomBarShowBean

@SuppressLint("ValidFragment")

class MeetingBottomBarShowMoreDialog(var activity: Activity, var listener: BottomStatusBarClickListener, var listData: ArrayList<MeetingBottomBarShowBean>, var spanCount: Int) : PopupWindow() {

    companion object {

        /**
         * 建造 MeetingBottomBarShowMoreDialog
         * @param listener 点击回调
         */
        @JvmStatic
        fun build(activity: Activity, listener: BottomStatusBarClickListener, listData: ArrayList<MeetingBottomBarShowBean>, spanCount: Int): MeetingBottomBarShowMoreDialog {
            return MeetingBottomBarShowMoreDialog(activity, listener, listData, spanCount)
        }
    }

    /**
     * Anchor from the last show call; while it is null, resetSize returns without showing
     * anything.
     */
    private var currentAnchor: View? = null

    init {
        // Inflated with a null parent, so the size comes from the width and height set on the
        // popup below, not from the root's layout params.
        val windowView = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.meeting_bottom_bar_show_more, null)
        this.contentView = windowView

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setOutsideTouchable(true)
        // Starts non-focusable; resetSize turns focus on only after showing and calls update so
        // the visible window picks up the change.
        isFocusable = false

        val rvData = windowView.findViewById<RecyclerView>(R.id.rvData)
        val layoutManager = GridLayoutManager(activity, spanCount)
        rvData.layoutManager = layoutManager
        val adapter = BottomStatusBarShowMoreAdapter(listData, listener, this)
        rvData.adapter = adapter
        // A click that reaches the root view itself closes the popup.
        windowView.setOnClickListener {
            onOutsideClick(it)
        }
    }

    private fun onOutsideClick(view: View) {
        this.dismiss()
    }

    @SuppressLint("CutPasteId")
    fun resetData(spanCount: Int) {
        contentView.findViewById<RecyclerView>(R.id.rvData).let {
            // Replaces the layout manager so the grid reflows to the new column count; listData is
            // not changed here, only rebound.
            val layoutManager = GridLayoutManager(activity, spanCount)
            it.layoutManager = layoutManager
            val adapter = it.adapter
            // With no adapter there is nothing to rebind, so the new layout manager stays and the
            // method returns.
            if (adapter == null) {
                return
            } else {
                if (adapter is BottomStatusBarShowMoreAdapter) {
                    adapter.notifyDataSetChanged()
                }
            }

        }
    }

    fun resetSize(arrowBottomMargin: Int) {
        val anchor = currentAnchor
        if (anchor != null) {
            val metrics = anchor.context.resources.displayMetrics
            // Anchors whose top is at or below 60% of screen height open upward; with heightPixels
            // 2000 the threshold is 1200.0, so an anchor at y 1300 opens above.
            val threshold = metrics.heightPixels * 0.6
            // An anchor taller than half the screen (over 1000 px on a 2000 px display) is not
            // used for placement; the popup is centred vertically instead.
            if (anchor.height > metrics.heightPixels * 0.5) {
                // 目标元素过大的，那么直接将列表显示到中间
                showAtLocation(anchor, Gravity.CENTER_VERTICAL, 0, 0)
            } else {
                val anchorIntArray = IntArray(2)
                val arrowIntArray = IntArray(2)
                val ivArrowDown = contentView.findViewById<ImageView>(R.id.ivArrowDown)
                anchor.getLocationOnScreen(anchorIntArray)
                ivArrowDown.getLocationOnScreen(arrowIntArray)
                (ivArrowDown.layoutParams as? LinearLayout.LayoutParams)?.let {
                    // Aligns the arrow with the anchor's left edge, less arrowBottomMargin: anchor
                    // x 300, arrow x 40 and margin 0 give marginStart 260.
                    it.marginStart = anchorIntArray[0] - arrowIntArray[0] - arrowBottomMargin
                }

                val y = anchorIntArray[1]
                // UNSPECIFIED specs give the full natural height even before the popup is
                // attached, which the upward offset needs.
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                val contentHeight = contentView.measuredHeight
                when {
                    // showAsDropDown places the popup below the anchor, so yoff -(contentHeight +
                    // anchor.height) puts its bottom at the anchor's top; content 400 and anchor
                    // 120 give -520. Otherwise it drops 5 dp below.
                    y >= threshold -> showAsDropDown(anchor, 0, -(contentHeight + anchor.height))
                    else -> showAsDropDown(anchor, 0, DensityUtils.dp2px(5f))
                }
            }
            isFocusable = true
            update()
        }
    }

    fun show(view: View) {
        currentAnchor = view
        when {
            // Only landscape with a navigation bar at ROTATION_270 passes a non-zero offset, the
            // navigation bar height, which resetSize subtracts from the arrow's start margin.
            ScreenUtils.isPortrait() -> {
                resetSize(0)
            }
            ImmersionBar.hasNavigationBar(activity) -> {
                // 有底部虚拟按钮栏，那么就需要单独计算左右位置了
                when ((activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation) {
                    Surface.ROTATION_0, Surface.ROTATION_180 -> resetSize(0)
                    Surface.ROTATION_90 -> resetSize(0)
                    Surface.ROTATION_270 -> resetSize(ImmersionBar.getNavigationBarHeight(activity))
                }

            }
            else -> resetSize(0)
        }
    }
}
