/*
 * Centered input dialog with an optional title, one text field limited by CharLengthFilter(28),
 * and two buttons. The title and button labels are read from the public fields in initView, so
 * they must be set before the dialog is shown. The negative button reports false and closes. The
 * positive button stores the trimmed text and then, only if it is non-empty, reports true and
 * closes, after which getInputStr returns that text.
 */
package zenmeto.cn.xiaohui.audiovideocall.widget

import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import zenmeto.cn.xiaohui.audiovideocall.CharLengthFilter
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import org.jitsi.meet.mysdk.R

class CommonEdittextDialog : BaseBottomDialog(Gravity.CENTER, false) {
    var mTitle: String = ""
    var mNegativeStr: String = ""
    var mPositiveStr: String = ""
    var mInputedStr:String ="" //输入的内容
    var mClickCallBack:((isOk:Boolean)->Unit)?= null

    override fun initView(view: View?) {
        val tvDialogTitle = view?.findViewById<TextView>(R.id.tvDialogTitle)
        val etDialogContent = view?.findViewById<EditText>(R.id.etDialogContent)
        val tvDialogNegative = view?.findViewById<TextView>(R.id.tvDialogNegative)
        val tvDialogPositive = view?.findViewById<TextView>(R.id.tvDialogPositive)

        // An empty title hides the title view so the layout has no blank header.
        if(mTitle.isEmpty()){
            tvDialogTitle?.visibility = View.GONE
        }else{
            tvDialogTitle?.visibility = View.VISIBLE
            tvDialogTitle?.text = mTitle
        }

        etDialogContent?.visibility = View.VISIBLE
        val tvMinuInputFilters = arrayOf<InputFilter>(CharLengthFilter(28))//最大28个字符
        etDialogContent?.filters = tvMinuInputFilters

        tvDialogNegative?.text = mNegativeStr
        tvDialogNegative?.clickWithTrigger {
            mClickCallBack?.invoke(false)
            dismiss()
        }
        tvDialogPositive?.text = mPositiveStr
        tvDialogPositive?.clickWithTrigger {
            // Stored before the check, so a field holding only "   " leaves mInputedStr as "".
            mInputedStr = etDialogContent?.text?.trim().toString()
            // Empty input keeps the dialog open and skips the callback.
            if(TextUtils.isEmpty(mInputedStr)){
                return@clickWithTrigger
            }
            mClickCallBack?.invoke(true)
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return  R.layout.dialog_common_input_choose
    }

    /**
     * Returns the last stored text, which stays "" until the positive button has been pressed.
     */
    fun getInputStr():String{
        return mInputedStr
    }
}
