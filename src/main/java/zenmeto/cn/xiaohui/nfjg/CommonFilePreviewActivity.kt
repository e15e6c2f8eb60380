/*
 * Shows a file preview on a screen that blocks screenshots. onCreate takes the display name from
 * the intent, or from an existing local file at filePath, and passes it to the inherited
 * displayFileName and handleFile. The overrides give the base class the file URL, size, name and
 * local path. They prefer localFilePath, which is set only when that local file existed, and fall
 * back to the file being downloaded. loadOfficePreview asks an office agent API for a preview URL
 * and loads the reply into the web view. fileShowWatermark draws a watermark built from the
 * current user's settings over the web view container.
 */
package zenmeto.cn.xiaohui.nfjg

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvalor.xhcommonlib.widget.Watermark
import java.io.File
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.AbstractFilePreviewActivity
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse

@Route(path = "/nfjg/CommonFilePreviewActivity")
open class CommonFilePreviewActivity : AbstractFilePreviewActivity() {

    companion object {

        private const val TAG = "CommonFilePreviewActivity"

        @JvmStatic
        private fun onPreviewSuccess(activity: CommonFilePreviewActivity, response: JsonRestResponse) {
            val previewUrl = response.optString("previewUrl")
            activity.showWebViewShow(previewUrl)
        }

        @JvmStatic
        private fun onPreviewFailure(activity: CommonFilePreviewActivity, response: JsonRestResponse) {
            System.out.println(response.message())
            activity.showToast(response.message())
        }
    }

    private var filePath: String? = null
    private var originalFileName: String = ""
    private var localFilePath: String = ""
    private var fileName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        needDisplayAfterDownload = false
        var fileName = intent.getStringExtra("fileName")
        this.filePath = intent.getStringExtra("filePath")
        // Without a given name, fall back to the local file's name and remember its path
        if (fileName == null) {
            fileName = filePath?.let { File(it) }?.run {
                if (exists() && isFile) {
                    localFilePath = absolutePath
                    name
                } else {
                    ""
                }
            }
        }
        fileName = fileName ?: ""
        // FLAG_SECURE makes Android block screenshots and screen recording of this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // The field is assigned before displayFileName and handleFile, so getActualFileName
        // already returns it if those calls reach it.
        this.fileName = fileName
        displayFileName(this.fileName)
        handleFile(this.fileName)
    }

    override fun onPause() {
        super.onPause()
        stopScreenShotListen()
    }

    override fun getFileUrl() = if (TextUtils.isEmpty(filePath)) "" else filePath!!

    /**
     * Returns -1 both when no path was given and when nothing exists at that path.
     */
    override fun getFileSize(): Long =
        if (TextUtils.isEmpty(filePath)) -1 else File(filePath!!).let { if (it.exists()) it.length() else -1 }

    override fun getActualFileName() = if (TextUtils.isEmpty(originalFileName)) fileName else originalFileName

    override fun getLocalPath() = if (!TextUtils.isEmpty(localFilePath)) localFilePath else getDownloadingFile() ?: ""

    override fun isLocalFileExists(): Boolean {
        // localFilePath is only set after onCreate found an existing file, so it is trusted here
        // without checking the file again.
        return if (!TextUtils.isEmpty(localFilePath)) {
            true
        } else {
            val downloadingFile = getDownloadingFile() ?: ""
            (!TextUtils.isEmpty(downloadingFile) && File(downloadingFile).absoluteFile.exists())
        }
    }

    override fun canShareFile(): Boolean {
        return false
    }

    private fun hasLocalFile(): Boolean {
        return if (TextUtils.isEmpty(localFilePath)) {
            this.filePath?.let {
                val file = File(it)
                file.exists() && file.isFile
            } ?: false
        } else {
            File(localFilePath).exists()
        }
    }

    override fun downloadFinished(isSuccess: Boolean) {
        super.downloadFinished(isSuccess)
        LogUtils.v("[file preview]", "downloadFinished, isSuccess: $isSuccess")
    }

    private fun loadOfficePreview(url: String) {
        val uri = Uri.parse(url)
        // The url must contain "chat/". Otherwise indexOf returns -1 and removeRange(0, -1)
        // throws. path keeps everything from the first "chat/" onward.
        val pathIdx = url.indexOf("chat/")
        val path = url.removeRange(0, pathIdx).toString()
        val chatServerInfo = ChatServerService.getInstance().currentChatServer
        var baseUrl = chatServerInfo?.officeAgentApi ?: ""
        // If the current chat server has no office agent address, the address of the user's own
        // chat server is used.
        if (baseUrl.isEmpty()) {
            baseUrl = ChatServerService.getInstance()
                .getChatServer(UserService.getInstance().currentUser.chatServerId)?.officeAgentApi ?: ""
        }
        val request = ChatServerRequest.build(baseUrl)
        // This builds the preview URL from the original URL's scheme and authority plus the chat
        // path. The path is placed in file_path without being encoded.
        val previewUrl = uri.run {
            "$scheme://$authority/chat/file/preview?file_path=${path}"
        }
        request.url("/office/agent/file/preview")
            .param("path", previewUrl)
            .success { response -> onPreviewSuccess(this, response) }
            .fail { response -> onPreviewFailure(this, response) }
            .post()
    }

    private fun showWebViewShow(previewUrl: String) {
        webViewContainer.visibility = View.VISIBLE
        videoWebView.loadUrl(previewUrl)
    }

    /**
     * 在这里显示加水印的fileContainer
     */
    override fun fileShowWatermark() {
        //普通文件-水印
        val user = UserService.getInstance().currentUser
        if (user.isWatermarkCommonFileDisplay) {
            // "#1A" puts an alpha of 0x1A in front of the configured colour digits. If the result
            // is not a valid colour, parseColor throws and the fallback colour below is used.
            var color = "#1A" + user.isWatermarkCommonFileColor
            var type = user.isWatermarkCommonFiletype
            var isShowMobile = user.isWatermarkCommonFileMobile
            var content: String? = user.isWatermarkCommonFileContent
            // Type 4 keeps the configured text, 3 uses the company name, 2 and 1 use the true
            // name, and any other type gives empty text.
            when (type) {
                4 -> {
                    // keep the configured custom content
                }

                3 -> content = user.companyName
                2 -> {
                    if (isShowMobile) {
                        val trueName = user.trueName
                        val mobile = user.mobile
                        // An eleven-digit mobile number gives its last four digits. A shorter
                        // number is used whole.
                        val lastMobile = mobile.takeLast(4)
                        content = trueName + lastMobile
                    } else {
                        content = user.trueName
                    }
                }

                1 -> {
                    content = if (isShowMobile) {
                        user.trueName + user.mobile
                    } else {
                        user.trueName
                    }
                }

                else -> content = ""
            }
            var argb: Int
            try {
                argb = Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                argb = resources.getColor(R.color.alpha_20_333333)
            }
            // The watermark is drawn over webViewContainer, so it covers previews loaded into the
            // web view.
            Watermark.getInstance().show(this, webViewContainer, content, argb, -40, 18)
        }
    }

}
