/*
 * Bottom dialog offering two ways to clear chats plus cancel, with every choice routed through one
 * click listener that closes the dialog afterwards.
 */
package zenmeto.cn.xiaohui.user

import android.view.View
import android.widget.TextView
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import zenmeto.cn.xiaohui.R

/**
 * Asks whether to clear only the chat history (tvMessage) or the history and the conversations
 * (tvBoth). The listener gets the pressed view before the dialog closes.
 */
class CacheClearAllDialog : BaseBottomDialog() {
    /**
     * When null, the two clear choices only close the dialog.
     */
    private var clearListener: View.OnClickListener? = null

    override fun bindView(rootView: View) {
        rootView.findViewById<TextView>(R.id.tvTitle).text = "清空聊天记录"
        rootView.findViewById<TextView>(R.id.tvSubTitle).text = "聊天记录和缓存文件将被删除且无法恢复"
        val tvMessage: TextView = rootView.findViewById(R.id.tvMessage)
        tvMessage.text = "仅清空聊天记录"
        val tvBoth: TextView = rootView.findViewById(R.id.tvBoth)
        tvBoth.text = "清空聊天记录和会话列表"
        tvMessage.setOnClickListener(noDoubleClickListener)
        tvBoth.setOnClickListener(noDoubleClickListener)
        rootView.findViewById<View>(R.id.tvCancel).setOnClickListener(noDoubleClickListener)
    }

    override fun getLayoutId(): Int = R.layout.dialog_cache_clear_all

    private val noDoubleClickListener = object : NoDoubleClickListener() {
        override fun noDoubleClick(view: View) {
            // Cancel closes without notifying; the listener tells the two clear choices apart by
            // view id.
            if (view.id != R.id.tvCancel) {
                clearListener?.onClick(view)
            }
            dismiss()
        }
    }

    /**
     * Returns the dialog so the call can be chained.
     */
    fun setClearListener(listener: View.OnClickListener?): CacheClearAllDialog {
        clearListener = listener
        return this
    }
}
