/*
 * Wraps one MsgLongClickPopupWindow built from the activity and places it beside a long-pressed
 * message view. preInitFunction collects the menu entries and passes them to the window, and
 * setting mItemClickListener forwards the listener to the window. show(view) and showCenter centre
 * the window on the screen when the view is taller than half the screen. Otherwise they place it
 * above the view when the view's top is at or below 60% of the screen height, and below it when
 * the top is higher. show(view, align_right) instead takes its position from PopupWindowUtil and
 * picks an arrow background for it.
 */
package zenmeto.com.xhbizlib

import android.app.Activity
import android.view.Gravity
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.route.UserRouteService
import com.lanvalor.xhcommonlib.utils.DensityUtils

import zenmeto.com.xhbizlib.utils.PopupWindowUtil
import zenmeto.com.xhbizlib.widget.MsgLongClickPopupWindow
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction
import zenmeto.com.xhbizlib.widget.OnMsgLongClickListener

open class ChatMsgLongClickPopUtil constructor(activity: Activity?){

    val popupWindow: MsgLongClickPopupWindow = MsgLongClickPopupWindow(activity)
    /**
     * Grows with every preInitFunction call and is never cleared, so passing the same entries
     * twice sends duplicates to the window.
     */
    private val functions: ArrayList<MsgPopExtraFunction> = arrayListOf()

    open var mItemClickListener: OnMsgLongClickListener? = null
        set(value) {
            field = value;
            popupWindow.onMsgLongClickListener = mItemClickListener
        }


    fun hide() {
        popupWindow?.dismiss()
    }

    /**
     * Looks up UserRouteService through ARouter once per item. The cast with as throws if
     * navigation returns null or another type. When isSalableVersionEnable is true,
     * FUNCTION_BACKLOG entries are skipped.
     */
    open fun preInitFunction(function: ArrayList<MsgPopExtraFunction>) {
        for (item in function) {
            val userRouteService = ARouter.getInstance()
                    .build("/service/user")
                    .navigation() as UserRouteService
            if (userRouteService.isSalableVersionEnable) {
                if (item == MsgPopExtraFunction.FUNCTION_BACKLOG) {
                    continue
                }
            }
            functions.add(item)
        }

        // Sends the whole accumulated list, not only this call's items.
        popupWindow.updateData(functions)
    }

    open fun show(view: View) {

        val displayMetrics = view.context.resources.displayMetrics
        // This is a 60% threshold, not the screen height: on a 2000px screen it is 1200.
        val screenH = displayMetrics.heightPixels * 0.6
        if (view.height > displayMetrics.heightPixels * 0.5) {
            popupWindow.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0)
        } else {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val y = location[1]
            // Measuring with UNSPECIFIED gives measuredHeight a value before the window is shown;
            // an unmeasured view reports 0.
            popupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val height = popupWindow.contentView.measuredHeight
            if (y >= screenH) {
                // showAsDropDown anchors at the view's bottom, so this offset lifts the popup
                // above the view. With a 300px popup, a 100px view and 5dp at 15px, yoff is -415
                // and the popup ends 15px above the view's top.
                popupWindow.showAsDropDown(view, 0, -(height + view.height + DensityUtils.dp2px( 5f)))
            } else {
                popupWindow.showAsDropDown(view, 0, DensityUtils.dp2px( 5f))
            }
        }

    }

    /**
     * 以 view 水平居中的方式展示弹窗
     */
    open fun showCenter(view: View){
        val displayMetrics = view.context.resources.displayMetrics
        val screenH = displayMetrics.heightPixels * 0.6

        val viewHeight = view.height
        val viewWidth = view.width
        if (viewHeight > displayMetrics.heightPixels * 0.5) {
            popupWindow.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0)
        } else {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val y = location[1]
            popupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val height = popupWindow.contentView.measuredHeight
            val popupWidth = popupWindow.contentView.measuredWidth

            if (y >= screenH) {
                // An x offset of (viewWidth - popupWidth) / 2 centres the popup on the view: a 300px view and a
                // 200px popup give 50. The result is negative when the popup is wider.
                popupWindow.showAsDropDown(view, (viewWidth - popupWidth) / 2, -(height + view.height + DensityUtils.dp2px( 5f)))
                // The up background is used when the popup sits above the view and the down
                // background when it sits below; it is set after the window is shown.
                popupWindow.setRootViewBackGround(R.drawable.bg_chat_longclick_center_up)
            } else {
                popupWindow.showAsDropDown(view, (viewWidth - popupWidth) / 2, DensityUtils.dp2px( 5f))
                popupWindow.setRootViewBackGround(R.drawable.bg_chat_longclick_center_down)
            }
        }
    }


    /**
     * The two branches call calculatePopWindowPos with different arguments: right alignment passes
     * height 0 and a 10dp pad, left alignment passes a 58dp height and a pad of 0.
     */
    open fun show(view: View, align_right: Boolean) {
        val msPopWidth = DensityUtils.dp2px( 10f);
        val msPopHeight = DensityUtils.dp2px( 58f);
        val msPopPad = DensityUtils.dp2px( 10f);
        var offset = if (align_right) PopupWindowUtil.calculatePopWindowPos(
            view,
            popupWindow.contentView, msPopWidth, 0, msPopPad
        ) else PopupWindowUtil.calculatePopWindowPos(
            view,
            popupWindow.contentView,
            msPopWidth,
            msPopHeight,
            0
        );


        if (align_right) {
            // The x offset moves left by 58dp for right alignment and by 10dp for left alignment
            // before the window is shown.
            offset[0] -= DensityUtils.dp2px( 58f)
        } else {
            offset[0] -= DensityUtils.dp2px( 10f)
        }
        if (align_right) {
            // offset[2] equal to 0 selects the up drawable; any other value selects the down
            // drawable.
            if (offset[2] == 0) {
                popupWindow.setRootViewBackGround(R.drawable.bg_chat_longclick_right_up)
            } else {
                popupWindow.setRootViewBackGround(R.drawable.bg_chat_longclick_right_down)
            }
        } else {
            if (offset[2] == 0) {
                popupWindow.setRootViewBackGround(R.drawable.bg_chat_longclick_left_up)
            } else {
                popupWindow.setRootViewBackGround(R.drawable.bg_chat_longclick_left_down)
            }
        }
        // START or TOP makes offset[0] and offset[1] count from the top-left corner.
        popupWindow.showAtLocation(
            view,
            Gravity.START or Gravity.TOP,
            offset[0],
            offset[1]
        )
    }

}
