/*
 * Bottom dialog showing a local cache clear prompt with a title, a subtitle, a tappable message
 * row and a cancel row. Both rows share one NoDoubleClickListener. Tapping the message calls the
 * listener passed to setClearListener and then dismisses, while cancel only dismisses.
 */
package zenmeto.cn.xiaohui.user

import android.view.View
import android.widget.TextView

import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog

class CacheClearDialog : BaseBottomDialog() {
    /**
     * When null, tapping the message row only closes the dialog.
     */
    private var clearListener: View.OnClickListener? = null
    /**
     * Title and cancel ids come from this package's R, and the rest from zenmeto.cn.xiaohui.R.
     * The ids in the click handler must use the same classes or their branch never matches.
     */
    override fun bindView(rootView: View) {
        val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
        val tvSubTitle: TextView = rootView.findViewById(zenmeto.cn.xiaohui.R.id.tvSubTitle)
        val tvMessage: TextView = rootView.findViewById(zenmeto.cn.xiaohui.R.id.tvMessage)
        val tvCancel: TextView = rootView.findViewById(R.id.tvCancel)
        tvTitle.text = Cxt.getStr(zenmeto.cn.xiaohui.R.string.cache_clear_dialog_local_title)
        tvSubTitle.text = Cxt.getStr(zenmeto.cn.xiaohui.R.string.cache_clear_dialog_local_hint)
        tvMessage.text = Cxt.getStr(zenmeto.cn.xiaohui.R.string.cache_clear_dialog_local)
        tvMessage.setOnClickListener(noDoubleClickListener)
        tvCancel.setOnClickListener(noDoubleClickListener)
    }

    override fun getLayoutId(): Int {
        return zenmeto.cn.xiaohui.R.layout.dialog_cache_clear_all
    }

    /**
     * Built when the dialog object is constructed, and it routes taps by view id.
     */
    var noDoubleClickListener: NoDoubleClickListener = object : NoDoubleClickListener(){
        override fun noDoubleClick(view: View) {
            when (view.id) {
                R.id.tvCancel -> dismiss()
                zenmeto.cn.xiaohui.R.id.tvMessage -> {
                    // The tapped view is passed to the listener before the dialog closes.
                    clearListener?.onClick(view)
                    dismiss()
                }
            }
        }
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog.
     */
    fun setClearListener(listener: View.OnClickListener?): CacheClearDialog {
        clearListener = listener
        return this
    }
}
