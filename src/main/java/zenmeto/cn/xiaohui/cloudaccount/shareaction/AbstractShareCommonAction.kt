/*
 * Runs the common share flow. It reads the Parcelable "info" extra from the launching activity's
 * intent and hands it, cast to T, to the subclass once per chosen conversation. Then it toasts
 * success, sets RESULT_OK and finishes the activity.
 */
package zenmeto.cn.xiaohui.cloudaccount.shareaction

import android.app.Activity
import android.os.Parcelable
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.cof.util.ToastUtil

abstract class AbstractShareCommonAction<T : Parcelable> : IShareAction {

    override fun doShare(activity: Activity, list: List<Conversation>) {
        // An empty list or a missing extra returns early, so no result is set and the activity
        // stays open.
        if (list.isNullOrEmpty()) {
            return
        }
        val pojo = activity.intent.getParcelableExtra<Parcelable>("info") ?: return

        list.forEach { conversation ->
            doConversationShare(pojo as T, conversation)
        }

        ToastUtil.getInstance().showToast("发送成功")

        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    abstract fun doConversationShare(pojo: T, conversation: Conversation)

}
