/*
 * Clickable span on a comment. When the comment's userId equals the activity's selfImUserId, it
 * opens the delete dialog; otherwise it opens the reply input, with the tapped widget passed along
 * in both cases.
 */
package zenmeto.cn.xiaohui.noticeboard

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean

class UserReplySpan(private val message: NoticeMessageBean, private val activity: NoticeDetailActivityRevision) : ClickableSpan() {

    override fun onClick(widget: View) {
        if (message.userId == activity.selfImUserId) {
            activity.showCommentDeleteDialog(message, widget)
        } else {
            activity.showInputDialog(message, widget)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        //重写此方法，部分文本中含有可点击部分时，防止点击部分被加上下划线
        ds.isUnderlineText = false
    }
}
