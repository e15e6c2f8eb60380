/*
 * Full-window popup for entering an out-of-office remark, with both buttons tinted from the
 * current skin's title-bar colour. Confirm hands the remark text to the listener and Cancel calls
 * onCancelButtonClicked, each then dismissing. Both buttons go through NoDoubleClickListener's
 * noDoubleClick.
 */
package zenmeto.cn.xiaohui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.CommonUtils
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.skin.SkinService
import unnamed.dp2px

@SuppressLint("ValidFragment")
class OutOfOfficeRemarkDialog(var activity: Activity, var listener: OutOfOfficeRemarkDialogListener) : PopupWindow() {

    companion object {

        @JvmStatic
        fun build(activity: Activity, listener: OutOfOfficeRemarkDialogListener): OutOfOfficeRemarkDialog {
            return OutOfOfficeRemarkDialog(activity, listener)
        }

    }

    fun show() {
        showAtLocation(activity.window.findViewById<View>(android.R.id.content), Gravity.CENTER, 0, 0)
    }

    init {
        val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = layoutInflater.inflate(R.layout.dialog_out_of_office_remark, null)
        contentView = rootView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = false
        isFocusable = true
        val etRemark = rootView.findViewById<EditText>(R.id.etRemark)
        val confirmButton = rootView.findViewById<TextView>(R.id.tvConfirm)
        // Confirm reads the remark at click time, so the listener gets whatever is typed then,
        // possibly empty.
        confirmButton.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                val remark = etRemark.text.toString()
                listener.onConfirmButtonClicked(remark)
                dismiss()
            }
        })
        // Parsed once at construction; a skin change while the popup exists does not recolour it.
        val titleColor = CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor)
        // The layout must give tvConfirm a GradientDrawable background, or the cast on the next
        // line throws ClassCastException during construction.
        val confirmBackground = confirmButton.background
        (confirmBackground as GradientDrawable).setStroke(dp2px(1.5f, rootView.context), titleColor)
        // Confirm gets both stroke and fill in the title colour; the 1.5 dp stroke width is
        // converted to pixels by dp2px.
        confirmBackground.setColor(titleColor)
        confirmButton.background = confirmBackground
        val cancelButton = rootView.findViewById<TextView>(R.id.tvCancel)
        cancelButton.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                listener.onCancelButtonClicked()
                dismiss()
            }
        })
        // Cancel is outlined only: it gets the same stroke and title-coloured text, with its fill
        // left as the layout sets it; tvCancel also needs a GradientDrawable background for the
        // cast.
        val cancelBackground = cancelButton.background
        (cancelBackground as GradientDrawable).setStroke(dp2px(1.5f, rootView.context), titleColor)
        cancelButton.background = cancelBackground
        cancelButton.setTextColor(titleColor)
    }

}
