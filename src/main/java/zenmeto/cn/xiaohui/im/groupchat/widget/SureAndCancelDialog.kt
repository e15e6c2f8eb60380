/*
 * A centered dialog that shows an optional title, a message and two buttons, and tells the caller
 * which button was pressed through two listener interfaces. The setters only store values in
 * fields, and onContentViewCreated applies them when the layout is inflated, so they must be
 * called before then. Empty texts leave the layout's defaults in place, and both buttons call
 * their listener, if set, and then dismiss.
 */
package zenmeto.cn.xiaohui.im.groupchat.widget

import android.view.Gravity
import android.view.View
import android.widget.Space
import android.widget.TextView
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger

/**
 * 确定and取消
 * */
class SureAndCancelDialog : BaseBottomDialog(Gravity.CENTER) {

    /**
     * When left empty, the title view is hidden and the Space is shown instead.
     */
    private var title : String = ""
    private var content : String = ""
    /**
     * Both listeners may stay null, and then their buttons only close the dialog.
     */
    private var sureListener : OnSureClickListener? =null
    private var cancelListener : OnCancelClickListener? = null
    /**
     * Left empty, each button keeps the text given by the layout.
     */
    private var yesText : String =""
    private var noText : String =""
    private var centerVertical = false;

    /**
     * A null contentView makes the first !! throw.
     */
    override fun onContentViewCreated(contentView: View?) {
        var tvTitle = contentView!!.findViewById<TextView>(R.id.tvHelpTitle)
        var Space = contentView!!.findViewById<Space>(R.id.Space)
        var tvCancel = contentView!!.findViewById<TextView>(R.id.tvCancel)
        var tvYes = contentView!!.findViewById<TextView>(R.id.tvConfirm)
        var tvContent = contentView!!.findViewById<TextView>(R.id.tvHelpContent)
        if(title.isEmpty()){
            tvTitle.visibility = View.GONE
            Space.visibility = View.VISIBLE
        }else{
            tvTitle.visibility = View.VISIBLE
            Space.visibility = View.GONE
            tvTitle.text = title
        }
        if(noText.isNotEmpty()){
            tvCancel.text = noText
        }
        if(yesText.isNotEmpty()){
            tvYes.text = yesText
        }
        if(content.isNotEmpty()){
            tvContent.text = content
        }
        // CENTER_VERTICAL replaces the full gravity, so horizontal alignment becomes start.
        if(centerVertical){
            tvContent.setGravity(Gravity.CENTER_VERTICAL)

        }

        // The listener is called first and the dialog is dismissed afterwards.
        tvCancel.clickWithTrigger {
            cancelListener?.onCancel()
            dismiss()
        }

        tvYes.clickWithTrigger {
            sureListener?.onYes()
            dismiss()
        }
    }

    fun setCenteVertical(centerVertical: Boolean) {
        this.centerVertical = centerVertical
    }

    fun setContent(text: String) {
        content = text
    }

    fun setNo(text: String) {
        noText = text
    }

    fun setOnCancelClickListener(listener: OnCancelClickListener) {
        cancelListener = listener
    }

    fun setOnSureClickListener(listener: OnSureClickListener) {
        sureListener = listener
    }

    fun setTitle(text: String) {
        title = text
    }

    fun setYes(text: String) {
        yesText = text
    }


    override fun getContentLayoutId(): Int = R.layout.dialog_new_group


    interface OnCancelClickListener {
        fun onCancel()
    }

    interface OnSureClickListener {
        fun onYes()
    }
}
