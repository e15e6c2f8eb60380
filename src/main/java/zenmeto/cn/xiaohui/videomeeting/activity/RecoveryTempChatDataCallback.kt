/*
 * Parses the response's data array and, on the UI thread, empties TempChatDialog.messageList
 * before posting each parsed entry as a MeetingTemporaryChatBean on the default EventBus.
 */
package zenmeto.cn.xiaohui.videomeeting.activity

import com.blankj.utilcode.util.ThreadUtils
import com.lanvalor.xhcommonlib.utils.GsonUtil
import org.greenrobot.eventbus.EventBus
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingTemporaryChatBean
import zenmeto.cn.xiaohui.videomeeting.dialog.TempChatDialog

/** Refills the temporary discussion from the server's discuss list, each entry going the way of a live chat message. */
internal class RecoveryTempChatDataCallback : ICallback<String> {
    /**
     * Errors are ignored, leaving the current message list untouched.
     */
    override fun onError(code: Int, errMsg: String?) {}

    override fun onSuccess(code: Int, successMsg: String?, data: String?) {
        // A missing or non-array data field ends processing here without clearing the list.
        val list = JSONConstructor.builder(data).build().optJSONArray("data") ?: return
        ThreadUtils.runOnUiThread {
            TempChatDialog.messageList.clear()
            for (i in 0 until list.length()) {
                // Entries that the parser returns as null are skipped rather than posted.
                GsonUtil.gsonToBean(list.optString(i), MeetingTemporaryChatBean::class.java)?.let { EventBus.getDefault().post(it) }
            }
        }
    }
}
