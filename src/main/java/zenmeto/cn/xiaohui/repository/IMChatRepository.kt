/*
 * Sends chat file data to a space server as a POST form and reports the result through a pair of
 * listeners. The request's complete callback passes the raw response to handleUploadResponse,
 * which reads its success flag and calls exactly one of the two listeners.
 */
package zenmeto.cn.xiaohui.repository

import android.content.Context
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener
import zenmeto.cn.xiaohui.xhnetlib.deprecated.SpaceServerRequest

@Suppress("unused")
class IMChatRepository(val context: Context) {
    companion object {
        private const val TAG = "IMChatRepository"
        /**
         * The operator form lets callers write IMChatRepository[context]. Each call builds a new
         * instance, and nothing is cached.
         */
        operator fun get(context: Context): IMChatRepository = IMChatRepository(context)

        private fun handleUploadResponse(successListener: BizIgnoreResultListener, failedListener: BizFailListener, response: String) {
            val json = JSONConstructor.builder(response).build()
            // optBoolean reads a missing or non-boolean success as false, so such a response takes
            // the fail branch with code 1. Passing null as the fallback makes message null when
            // the key is absent.
            val success = json.optBoolean("success")
            val message = json.optString("message", null)
            if(success){
                successListener.callback()
            }else{
                failedListener.callback(1, message)
            }
        }
    }

    fun uploadChatFile2NewSpace(data: String?, successListener: BizIgnoreResultListener, failedListener: BizFailListener) {
        // Null or blank data returns without sending anything, so in that case neither listener is
        // called.
        if(StringUtils.isNotBlank(data)) {
            val imUser = UserService.getInstance().currentUser.imUser
            val companyName = ChatServerService.getInstance().currentChatServer.companyName
            SpaceServerRequest.build().url("/port/api/uploadChatFile")
                    .param("data", data)
                    .param("xhCode", imUser)
                    .param("companyName", companyName)
                    .successOnMainThread(false)
                    .complete { response -> handleUploadResponse(successListener, failedListener, response) }
                    .post()
        }
    }
}
