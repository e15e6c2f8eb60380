/*
 * Asks the server whether a chat file attachment is still valid before the caller goes on, through
 * a lazily created shared instance. The optional callback runs when the URL yields no file name,
 * when the reply's delete flag is false, or when the request fails with Exception404. A true
 * delete flag instead shows a toast and removes the local copy and its .lock file.
 */
package zenmeto.cn.xiaohui.im.helper

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.lanvalor.xhbase.ext.Exception404
import com.lanvalor.xhbase.ext.onFlow
import com.lanvalor.xhbase.ext.toJSONObject
import com.lanvalor.xhcommonlib.utils.fileName
import com.lanvalor.xhcommonlib.utils.toast
import zenmeto.cn.xiaohui.im.SIMFileContent
import zenmeto.cn.xiaohui.repository.api.HttpRepository
import java.io.File
import kotlin.LazyThreadSafetyMode

class ChatFileStatusHelper {
    companion object{
        @JvmStatic
        val instance : ChatFileStatusHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChatFileStatusHelper() }

        private const val TAG = "ChatFileStatusHelper"
    }

    fun chatFileStatus(activity: FragmentActivity, content: SIMFileContent, function: (()->Unit)? = null){
        // With no file name there is nothing to query, so the callback runs at once and no request
        // is made.
        if (content.fileUrl.fileName == null) {
            function?.invoke()
            return
        }
        activity.onFlow(
            request={
                // Without a response, a callback wrapper is handed on as the result
                (content.fileUrl.fileName?.let { HttpRepository.instance.chatFileStatus(it) })
                    ?:{ function?.invoke() }
            },
            each = {
                val json = it.toJSONObject()
                val delete = json.optBoolean("delete")
                if (delete){
                    "文件已失效".toast()
                    val localPath = content.localPath
                    if (localPath.isNullOrEmpty().not()){
                        localPath?.let {
                            val file = File(it)
                            if (file.exists()) file.delete()
                            // The sibling path with ".lock" appended is removed too; the callback
                            // is not invoked on this branch, so the caller does not continue.
                            val file1 = File(it+".lock")
                            if (file1.exists()) file1.delete()
                        }

                    }
                }else function?.invoke()
            },
            `catch` = {
                Log.i(TAG, "chatFileStatus: ${it.message}")
                if (it is Exception404) function?.invoke()
                else it.message.toast()
            }
        )
    }

}
