/*
 * Makes a span of comment text clickable: a click on a comment whose userId equals
 * XiaohuiUtil.mInstance.xiaohui.xiaohui opens the adapter's delete dialog, and any other click
 * goes to the adapter's listener.
 */
package zenmeto.cn.xiaohui.noticeboard.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil

/**
 * 可点击的评论文字：点击自己的评论弹出删除框，否则交给列表监听处理
 */
class NoticeBoardColorPan1(private val noticeBean: NoticeMessageBean
                           , private val adapter: NoticeBoardListAdapterRevision
                           , private val position: Int, private val mainBean: MainMessageBean
                           , private val view: View) : ClickableSpan() {

    override fun onClick(view: View) {
        if (noticeBean.userId == XiaohuiUtil.mInstance.xiaohui.xiaohui) {
            adapter.showDeleteCommentDialog(position, mainBean, noticeBean)
        } else {
            // Passes the view given at construction, not the clicked one; with no listener set on
            // the adapter the click does nothing.
            adapter.listener?.onCommentItemClick(this.view, 1, position, mainBean, noticeBean)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false//不显示下划线
    }
}
