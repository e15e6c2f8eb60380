/*
 * Shows one across-file chat message. onCreate loads the ChatHistory named by the intent, parses
 * it into AcrossFileContent, shows name, size, sender and time, and creates the presenter. Without
 * a local copy on disk it previews supported types online, and otherwise it passes the file to
 * handleFile. Presenter callbacks drive the progress bar, web view and toasts. A finished download
 * stores its path in localPath and writes it to the database on an IO thread. A delete-sync event
 * for this message shows a dialog that closes the screen.
 */
package zenmeto.cn.xiaohui.im.file.across_file

import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager

import com.lanvalor.xhcommonlib.utils.getFileNameWithoutSuffix
import com.lanvalor.xhcommonlib.widget.BottomItemDialog
import com.lanvalor.xhcommonlib.callback.OnItemClickCommonListener

import java.io.File

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.event.SyncDeleteMessageEvent
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity
import zenmeto.cn.xiaohui.cof.util.DateUtils
import zenmeto.cn.xiaohui.cof.util.FileUtil
import zenmeto.cn.xiaohui.helper.DialogHelper
import zenmeto.cn.xiaohui.im.AbstractFilePreviewActivity
import zenmeto.cn.xiaohui.im.AcrossFileContent
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.FileUtils
import zenmeto.cn.xiaohui.utils.ListUtils
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class AcrossFilePreviewActivity: AbstractFilePreviewActivity(), AcrossFileProtocol.View {

    companion object {
        const val TAG = "OfficeFileActivity"

        const val FILE_CONTENT = "FILE_CONTENT"

        /**
         * Writes the current localPath back through the content's updateIntoDb. Nothing happens
         * when no content was parsed.
         */
        private fun updateFileRecord(activity: AcrossFilePreviewActivity) {
            activity.acrossFileContent?.updateIntoDb(activity.localPath)
        }
    }

    /**
     * Assigned only in onCreate once the content is parsed, so calling download before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter : AcrossFileProtocol.Presenter

    private var chatHistory: ChatHistory? = null
    private var acrossFileContent : AcrossFileContent? = null
    /**
     * An empty string means no known local copy. It starts from the stored content and is replaced
     * by the download path in onFinish.
     */
    private var localPath = ""

    /**
     * All arguments are ignored; the presenter builds the request from the parsed content.
     */
    override fun download(localPath: String?, fileUrl: String?, fileSize: Long, totalSize: Long) {
        presenter.downloadFile()
    }

    override fun getActualFileName(): String {
        // Returns an empty string when there is no content or no file name.
        return acrossFileContent?.fileName?.let {
            it.getFileNameWithoutSuffix()
        } ?: ""

    }

    override fun getFileSize(): Long {
        // Returns -1 when the content or its size is unknown.
        return acrossFileContent?.fileSize?.toLong() ?: -1L
    }

    override fun getFileUrl(): String {
        // Returns the local path, not a remote URL, so it matches getLocalPath.
        return localPath
    }

    override fun getLocalPath(): String? {
        return localPath
    }

    override fun isLocalFileExists(): Boolean {
        // Only checks that a path is recorded; isLocalFileOnDisk also checks that the file exists.
        return !TextUtils.isEmpty(localPath)
    }

    override fun onBeforeOpenFile() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MessageEventProcessor.getInstance().registerEventReceiver(this)

        // A missing extra reads as 0, which closes the screen with an error toast.
        val chatHistoryId = intent.getLongExtra("chatHistoryId", 0L)
        if (chatHistoryId == 0L) {
            LogUtils.i(TAG, "empty history id")
            displayToast(getString(R.string.office_file_error))
            finish()
            return
        }
        chatHistory = IMChatDataDao.getInstance().getById(chatHistoryId)
        chatHistory?.also {
            // FLAG_SECURE blocks screenshots of this window, and downloadDisabled is set for every
            // message shown here.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            downloadDisabled = true
            val xmppMessageInfo = XMPPMessageParser.transform(it)
            // The message content must be an AcrossFileContent or null; any other type makes this
            // cast throw ClassCastException.
            acrossFileContent = xmppMessageInfo.content as AcrossFileContent?
            localPath = acrossFileContent?.localPath ?: ""
            acrossFileContent?.also { ct ->
                val fileName = ct.fileName
                // Formatted size, or empty when the size is unknown.
                var fileDescription = acrossFileContent?.fileSize?.toLong()?.let { FileUtil.getFormatSize(it) } ?: ""
                if (!TextUtils.isEmpty(xmppMessageInfo.targetUserNickName)) {
                    // When a sender nickname exists, the escaped text and the nickname are
                    // appended to the description.
                    fileDescription += "\u6765\u81ea ${xmppMessageInfo.targetUserNickName}"
                }
                val fileCreatedTime = DateUtils.getDateTime(xmppMessageInfo.createTime)
                LogUtils.i(
                        TAG, "Office file preview..$fileName" +
                        "\nfileDescription:$fileDescription" +
                        " \nfileCreatedTime:$fileCreatedTime" +
                        " \nfileUrl:${getFileUrl()}" +
                        "\nfilePrefix:${getActualFileName()}" +
                        "\nfileSize:${getFileSize()}" +
                        "\nmsgId:${xmppMessageInfo.messageId}" +
                        "\nmsgTarget:${xmppMessageInfo.targetAtDomain}"
                )

                displayFileName(fileName, fileDescription, fileCreatedTime)

                acrossFileContent?.let {fileContent->
                    presenter = AcrossFilePresenter(this,fileContent ,this)
                }

                // A recorded path whose file has since been deleted counts as missing and takes
                // this branch.
                if (!isLocalFileOnDisk()) {
                    fileContent?.fileUrl?.also {  url->
                        if (fileTypeSupport.contains(fileName?.let { getFileExtension(it) })) {
                            presenter.previewFileOnline(url)
                        }else{
                            handleFile(fileName)
                        }
                    }
                    // The progress bar is shown in the missing-file branch, whichever route was
                    // taken.
                    progressBar.visibility = android.view.View.VISIBLE
                } else {
                    handleFile(fileName)
                }
            } ?: kotlin.run {
                displayToast(getString(R.string.office_file_error))
                finish()
            }
        } ?: kotlin.run {
            LogUtils.i(TAG, "get null object from chat history database")
            displayToast(getString(R.string.office_file_error))
            finish()
        }
    }

    override fun showBtnPreview(isShow: Boolean) {
        btnPreView.visibility = if (isShow) android.view.View.VISIBLE else android.view.View.GONE
    }
    override fun showProgress(progress: Int) {
        progressBar.progress = progress
    }

    override fun showToastMsg(msg: String) {
        displayToast(msg)
    }

    override fun showWebViewShow(path : String) {
        // Hides the file view and shows the web view with the preview URL.
        webViewContainer.visibility = android.view.View.VISIBLE
        fileContainer.visibility = android.view.View.GONE
        videoWebView.loadUrl(path)
    }

    /**
     * Marks the download finished and adopts the new path before the record update. The update
     * reads localPath, so it stores this path.
     */
    override fun onFinish(path: String) {
        downloadFinished(true)
        localPath = path
        displayToast(getString(R.string.office_file_download_finish))
        progressBar.visibility = android.view.View.GONE
        ThreadPoolUtils.executeOnIo { updateFileRecord(this) }
    }

    override fun onPause() {
        super.onPause()
        stopScreenShotListen()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onSyncDeleteMessageEvent(event: SyncDeleteMessageEvent) {
        // Ignores empty event lists, and events that arrive when no history was loaded.
        if (ListUtils.isEmpty(event.messageList) || chatHistory == null) {
            return
        }
        for (message in event.messageList) {
            // Matches the deleted message ids against this history's stanzaId. Confirming the
            // dialog finishes the activity, and touching outside does not dismiss it.
            if (TextUtils.equals(message.messageId, chatHistory!!.stanzaId)) {
                val dialog = DialogHelper.getHelper().showCommonIKnow(this, resources.getString(R.string.sync_del_msg_dialog_content_delete_tip_tx)) { finish() }
                syncDeleteDialog = dialog
                dialog.canceledOnTouchOutside(false)
            }
        }
    }

    /**
     * Unlike isLocalFileExists, this requires the file to actually exist on disk.
     */
    private fun isLocalFileOnDisk(): Boolean {
        return if (TextUtils.isEmpty(localPath)) {
            false
        } else {
            val file = File(localPath)
            file.exists()
        }
    }

    private fun showFileActionDialog() {
        val titles = ArrayList<String>()
        titles.add(getString(R.string.user_im_forward))
        titles.add(getString(R.string.open_with_other_application))
        val bottomDialog = BottomItemDialog.newInstance(titles)
        // Item 0 forwards this chat history through the share list. Item 1 shares the local file
        // with another app.
        bottomDialog.onItemClickCommonListener = OnItemClickCommonListener { s, i ->
            when(i){
                0->{
                    chatHistory?.let {
                        val shareHistories = ArrayList<ChatHistory>()
                        shareHistories.add(it)
                        ShareConversationListActivity.startFromChat(this, shareHistories, 3, true)
                    }
                }
                1->{
                    FileUtils.shareWithOtherApp(this, localPath)
                }
            }
        }
        bottomDialog.show(supportFragmentManager,"")
    }


}
