/*
 * Centered dialog that shows caller-supplied text and asks the user to confirm setting a default
 * account. Both buttons use NoDoubleClickListener. Confirm calls the optional listener, then
 * dismisses; cancel only dismisses.
 */
package zenmeto.cn.xiaohui.im.accountassociation.widget

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import zenmeto.cn.xiaohui.R

class SetDefaultAccountDialog : BaseBottomDialog(Gravity.CENTER) {
    private lateinit var tvContent: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private var confirmListener: ConfirmListener? = null

    private fun initEvent() {
        tvConfirm.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(view: View?) {
                confirmListener?.onConfirm()
                dismiss()
            }
        })
        tvCancel.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(view: View?) {
                dismiss()
            }
        })
    }

    /**
     * setContent must run before bindViews, since reading this unset lateinit throws. The text is
     * copied into tvContent only once, so later calls don't update a bound dialog.
     */
    private lateinit var content: CharSequence
    override fun bindViews(view: View?) {
        if (view != null) {
            tvCancel = view.findViewById(R.id.tvCancel)
            tvConfirm = view.findViewById(R.id.tvConfirm)
            tvContent = view.findViewById(R.id.tvContent)
            tvContent.text = content
            initEvent()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_set_default_associate_account
    }

    fun onConfirmClick(listener: ConfirmListener?) {
        this.confirmListener = listener
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    fun setContent(content: CharSequence) {
        this.content = content
    }
}
