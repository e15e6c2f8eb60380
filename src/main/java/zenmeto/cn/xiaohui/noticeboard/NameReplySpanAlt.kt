/*
 * Clickable commenter name. Comparing userName with the activity's selfTrueName decides the tap's
 * result: a match shows a toast refusing a self-reply, and any other name opens the activity's
 * input dialog for this message, anchored on the tapped view.
 */
package zenmeto.cn.xiaohui.noticeboard

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean
import zenmeto.cn.xiaohui.cof.util.ToastUtil

class NameReplySpanAlt(private val userName: String?, private val activity: NoticeDetailActivityRevision, private val message: NoticeMessageBean) :ClickableSpan() {

    override fun onClick(widget: View) {
        if (userName== activity.selfTrueName){
            ToastUtil.getInstance().showToast("不能回复自己的评论")
        }else{
            activity.showInputDialog(message,widget)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        //重写此方法，部分文本中含有可点击部分时，防止点击部分被加上下划线
        ds.isUnderlineText = false
    }
}
