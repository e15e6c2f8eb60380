/*
 * Shows a full-width, content-height popup of chat-top actions. Its three item views pass their
 * own view id to onChatTopClickListener, and a tap on the background view dismisses the popup.
 * After the views are bound, the mode given at construction either hides the answer-board item or
 * swaps its top icon and text.
 */
package zenmeto.cn.xiaohui.im.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanvalor.xhcommonlib.widget.BasePopupWindow
import com.lanvalor.xhcommonlib.widget.GenericViewHolder

import zenmeto.cn.xiaohui.R

/**
 * mode should be one of the MODE constants; MODE_DEFAULT or any other value leaves the layout as
 * inflated.
 */
class GroupChatTopPopupWindow(activity: Activity, private val mode: Int) : BasePopupWindow(activity,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,-1){
    companion object{
        const val MODE_DEFAULT = 0
        const val MODE_HIDE_ANSWER_BOARD = 1
        const val MODE_COUPLE = 2
    }

    /**
     * Gets R.id.tvAnswerBoard, R.id.tvSearch or R.id.tvFile; while null, item taps do nothing.
     */
    var onChatTopClickListener: OnChatTopClickListener? = null

    /**
     * The init block reads this, so it must already be assigned by bindView or lateinit access
     * throws.
     */
    private lateinit var answerBoardView: TextView

    // bindView runs from the super constructor, so the mode is applied here afterwards
    init {
        if (mode == MODE_HIDE_ANSWER_BOARD){
            answerBoardView.visibility = View.GONE
        }else if (mode == MODE_COUPLE){
            answerBoardView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_couple_chat_top_person,0,0)
            answerBoardView.text = mActivity.getString(R.string.enterprise_contact_detail_title)
        }
    }

    /**
     * Inside the extension, this is the receiving view, so each item reports its own id rather
     * than a shared one.
     */
    private fun View.bindClick(){
        setOnClickListener{ v->
            onChatTopClickListener?.onItemClick(this.id)
        }
    }

    override fun bindView(viewHolder: GenericViewHolder?) {
        maskEnabled = false
        viewHolder?.let {
            // The safe calls skip any item that is missing from the layout.
            it.rootView.findViewById<View>(R.id.tvAnswerBoard)?.bindClick()
            it.rootView.findViewById<View>(R.id.tvSearch)?.bindClick()
            it.rootView.findViewById<View>(R.id.tvFile)?.bindClick()
            answerBoardView = it.rootView.findViewById(R.id.tvAnswerBoard)
            // The isShowing check makes a tap that arrives after dismissal do nothing.
            it.rootView.findViewById<View>(R.id.vBackground).setOnClickListener { v->
                if(isShowing){
                    dismiss()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.pop_chat_top_info
    }


}
