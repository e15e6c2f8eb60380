/*
 * Makes a nickname span clickable with the same rule as NoticeBoardColorPan3: a match with the
 * current nick_name only shows a toast, and anything else reaches the adapter's listener.
 */
package zenmeto.cn.xiaohui.noticeboard.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil

class NoticeBoardColorPan7(private val nickName: String
                           , private val adapter: NoticeBoardListAdapterRevision
                           , private val position: Int, private val mainBean: MainMessageBean
                           , private val noticeBean: NoticeMessageBean) : ClickableSpan() {

    override fun onClick(view: View) {
        // Matching is by display name, so a click on any nickname equal to the current nick_name
        // is blocked, whoever it belongs to.
        if (nickName == XiaohuiUtil.mInstance.xiaohui.nick_name) {
            ToastUtil.getInstance().showToast("不能回复自己的评论")
            return
        }
        adapter.listener?.onCommentItemClick(view, 1, position, mainBean, noticeBean)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false//不显示下划线
    }
}
