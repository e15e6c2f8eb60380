/*
 * Drives the download and online preview of one across-file message for an
 * AcrossFileProtocol.View. downloadFile passes the content's id, type, name and size to
 * DownloadUtil and forwards failure, progress and completion to the view. previewFileOnline asks
 * the office agent server for a preview URL. On success the view loads that URL in its web view;
 * on failure it hides the preview button and shows the server message.
 */
package zenmeto.cn.xiaohui.im.file.across_file

import android.app.Activity
import android.net.Uri

import java.io.File

import zenmeto.cn.xiaohui.im.AcrossFileContent
import zenmeto.cn.xiaohui.im.officefile.download.DownloadListener
import zenmeto.cn.xiaohui.im.officefile.download.DownloadUtil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse

class AcrossFilePresenter(private val activity: Activity, private val fileContent : AcrossFileContent, private val view : AcrossFileProtocol.View) : AcrossFileProtocol.Presenter {

    override fun downloadFile() {
        val api = ChatServerService.getInstance().getCurrentChatServerApi()
        // Asks for callbacks on the UI thread, because the listener below calls view methods
        // directly.
        val parameter = AcrossInputParameter.Builder(
                api, fileContent.fileId, fileContent.fileType, fileContent.fileName, fileContent.fileSize.toLong()
        ).setCallbackOnUiThread(true)
                .build()
        DownloadUtil.getInstance().downloadAcrossFile(parameter, object : DownloadListener {
            override fun onFailed(msg: String?) {
                // The toast appears only for a non-null message, but the failure is logged either
                // way.
                msg?.let {
                    view.showToastMsg(it)
                }
                LogUtils.e(TAG, "onFailed: $msg")
            }

            override fun onFinish(file: File) {
                LogUtils.e(TAG, "onFinish: ${file.absolutePath}")
                view.onFinish(file.absolutePath)
            }

            override fun onProgress(progress: Int, total: Long, speed: Long) {
                LogUtils.i(TAG, "onProgress: $progress")
                // Only the percentage reaches the view; total and speed are not used.
                view.showProgress(progress)
            }
        })

    }

    override fun previewFileOnline(fileUrl: String) {
        val uri = Uri.parse(fileUrl);
        val findIndex = fileUrl.indexOf("chat/")
        val path = fileUrl.removeRange(0, findIndex)
        var fileApi = ChatServerService.getInstance().getCurrentChatServer()?.officeAgentApi ?: ""
        // Falls back to the current user's own chat server when the current server has no
        // officeAgentApi.
        if (fileApi.isEmpty()) {
            fileApi = ChatServerService.getInstance().getChatServer(UserService.getInstance().getCurrentUser().chatServerId)?.officeAgentApi ?: ""
        }
        ChatServerRequest.build(fileApi)
                .url("/office/agent/file/preview")
                .param("path", "${uri.scheme}://${uri.authority}/chat/file/preview?file_path=$path")
                .success { response -> handlePreviewSuccess(this@AcrossFilePresenter, response) }
                .fail { response -> handlePreviewFailure(this@AcrossFilePresenter, response) }
                .post()
    }

    companion object {
        const val TAG = "AcrossFilePresenter"

        const val URL_KEY ="url"

        /**
         * Static handlers reach the view through the presenter argument. This one reads the
         * previewUrl field of the JSON reply and opens it in the view's web view.
         */
        private fun handlePreviewSuccess(presenter: AcrossFilePresenter,response: JsonRestResponse) {
            val previewUrl = response.optString("previewUrl")
            presenter.view.showWebViewShow(previewUrl)
        }

        /**
         * Online preview is abandoned: the preview button is hidden and the server message is
         * shown.
         */
        private fun handlePreviewFailure(presenter: AcrossFilePresenter, response: JsonRestResponse) {
            println(response.message())
            presenter.view.showBtnPreview(isShow = false)
            presenter.view.showToastMsg(response.message())
        }
    }
}
