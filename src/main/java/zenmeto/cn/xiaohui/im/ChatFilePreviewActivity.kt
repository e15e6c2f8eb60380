/*
 * Previews a file attached to a chat message. onCreate loads the ChatHistory whose id is in the
 * intent and parses it into a message. For a SIMFileContent it either asks the office agent API
 * for a preview URL to show in the web view, or passes the file to handleFile. The window is
 * marked secure, and a watermark built from the current user's settings is drawn over the web view
 * container. When a download finishes, the file may be encrypted and its path is saved, and for a
 * received file a tip goes back to the sender at most once per screen.
 */
package zenmeto.cn.xiaohui.im

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.lanvalor.xhcommonlib.utils.Log
import com.lanvalor.xhcommonlib.utils.getFileNameWithoutSuffix
import com.lanvalor.xhcommonlib.widget.BottomItemDialog
import com.lanvalor.xhcommonlib.callback.OnItemClickCommonListener
import com.lanvalor.xhcommonlib.widget.Watermark
import java.io.File
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.event.SyncDeleteMessageEvent
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity
import zenmeto.cn.xiaohui.cof.util.DateUtils
import zenmeto.cn.xiaohui.cof.util.FileUtil
import zenmeto.cn.xiaohui.gongfu.utils.FileAESLock
import zenmeto.cn.xiaohui.helper.DialogHelper
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.FileUtils
import zenmeto.cn.xiaohui.utils.ListUtils
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Feeds the base preview screen its file name, size, URL and local path from fileContent, and adds
 * forwarding, watermarking and download tips.
 */
class ChatFilePreviewActivity : AbstractFilePreviewActivity() {

    companion object {
        private const val TAG = "ChatFilePreviewActivity"

        /**
         * Long extra holding the chat history id; when it is missing it reads as 0, which ends the
         * screen with an error toast.
         */
        @JvmField
        val HISTORY_ID = "chatHistoryId"

        /**
         * When this string extra is present, it replaces the downloader's name in the download tip
         * and the wording changes to 下载了文件.
         */
        @JvmField
        val TIP_CONTENT_A_NAME = "tip_content_a"

        /**聊天的房间*/
        const val CHATTING_ROOMNAME = "chattingAtDomain"

        /**
         * The target username is passed to sendTips, and the target nickname is used as the
         * sender's name in watermarks on received files.
         */
        const val TARGET_USERNAME = "targetUserName"
        const val TARGET_NICKNAME = "targetNickName"

        /**
         * Used as the downloader's name in the tip when no tip content extra is given.
         */
        const val GROUP_RICKNAME ="groupRickName"

        /**
         * True when the current user received the file; only then is a download tip sent and the
         * sender shown in type 1 watermarks.
         */
        const val IS_RECEIVE = "IS_RECEIVE"
    }

    /**
     * Set in onCreate and non-null whenever onCreate gets past its early returns; used for
     * forwarding and for matching remote deletes.
     */
    var chatHistory: ChatHistory? = null

    /**
     * A non-blank value makes sendTips use type 2 instead of 1.
     */
    private var chattingDomain: String? = null

    private var targetUserName: String? = null

    private var targetNickName: String? = null

    /**
     * Read from the "tail_num" extra and appended to the name in type 1 watermarks when the mobile
     * is visible.
     */
    private var tailNum: String? = null

    /**  是当前的人收到消息*/
    private var received: Boolean = false

    /**消息显示的内容的A名称变量需要*/
    private var tipContent: String? = null

    /**消息发送*/
    private var tipSent: Boolean = false

    /**
     * Read from GROUP_RICKNAME.
     */
    private var groupNickName:String? = null

