/*
 * A dialog offering three share actions and a cancel button, each handled by a click listener that
 * ignores repeated taps. When the view is created it binds the four text views and then attaches
 * their listeners. Each share action reports to shareClickListener, if one is set, and then
 * dismisses. The two share buttons call the same method and are told apart only by its boolean
 * argument.
 */
package zenmeto.cn.xiaohui.im.groupchat.widget

import android.view.View
import android.widget.TextView
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import zenmeto.cn.xiaohui.R

/**
 * 群二维码转发，分享弹窗
 *
 */
class GroupQrCodeShareDialog: BaseBottomDialog() {


    /**
     * lateinit fields are assigned only in onContentViewCreated when contentView is non-null, so
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    lateinit private var mTvForward : TextView
    lateinit private var mTvShareToMoments : TextView
    lateinit private var mTvShareToWxFriends : TextView
    lateinit private var mTvCancel : TextView

    /**
     * Public and nullable; every button still dismisses even when no listener is set.
     */
    var shareClickListener : GroupQrCodeShareClickListener?=null
    override fun getContentLayoutId(): Int {
        return R.layout.pop_sharewechat_groupcode
    }

    override fun onContentViewCreated(contentView: View?) {
        // With a null contentView nothing is bound and initEvent is skipped, so no button gets a
        // listener.
        contentView?.let{
            mTvForward = contentView.findViewById(R.id.tvForward)
            mTvShareToMoments = contentView.findViewById(R.id.tvMoments)
            mTvShareToWxFriends = contentView.findViewById(R.id.tvWxFriends)
            mTvCancel = contentView.findViewById(R.id.tvDismiss)
            initEvent()
        }
    }

    /**
     * Requires all four lateinit views to be assigned, which holds because it is only called right
     * after they are bound.
     */
    private fun initEvent(){
        mTvForward.setOnClickListener(object : NoDoubleClickListener(){
            override fun noDoubleClick(v: View?) {
                shareClickListener?.onShareClick()
                dismiss()
            }
        })

        mTvShareToMoments.setOnClickListener(object : NoDoubleClickListener(){
            override fun noDoubleClick(v: View?) {
                // The tvMoments view passes false and the tvWxFriends view passes true.
                shareClickListener?.onShareWxClick(false)
                dismiss()
            }
        })

        mTvShareToWxFriends.setOnClickListener(object : NoDoubleClickListener(){
            override fun noDoubleClick(v: View?) {
                shareClickListener?.onShareWxClick(true)
                dismiss()
            }
        })

        // Cancel dismisses without calling shareClickListener.
        mTvCancel.setOnClickListener(object : NoDoubleClickListener(){
            override fun noDoubleClick(v: View?) {
                dismiss()
            }
        })
    }


    interface GroupQrCodeShareClickListener{
        fun onShareClick()
        fun onShareWxClick(toFriends : Boolean)
    }
}
