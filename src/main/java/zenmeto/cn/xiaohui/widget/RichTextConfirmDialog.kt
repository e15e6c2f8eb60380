/*
 * Shows a centered dialog with an optional title, optional rich-text content and two buttons.
 * Callers set the four strings and clickCallBack before the view is built, because bindView reads
 * them only once. Each button reports its choice through clickCallBack and then dismisses the
 * dialog.
 */
package zenmeto.cn.xiaohui.widget

import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import com.zzhoujay.richtext.RichText

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger

/**
 * 自定义一个较为通用的 "取消" & "确定"类型提示框
 *
 */
class RichTextConfirmDialog : BaseBottomDialog(Gravity.CENTER, false) {

    var title: String = ""
    var content: String = ""
    var negativeStr: String = ""
    var positiveStr: String = ""

    /**
     * Gets true from the positive button and false from the negative one; if it is null, a click
     * only dismisses.
     */
    var clickCallBack: ((doConfirm: Boolean) -> Unit)? = null

    override fun getLayoutResId(): Int {
        return R.layout.dialog_richtext_common_choose
    }

    override fun bindView(v: View?) {
        // The base class must pass a non-null view, or the !! throws a NullPointerException.
        val tvTitle = v!!.findViewById<TextView>(R.id.tvDialogTitle)
        val tvContent = v.findViewById<TextView>(R.id.tvDialogContent)
        val tvNegative = v.findViewById<TextView>(R.id.tvDialogNegative)
        val tvPositive = v.findViewById<TextView>(R.id.tvDialogPositive)
        // An empty string hides the view, so no blank gap is left for it.
        if (title.isEmpty()) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        }
        if (content.isEmpty()) {
            tvContent.visibility = View.GONE
        } else {
            tvContent.visibility = View.VISIBLE
            tvContent.text = content
            // RichText then parses the same string and renders it into the view, which replaces
            // the plain text set on the line above.
            RichText.from(content)
                    .resetSize(true)
                    .into(tvContent)
        }
        tvNegative.text = negativeStr
        tvNegative.clickWithTrigger {
            // The callback runs before dismiss, so it still sees the dialog on screen.
            clickCallBack?.invoke(false)
            this@RichTextConfirmDialog.dismiss()
        }
        tvPositive.text = positiveStr
        tvPositive.clickWithTrigger {
            clickCallBack?.invoke(true)
            this@RichTextConfirmDialog.dismiss()
        }
    }

}
