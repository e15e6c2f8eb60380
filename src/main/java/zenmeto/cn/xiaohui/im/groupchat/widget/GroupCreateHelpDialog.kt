/*
 * A centered dialog with a title, a body text and one confirm button that only dismisses it. Empty
 * title or content falls back to string resources when the view is built, so the setters must be
 * called before then to take effect.
 */
package zenmeto.cn.xiaohui.im.groupchat.widget

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class GroupCreateHelpDialog : BaseBottomDialog(Gravity.CENTER,false) {

    private var title: String = ""
    private var content: String = ""

    override fun getContentLayoutId(): Int = R.layout.dialog_help

    override fun onContentViewCreated(contentView: View?) {
        var tvTitle = contentView!!.findViewById<TextView>(R.id.tvHelpTitle)
        var tvContent = contentView!!.findViewById<TextView>(R.id.tvHelpContent)
        var tvConfirm = contentView!!.findViewById<TextView>(R.id.tvConfirm)

        // Because an empty string selects the resource text, callers cannot blank the title or
        // content this way.
        tvTitle.text = if(title.isEmpty()) Cxt.getStr(R.string.group_create_help_title)
                        else title
        tvContent.text = if(content.isEmpty()) Cxt.getStr(R.string.group_create_help_content)
                        else content


        // No callback is offered, so the caller learns nothing about the tap.
        tvConfirm.clickWithTrigger {
            dismiss()
        }
    }

    fun setContent(text: String) {
        content = text
    }

    fun setTitle(text: String) {
        title = text
    }


}
