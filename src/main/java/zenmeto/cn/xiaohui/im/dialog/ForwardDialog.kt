/*
 * Shows a centered dialog with a fixed message and one button that closes it. The message is
 * chosen by isOfficial through whatIf from two fixed texts. The setters only store a listener and
 * a string in fields.
 */
package zenmeto.cn.xiaohui.im.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lanvalor.xhcommonlib.utils.whatIf
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class ForwardDialog(var isOfficial: Boolean = true) : BaseBottomDialog(Gravity.CENTER) {


    private var printClickListener: VncDeleteClickListener? = null
    private var content = ""

    interface VncDeleteClickListener {
        fun change()
    }

    override fun getLayoutId() = R.layout.dialog_forward

    override fun bindView(rootView: View) {
        val tvContent = rootView.findViewById<TextView>(R.id.tvContent)
        val tvIkonw = rootView.findViewById<TextView>(R.id.tvIknow)

       // isOfficial defaults to true, so a dialog built without arguments gets the first message.
       tvContent.text = whatIf(isOfficial, "办公云文件已失效，无法转发。", "跨域名文件已失效，无法转发。")

        tvIkonw.clickWithTrigger {
            dismiss()
        }
    }

    fun setPrintClickListener(listener: VncDeleteClickListener?) {
        printClickListener = listener
    }

    fun setContent(text: String) {
        content = text
    }

}
