/*
 * Shows a full-width, content-height popup from pop_print_forward that has no callbacks. Tapping
 * either the background view or tvIknow dismisses it, and both paths end the same way.
 */
package zenmeto.cn.xiaohui.im.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanvalor.xhcommonlib.widget.BasePopupWindow
import com.lanvalor.xhcommonlib.widget.GenericViewHolder

import zenmeto.cn.xiaohui.R

class PrintForwardPopupWindow(activity: Activity) : BasePopupWindow(activity, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,-1){
    override fun bindView(viewHolder: GenericViewHolder?) {
        maskEnabled = false
        viewHolder?.let {
            // Both handlers check isShowing first, so a second tap after dismissal does nothing.
            it.rootView.findViewById<View>(R.id.vBackground).setOnClickListener { v->
                if(isShowing){
                    dismiss()
                }
            }
            it.rootView.findViewById<TextView>(R.id.tvIknow).setOnClickListener { v->
                if(isShowing){
                    dismiss()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.pop_print_forward
    }

}
