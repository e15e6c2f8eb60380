/*
 * Previews an Office file sent in an IM chat. It loads the chat record named by the id in the
 * intent and closes with an error toast if the record, its file content or its file URL is
 * missing. Files with supported extensions are previewed online through OfficeFilePresenter, and
 * all others go to the base class's handleFile. A download request asks the presenter for a file
 * key, and onFinish records the downloaded path so that a back press or closeActivity can delete
 * it. The window is kept secure, a configurable watermark is drawn over the web view, and a
 * sync-delete event for the shown message forces the screen to close.
 */
package zenmeto.cn.xiaohui.im.officefile

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import com.lanvalor.xhcommonlib.utils.getFileNameWithoutSuffix
import com.lanvalor.xhcommonlib.widget.Watermark

import java.io.File

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.event.SyncDeleteMessageEvent
import zenmeto.cn.xiaohui.cof.util.DateUtils
import zenmeto.cn.xiaohui.cof.util.FileUtil
import zenmeto.cn.xiaohui.helper.DialogHelper
import zenmeto.cn.xiaohui.im.AbstractFilePreviewActivity
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.SIMFileContent
import zenmeto.cn.xiaohui.im.officefile.download.FileOfficeUtil
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.ListUtils
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Office预览
 */
class OfficeFileActivity : AbstractFilePreviewActivity(), OfficeFileProtocol.View {
    private lateinit var presenter: OfficeFilePresenter
    private var chattingAtDomain: String? = null
    private var targetUserName: String? = null
    private var targetNickName: String? = null
    private var tailNum: String? = null
    private var isReceive = false
    private var tipContent: String? = null
    /**
     * Set by onFinish and empty until a download completes; passed to FileOfficeUtil.deleteFile on
     * back press and in closeActivity.
     */
    private var downloadedFilePath: String = ""
    var chatHistory: ChatHistory? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MessageEventProcessor.getInstance().registerEventReceiver(this)
        val intent = intent
        // Zero is the default when the extra is absent, so it is treated as a missing id.
        val chatHistoryId = intent.getLongExtra("chatHistoryId", 0L)
        tipContent = intent.getStringExtra("tip_content_a")
        if (chatHistoryId == 0L) {
            LogUtils.i(TAG, "empty history id")
            displayToast(getString(R.string.office_file_error))
            finish()
            return
        }
        chatHistory = IMChatDataDao.getInstance().getById(chatHistoryId)
        if (chatHistory == null) {
            LogUtils.i(TAG, "get null object from chat history database")
            displayToast(getString(R.string.office_file_error))
            finish()
            return
        }
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays; it is
        // set only after the record has been found.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        encrypted = true
        val abstractIMMessage = XMPPMessageParser.transform(chatHistory!!)
        val abstractIMMessageContent = abstractIMMessage.content
        // Only file messages can be previewed; any other content type closes the screen.
        if(abstractIMMessageContent is SIMFileContent){
            fileContent = abstractIMMessageContent
        }else{
            displayToast(getString(R.string.office_file_error))
            finish()
            return
        }
        chattingAtDomain = intent.getStringExtra("chattingAtDomain")
        targetUserName = intent.getStringExtra("targetUserName")
        targetNickName = intent.getStringExtra("targetNickName")
        tailNum = intent.getStringExtra("tail_num")
        isReceive = intent.getBooleanExtra("IS_RECEIVE", false)
        val fileName: String? = fileContent?.fileName
        val size = fileContent?.size
        var fileSize: String? = null
        if (fileContent != null && size != null) {
            fileSize = FileUtil.getFormatSize(size)
        }
        // When the sender's nickname is known it is appended after "来自 ", so the description reads
        // as the formatted size, then 来自, then the name.
        if (!TextUtils.isEmpty(abstractIMMessage.targetUserNickName)) {
            fileSize = fileSize + "来自 " + abstractIMMessage.targetUserNickName
        }
        val fileCreatedTime = DateUtils.getDateTime(abstractIMMessage.createTime)
        LogUtils.i(TAG,
                "Office file preview.." + fileName + "\nfileDescription:" + fileSize
                        + " \nfileCreatedTime:" + fileCreatedTime + " \nfileUrl:"
                        + getFileUrl() + "\nfilePrefix:" + getActualFileName() + "\nfileSize:"
                        + getFileSize() + "\nmsgId:" + abstractIMMessage.messageId + "\nmsgTarget:"
                        + abstractIMMessage.targetAtDomain
        )
        displayFileName(fileName, fileSize, fileCreatedTime)
        showBtnPreview(false)
        if (fileContent != null) {
            // presenter is lateinit and is assigned only here; previewFileOnline and, later,
            // getFileKey in download depend on this having run.
            presenter = OfficeFilePresenter(this, fileContent!!, this)
        }
        val fileUrl = getFileUrl()
        if (!TextUtils.isEmpty(fileUrl)) {
            val fileExt = fileName?.let { getFileExtension(it) }
            // An extension listed in fileTypeSupport is rendered online and the
            // open-with-another-app button is hidden; any other extension is handed to handleFile.
            if (AbstractFilePreviewActivity.fileTypeSupport.contains(fileExt)) {
                presenter.previewFileOnline(fileUrl!!)
                btnOpenWithOther.visibility = View.GONE
            } else {
                handleFile(fileName)
            }
            // The file container is shown in both branches once a URL exists.
            fileContainer.visibility = View.VISIBLE
        } else {
            displayToast(getString(R.string.office_file_error))
            finish()
        }
    }



    override fun showBtnPreview(enabled: Boolean) {
        btnPreView.visibility = if (enabled) View.VISIBLE else View.GONE

    }

    /**
     * Download-complete callback. The saved path is what later cleanup deletes, and the progress
     * bar that download showed is hidden again.
     */
    override fun onFinish(path: String) {
        downloadedFilePath = path
        displayToast(getString(R.string.office_file_download_finish))
        progressBar.visibility = View.GONE
        downloadFinished(true)
        prepareDisplayFile(false)
    }

    /**
     * Only the file name is used, to ask the presenter for a file key; dirPath, fileSize and
     * maxSecond are not read here, and a null name throws.
     */
    override fun download(dirPath: String?, fileName: String?, fileSize: Long, maxSecond: Long) {
        presenter.getFileKey(fileName!!)
        progressBar.visibility = View.VISIBLE
    }



    /**
     * Counts any non-empty agent path as present without checking the disk, unlike
     * checkAgentFileExists below.
     */
    override fun isLocalFileExists(): Boolean = !TextUtils.isEmpty(FileOfficeUtil.agentPath)

    override fun getLocalPath(): String? = FileOfficeUtil.agentPath

    /**
     * Returns -1 when there is no file content.
     */
    override fun getFileSize(): Long = fileContent?.size ?: -1L

    override fun getFileUrl(): String? = fileContent?.fileUrl

    /**
     * True only when an agent path is set and a file exists at that path.
     */
    private fun checkAgentFileExists(): Boolean {
        val path = FileOfficeUtil.agentPath
        return if (TextUtils.isEmpty(path)) {
            false
        } else File(path!!).exists()
    }

    override fun preOnlineFailed() {
        displayToast(getString(R.string.office_file_error))
    }

    /**
     * Strips the suffix with getFileNameWithoutSuffix and falls back to an empty string when the
     * content or its name is absent.
     */
    override fun getActualFileName(): String {
        val fileName = fileContent?.fileName
        return fileName?.getFileNameWithoutSuffix() ?: ""
    }

    override fun showToastMsg(msg: String) {
        displayToast(msg)
    }

    /**
     * MAIN_ORDERED delivers the event on the main thread in posting order, so the dialog is built
     * on the UI thread. If any deleted message id equals this record's stanzaId, a dialog that a
     * tap outside cannot dismiss is shown, and acknowledging it finishes the screen. Each matching
     * entry shows another dialog and replaces syncDeleteDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onSyncDeleteMessageEvent(event: SyncDeleteMessageEvent) {
        if (!ListUtils.isEmpty(event.messageList)) {
            if(chatHistory == null ){
                return
            }
            event.messageList.forEach {
                if(TextUtils.equals(it.messageId,chatHistory!!.stanzaId)){
                    syncDeleteDialog = DialogHelper.getHelper().showCommonIKnow(this, resources.getString(R.string.sync_del_msg_dialog_content_delete_tip_tx)) {
                        finish()
                    }
                    syncDeleteDialog!!.canceledOnTouchOutside(false)
                }
            }

        }
    }
    /**
     * After the normal back handling, deletes the local copy recorded by onFinish.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        LogUtils.i(TAG, "onBackPressed  : ")
        FileOfficeUtil.deleteFile(downloadedFilePath)
    }

    override fun onPause() {
        super.onPause()
        stopScreenShotListen()
    }
    /**
     * Runs the same deletion of the downloaded copy as onBackPressed.
     */
    override fun closeActivity() {
        LogUtils.i(TAG, "dispatchKeyEvent  : ")
            FileOfficeUtil.deleteFile(downloadedFilePath)
    }

    //文件显示水印。
    override fun fileShowWatermark() {
        // Nothing is drawn unless the current user has Office file watermarks enabled.
        val user =  UserService.getInstance().currentUser
        if(user.isWatermarkOfficeFileDisplay){
            // The 1A prefix gives Color.parseColor an #AARRGGBB value with alpha 0x1A, about 10%
            // opacity; a stored 333333 becomes #1A333333.
            var textColor = "#1A"+user.isWatermarkOfficeFileColor
            val watermarkOfficeFiletype = user.isWatermarkOfficeFiletype
            val watermarkOfficeFileMobile = user.isWatermarkOfficeFileMobile
            var textContent = user.isWatermarkOfficeFileContent

            // Type 1 uses the other party's nickname when this file was received and the user's
            // own name otherwise, adding tailNum when the mobile flag is set. Type 2 uses the
            // user's own name plus, when flagged, the last four mobile digits, so a number ending
            // 5678 adds 5678. Type 3 uses the company name, type 4 the configured text, and any
            // other type an empty string.
            when(watermarkOfficeFiletype){
                1-> textContent = if(watermarkOfficeFileMobile){
                    if(isReceive) targetNickName + tailNum else user.getTrueName() + tailNum
                }else{
                    if(isReceive) targetNickName else user.getTrueName()
                }
                2->textContent = if(watermarkOfficeFileMobile){
                    "${user.getTrueName()}${user.getMobile().takeLast(4)}"
                }else{
                    user.getTrueName()
                }
                3->textContent = user.companyName
                4->textContent = user.isWatermarkOfficeFileContent
                else ->{
                    textContent = ""
                }
            }

            // A stored colour that fails to parse falls back to the alpha_20_333333 resource.
            val color =  try {
                Color.parseColor(textColor)
            } catch (e: IllegalArgumentException) {
                resources.getColor(R.color.alpha_20_333333)
            }

            // The watermark is drawn over webViewContainer.
            Watermark.getInstance().show(this,webViewContainer,textContent,color,-40,18)
        }

    }

    /**
     * Shows the web view container and loads the given path into videoWebView.
     */
    override fun showWebViewShow(path: String) {
        webViewContainer.visibility  = View.VISIBLE
        videoWebView.loadUrl(path)
    }


    companion object {
        const val TAG = "OfficeFileActivity"
    }
}