    override
    /**
     * The event receiver is registered before the checks that may finish the screen.
     */
    protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val messageEventProcessor = MessageEventProcessor.getInstance()
        messageEventProcessor.registerEventReceiver(this)
        val intent = intent
        val historyId = intent.getLongExtra(HISTORY_ID, 0)
        this@ChatFilePreviewActivity.tipContent = intent.getStringExtra(TIP_CONTENT_A_NAME)
        if (historyId == 0L) {
            displayToast("预览文件错误")
            finish()
            return
        }
        this.chatHistory = IMChatDataDao.getInstance().getById(historyId)
        if (this.chatHistory == null) {
            displayToast("预览文件错误")
            finish()
            return
        }
        // FLAG_SECURE is set only once a history is found, so the preview cannot be captured by
        // screenshots.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val chatHistory = this@ChatFilePreviewActivity.chatHistory!!
        val imMessage = XMPPMessageParser.transform(chatHistory)
        val content = imMessage.content
        if (content is SIMFileContent) {
            this@ChatFilePreviewActivity.fileContent = content
            this@ChatFilePreviewActivity.chattingDomain = intent.getStringExtra(CHATTING_ROOMNAME)
            this@ChatFilePreviewActivity.targetUserName = intent.getStringExtra(TARGET_USERNAME)
            this@ChatFilePreviewActivity.targetNickName = intent.getStringExtra(TARGET_NICKNAME)
            this@ChatFilePreviewActivity.tailNum = intent.getStringExtra("tail_num")
            this@ChatFilePreviewActivity.groupNickName = intent.getStringExtra(GROUP_RICKNAME)
            this@ChatFilePreviewActivity.received = intent.getBooleanExtra(IS_RECEIVE, false)
            val fileName = fileContent?.fileName
            // A missing size is formatted as 0.
            val length = fileContent?.size?.toDouble() ?: 0.0
            val fileSize = FileUtil.getFormatSize(length)
            // With a nickname, the description is the formatted size followed by 来自 and the
            // nickname; otherwise it is the size alone.
            val description = if (!TextUtils.isEmpty(imMessage.targetUserNickName)) {
                "${fileSize}来自 ${imMessage.targetUserNickName}"
            } else {
                fileSize
            }
            displayFileName(fileName, description, DateUtils.getDateTime(imMessage.createTime))

            val fileUrl = fileContent?.fileUrl
            if (TextUtils.isEmpty(fileUrl)) {
                displayToast(getString(R.string.office_file_error))
                finish()
            } else {
                // Supported extensions go to the web preview; a null file name makes
                // contains(null) false, so handleFile takes it.
                val type = AbstractFilePreviewActivity.fileTypeSupport.contains(fileName?.let { getFileExtension(it) })
                if (type) {
                    // This loading dialog stays up until onPreviewSuccess or onPreviewFailure
                    // dismisses it.
                    showLoadingDialog(false)
                    this@ChatFilePreviewActivity.requestOfficePreview(fileUrl!!)
                    btnOpenWithOther.visibility = View.GONE
                } else {
                    handleFile(fileName)
                }
                fileContainer.visibility = View.VISIBLE
            }
        } else if (content is AcrossFileContent) {
        } else {
            displayToast(getString(R.string.office_file_error))
            finish()
        }
        // A stored local path means the file is already downloaded, so the progress bar is filled.
        if (!TextUtils.isEmpty(this.fileContent?.localPath)) {
            progressBar.setProgress(progressBar.max)
        }
    }

    override fun fileShowWatermark() {
        val user = UserService.getInstance().currentUser
        if (user.isWatermarkCommonFileDisplay) {
            // "#1A" is the alpha byte (26/255, about 10% opacity) put in front of the user's
            // colour; if the result is malformed, parseColor throws and the fallback colour is
            // used.
            val color = "#1A${user.isWatermarkCommonFileColor}"
            val watermarkType = user.isWatermarkCommonFiletype
            val isMobileVisible = user.isWatermarkCommonFileMobile
            val watermarkContent = when (watermarkType) {
                // For a received file the sender's nickname is shown; otherwise the current user's
                // real name is shown.
                1 -> {//姓名+尾号
                    if (isMobileVisible) {
                        //如果是接收到的文件 则显示发件人的
                        if (received) "$targetNickName$tailNum" else "${user.trueName}$tailNum"
                    } else {
                        if (received) targetNickName else user.trueName
                    }
                }
                // takeLast(4) of a mobile ending in 5678 gives "5678", appended right after the
                // real name.
                2 -> {//本人+电话后四位
                    if (isMobileVisible) {
                        "${user.trueName}${user.mobile.takeLast(4)}"
                    } else {
                        user.trueName
                    }
                }
                3 -> {//公司信息
                    user.companyName
                }
                4 -> {//自定义内容
                    user.isWatermarkCommonFileContent
                }
                else -> ""
            }
            val textColor = try {
                Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                resources.getColor(R.color.alpha_20_333333)
            }
            Watermark.getInstance().show(this, webViewContainer, watermarkContent, textColor, -40, 18)
        }
    }

    override
    protected fun onPause() {
        super.onPause()
        // Screenshot listening stops whenever the screen leaves the foreground.
        stopScreenShotListen()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override
    /**
     * The progress bar counts 1024-byte units. When a resume offset exists it is added to
     * contentLength; for example, 3,145,728 bytes plus an offset of 1,048,576 gives a max of 4096.
     */
    fun onPreExecute(contentLength: Long) {
        val fileUrl = fileUrl
        when {
            !TextUtils.isEmpty(fileUrl) -> {
                val breakPoint = getBreakPoint(fileUrl!!)
                if (breakPoint != null) {
                    progressBar.max = ((contentLength + breakPoint) / 1024).toInt()
                } else {
                    progressBar.max = (contentLength / 1024).toInt()
                }
            }
        }
        showLoadingDialog(false)
    }

    /**
     * Null or empty paths count as missing before the file system is checked.
     */
    private fun localPathExists(): Boolean {
        val path = localPath
        if (TextUtils.isEmpty(path)) {
            return false
        }
        return File(path).exists()
    }

    /**
     * Offers two actions: position 0 forwards this chat history, and position 1 hands localPath to
     * another app.
     */
    private fun showMoreOperationDialog() {
        val list = ArrayList<String>()
        list.add(getString(R.string.user_im_forward))
        list.add(getString(R.string.open_with_other_application))
        val dialog = BottomItemDialog.newInstance(list)
        dialog.onItemClickCommonListener = OnItemClickCommonListener { _, position ->
            when (position) {
                0 -> {
                    val history = chatHistory
                    if (history != null) {
                        val histories = ArrayList<ChatHistory>()
                        histories.add(history)
                        ShareConversationListActivity.startFromChat(this, histories, 3, true)
                    }
                }
                1 -> FileUtils.shareWithOtherApp(this, localPath)
            }
        }
        dialog.show(supportFragmentManager, "")
    }

    //request file preview url from chatserver
    private fun requestOfficePreview(officeUrl: String) {
        val uri: Uri = Uri.parse(officeUrl)
        val index = officeUrl.indexOf("chat/")
        val fileId = officeUrl.removeRange(0, index).toString()
        val chatServer = ChatServerService.getInstance().currentChatServer
        var officeAgentApi = chatServer?.officeAgentApi ?: ""
        if (officeAgentApi.isEmpty()) { //if the current chat server has no office agent api, use the user's own chat server
            val chatServerId = UserService.getInstance().currentUser.chatServerId
            val defaultChatServer = ChatServerService.getInstance().getChatServer(chatServerId)
            officeAgentApi = defaultChatServer?.officeAgentApi ?: ""
        }
        // If neither chat server has an office agent API, the request is built with an empty base.
        val requestBuilder = ChatServerRequest.build(officeAgentApi)
        requestBuilder
                .url("/office/agent/file/preview")
                .param("path", "${uri.scheme}://${uri.authority}/chat/file/preview?file_path=$fileId")
                .success { message -> onPreviewSuccess(message) }
                .fail { message -> onPreviewFailure(message) }
                .post()

    }

    /**
     * The response must be non-null; its previewUrl field is loaded into the web view.
     */
    private fun onPreviewSuccess(message: JsonRestResponse?) {
        val previewUrl = message!!.optString("previewUrl")
        showWebViewShow(previewUrl)
        dismissLoadingDialog()
    }

    /**
     * The server's message is printed and shown as a toast; the screen stays open.
     */
    private fun onPreviewFailure(message: JsonRestResponse?) {
        println(message!!.message())
        showToast(message.message())
        dismissLoadingDialog()
    }

    private fun showWebViewShow(previewUrl: String) {
        webViewContainer.visibility = View.VISIBLE
        videoWebView.loadUrl(previewUrl)
    }

    override
    fun canShareFile(): Boolean = true

    private fun dismissDialogFor() {
        dismissLoadingDialog()
    }

    private fun logSendTipsSuccess(tips: String) {
        LogUtils.v(TAG, "$tips sendTips success!")
    }

    private fun logSendTipsFailure(status: Int, msg: String) {
        Log.e(TAG, "sendTips failed $status $msg")
    }

    override
    /**
     * On success, a file from the official cloud that is not .html is encrypted in place, and the
     * dialog is closed in the lock callback; otherwise it is closed at once.
     */
    fun downloadFinished(result: Boolean) {
        super.downloadFinished(result)
        if (result) {
            val fileName = downloadingFile
            val isNeedLocked = fileContent?.isFromOfficalCloud ?: false
            if (!fileName.endsWith(".html") && isNeedLocked) {
                FileAESLock.lock(File(fileName)) {
                    dismissDialogFor()
                }
            } else {
                dismissLoadingDialog()
            }
            // The downloaded path is written back through fileContent so later opens find the
            // local copy.
            fileContent?.updateIntoDb(fileName)
        } else {
            dismissLoadingDialog()
        }

        // tipSent is set before sending, so repeated successful downloads on this screen send one
        // tip only.
        if (result && received && !tipSent) {
            tipSent = true
            // The name comes from the tip content, then the group nickname, then the current
            // user's real name.
            val name = if (TextUtils.isEmpty(tipContent)) {
                if (TextUtils.isEmpty(groupNickName)) {
                    UserService.getInstance().currentUser.trueName
                }else{
                    groupNickName
                }
            } else {
                tipContent
            }
            // Without tip content the text says the user downloaded "your" file; the file name is
            // quoted.
            val completeTips = "$name${if (tipContent == null) "下载了你发送的文件" else "下载了文件"}\"${fileContent?.getFileName()}\""
            FileDownloadedService.getInstance().sendTips(
                    completeTips,
                    if (StringUtils.isNotBlank(chattingDomain)) 2 else 1,
                    chattingDomain,
                    targetUserName,
                    Runnable { logSendTipsSuccess(completeTips) },
                    { status, message ->
                        logSendTipsFailure(status, message)
                    }
            )
        }
    }

    override
    fun onBeforeOpenFile() {
    }

    override
    /**
     * The download item only reports where the file is when it exists locally, and it always
     * consumes the click.
     */
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.download_file -> {
                if (isLocalFileExists()) {
                    displayToast("文件已保存至${fileContent?.localPath}目录")
                }
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override
    fun getActualFileName(): String = fileContent?.fileName?.getFileNameWithoutSuffix() ?: ""

    override
    fun getFileSize(): Long = fileContent?.size ?: 0L

    override
    fun getFileUrl(): String? = fileContent?.fileUrl

    override
    /**
     * The stored local path wins; before one is saved, the in-progress download target is used.
     */
    fun getLocalPath(): String? = fileContent?.localPath ?: downloadingFile

    override
    /**
     * True if either the stored path or the downloading file exists on disk.
     */
    fun isLocalFileExists(): Boolean {
            val filePath = localPath ?: ""
            val downloadingFilePath = downloadingFile

            return !TextUtils.isEmpty(filePath) && File(filePath).exists() ||
                    !TextUtils.isEmpty(downloadingFilePath) && File(downloadingFilePath).absoluteFile.exists()
        }

    /**
     * MAIN_ORDERED delivers on the main thread, so the dialog can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onSyncDeleteMessageEvent(event: SyncDeleteMessageEvent) {
        if (ListUtils.isEmpty(event.messageList) || chatHistory == null) {
            return
        }

        for (info in event.messageList) {
            // A message is matched by its stanzaId; confirming the dialog closes the preview, and
            // tapping outside cannot dismiss it.
            if (TextUtils.equals(info.messageId, chatHistory!!.stanzaId)) {
                val content = resources.getString(R.string.sync_del_msg_dialog_content_delete_tip_tx)
                syncDeleteDialog = DialogHelper.getHelper().showCommonIKnow(this, content) {
                    finish()
                }.apply {
                    canceledOnTouchOutside(false)
                }
            }
        }
    }

    /**
     * The history is reloaded by fileContent's id; if none is found, nothing starts. Otherwise the
     * conversation picker opens with request code 3 in forwarding mode.
     */
    override fun share() {
        val intent = Intent(this@ChatFilePreviewActivity, ShareConversationListActivity::class.java)
        val chatHistoryId = fileContent?.chatHistoryId
        val history = IMChatDataDao.getInstance().getById(chatHistoryId)
        val data = ArrayList<ChatHistory>()
        if (history != null) {
            data.add(history)
            val bundle = Bundle()
            bundle.putSerializable("chatHistory", data)
            intent.putExtra("bundle", bundle)
            intent.putExtra("isFromForwarding", true)
            startActivityForResult(intent, 3)
        }
    }

}
