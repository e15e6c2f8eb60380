package zenmeto.cn.xiaohui.im.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.lanvalor.xhcommonlib.widget.BasePopupWindow
import com.lanvalor.xhcommonlib.widget.GenericViewHolder
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.user.UserService

class CoupleChatTopPopupWindow(activity: Activity): BasePopupWindow(activity,-1,-2,-1) {
    var onChatTopClickListener:OnCoupleChatTopClickListener? = null
    override fun getLayoutId(): Int {
       return R.layout.pop_couple_chat_top
    }

    // Reports the clicked view's id to the listener
    private fun bindClickListener(
        view: View?,
    ) {
        view?.setOnClickListener {
            // The listener gets the clicked view's id, e.g. R.id.tvAudioCall, to tell the entries
            // apart.
            onChatTopClickListener?.onItemClick(it.id)
        }
    }


    override fun bindView(holder: GenericViewHolder?) {
        this.maskEnabled = false
        holder?.let {
            bindClickListener(it.rootView.findViewById(R.id.tvAudioCall))
            bindClickListener(it.rootView.findViewById(R.id.tvVideoCall))
            if(UserService.getInstance().currentUser.isSalableVersionEnable){
                it.rootView.findViewById<TextView>(R.id.tvCouple).visibility = View.GONE
            }else{
                bindClickListener(it.rootView.findViewById(R.id.tvCouple))
            }
            bindClickListener(it.rootView.findViewById(R.id.tvPersonInfo))
            // This runs after the branch above, so tvCouple shows only when the mix-chat flag is on
            // and the salable flag is off, which is when its click is bound.
            it.rootView.findViewById<TextView>(R.id.tvCouple).visibility = if(!UserService.getInstance().currentUser.isSalableVersionEnable && UserService.getInstance().currentUser.isMixChatEnable())View.VISIBLE else View.GONE

            // A tap on the background closes the window. The isShowing check skips dismiss() when
            // the window is already closed.
            it.rootView.findViewById<View>(R.id.vBackground).setOnClickListener {
                if(isShowing){
                    dismiss()
                }
            }

        }
    }

}
