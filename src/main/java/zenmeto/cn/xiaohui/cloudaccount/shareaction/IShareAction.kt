/*
 * Contract for sending an activity's payload to a list of chosen conversations.
 */
package zenmeto.cn.xiaohui.cloudaccount.shareaction

import android.app.Activity
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation

/**
 * 分享行为
 */
interface IShareAction {

    fun doShare(activity: Activity, list: List<Conversation>)

}
