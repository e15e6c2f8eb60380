/*
 * Makes a nickname span clickable: when nickName equals the current nick_name it shows a toast and
 * stops, otherwise it forwards the click with position, mainBean and noticeBean to the adapter's
 * listener.
 */
package zenmeto.cn.xiaohui.noticeboard.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil

/**
 * 可点击的昵称：不能回复自己，否则交给列表监听处理
 */
class NoticeBoardColorPan3(private val nickName: String
                           , private val adapter: NoticeBoardListAdapterRevision
                           , private val position: Int, private val mainBean: MainMessageBean
                           , private val noticeBean: NoticeMessageBean) : ClickableSpan() {

    override fun onClick(view: View) {
        if (nickName == XiaohuiUtil.mInstance.xiaohui.nick_name) {
            ToastUtil.getInstance().showToast("不能回复自己的评论")
            return
        }
        // Forwards the clicked view itself; if the adapter has no listener the click is dropped.
        adapter.listener?.onCommentItemClick(view, 1, position, mainBean, noticeBean)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false//不显示下划线
    }
}
