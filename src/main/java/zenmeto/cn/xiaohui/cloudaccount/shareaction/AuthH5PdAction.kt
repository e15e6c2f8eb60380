/*
 * Sends the fields of an AuthH5PdParam as an auth message to each conversation. A group
 * conversation goes through GroupMessageService. Every other conversation goes through
 * CoupleMessageService, keyed by its domain alone. The sender name is the current user's trueName
 * in both cases.
 */
package zenmeto.cn.xiaohui.cloudaccount.shareaction

import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.CoupleMessageService
import zenmeto.cn.xiaohui.im.GroupMessageService
import zenmeto.cn.xiaohui.user.UserService

open class AuthH5PdAction : AbstractShareCommonAction<AuthH5PdParam>() {
    override fun doConversationShare(pojo: AuthH5PdParam, conversation: Conversation) {
        // The group service also needs the conversation's subjectId and title. Any non-group
        // Conversation is treated as one-to-one.
        if (conversation is GroupConversation) {
            val groupHandler = GroupMessageService(conversation.targetAtDomain, conversation.subjectId, conversation.title)
            // The send callback discards its result, so the caller's success toast appears
            // whatever the send outcome.
            groupHandler.sendAuthXzMsg(pojo.uuid, pojo.pid, pojo.subject, UserService.getInstance().getCurrentUser().trueName, pojo.authTime, 2) { _: Int, _: AbstractIMMessage? -> }
        } else {
            val coupleHandler = CoupleMessageService(conversation.targetAtDomain)
            coupleHandler.sendAuthXzMsg(pojo.uuid, pojo.pid, pojo.subject, UserService.getInstance().getCurrentUser().trueName, pojo.authTime, 2) { _: Int, _: AbstractIMMessage? -> }
        }
    }
}
