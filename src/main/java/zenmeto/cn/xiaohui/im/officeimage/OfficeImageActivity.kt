/*
 * Shows a preview screen for a file or image chat message found by a history id passed in the
 * intent. initData binds the views, loads the ChatHistory through IMChatDataDao, turns it into a
 * message with XMPPMessageParser, fills the header, and asks the presenter for the file key when
 * the file at FileOfficeUtil.agentPath is absent. The View callbacks showProgress, showToastMsg
 * and onFinish then drive the progress bar and record the local file. Only after onFinish does the
 * preview button show the image, with an optional watermark. localFilePath is shared by the back
 * handlers and the sync-delete dialog, which delete the local copy.
 */
package zenmeto.cn.xiaohui.im.officeimage

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.widget.Watermark
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog

import java.io.File

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseTitleMvpActivity
import zenmeto.cn.xiaohui.bean.event.SyncDeleteMessageEvent
import zenmeto.cn.xiaohui.cof.util.DateUtils
import zenmeto.cn.xiaohui.cof.util.FileUtil
import zenmeto.cn.xiaohui.helper.DialogHelper
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.FileTypeIconMapping
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.SIMFileContent
import zenmeto.cn.xiaohui.im.officefile.download.FileOfficeUtil
import zenmeto.cn.xiaohui.im.smack.IMImageContent
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.ListUtils
import zenmeto.com.xhbizlib.utils.PhotoViewPro
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 文件预览
 */

class OfficeImageActivity : BaseTitleMvpActivity<OfficeImageProtocol.Presenter>(), OfficeImageProtocol.View {

    private lateinit var officePhotoView: PhotoViewPro
    private lateinit var tvFileName: TextView
    private lateinit var tvFileDescription: TextView
    private lateinit var tvFileTime: TextView
    private lateinit var ivFileTypeIcon: ImageView
    private lateinit var progressBar: ProgressBar

    /**
     * Only one of fileContent and imageContent is set, depending on the message's content type.
     */
    private var fileContent: SIMFileContent? = null
    private var imageContent: IMImageContent? = null
    private var targetUserName:String? = null
    private var targetNickName: String? = null
    /**
     * Appended to the name in type-1 watermarks when the mobile flag is on.
     */
    private var tailNum:String? = null
    /**
     * For type-1 watermarks, true shows targetNickName and false shows the current user's
     * trueName.
     */
    private var isReceive:Boolean = false
    /**
     * Stays null until onFinish runs, and onPreviewClick refuses to preview while it is null.
     */
    private var downloadedFile: File? = null
    /**
     * Keeps the leading dot, because it is cut from the last '.' of the path and compared with
     * FILE_TYPE_GIF.
     */
    private var fileExtension: String? = null
    private var localFilePath = ""
    private var groupNickName = ""
    var chatHistory: ChatHistory? = null
    /**
     * Set when a sync-delete event matches this message; onBackPressed checks whether it is
     * showing and onDestroy dismisses it.
     */
    var syncDeleteDialog: CommonOkayDialog? = null

    private lateinit var btnPreview: Button
    private lateinit var rlFileContainer: RelativeLayout
    private lateinit var flWebView:FrameLayout
    private lateinit var imgGif : ImageView

    companion object {
        const val TAG = "OfficeImageActivity"
        const val FILE_TYPE_GIF = ".gif"
        const val HISTORY_ID = "chatHistoryId"
    }

    /**
     * 预览按钮点击
     */
    private fun onPreviewClick(view: View?) {
        if (downloadedFile != null) {
            // The watermark is drawn onto flWebView before the container is made visible.
            fileShowWatermark()
            rlFileContainer.visibility = View.GONE
            btnPreview.visibility = View.GONE
            flWebView.visibility = View.VISIBLE
            // The comparison is exact and case-sensitive, so ".GIF" goes to the PhotoViewPro
            // branch.
            if(!TextUtils.isEmpty(fileExtension) && fileExtension == FILE_TYPE_GIF){
                imgGif.visibility = View.VISIBLE
                Glide.with(this)
                        .asGif()
                        .load(downloadedFile)
                        .into(imgGif)
            }else{
                officePhotoView.visibility = View.VISIBLE
                officePhotoView.setImage(downloadedFile?.absolutePath)
            }
        } else {
            displayToast(getString(R.string.user_im_group_file_error))
        }
    }

    /**
     * 显示文件信息
     */
    private fun showFileInfo(fileName: String?, description: String?, time: String?) {
        // An empty name keeps the layout's text, but the name is still used for the type icon
        // lookup below.
        if (!TextUtils.isEmpty(fileName)) {
            tvFileName.text = fileName
        }
        // A blank description or time hides its view instead of leaving an empty row.
        if (TextUtils.isEmpty(description)) {
            tvFileDescription.visibility = View.GONE
        } else {
            tvFileDescription.text = description
        }
        if (TextUtils.isEmpty(time)) {
            tvFileTime.visibility = View.GONE
        } else {
            tvFileTime.text = time
        }
        Glide.with(this)
                .load(FileTypeIconMapping.getFileTypeIconResId(SkinService.getSkinEntity(), fileName))
                .into(ivFileTypeIcon)


    }

    /**
     * 判断插件文件是否存在
     */
    private fun hasAgentFile(): Boolean {
        val agentPath = FileOfficeUtil.agentPath
        // An empty path counts as no file, which makes initData request a download.
        if (TextUtils.isEmpty(agentPath)) {
            return false
        }
        return java.io.File(agentPath).exists()
    }

    /**
     * 绑定按钮点击事件
     */
    private fun bindPreviewButton() {
        btnPreview.setOnClickListener { onPreviewClick(it) }
    }

    /**
     * 设置webview，添加水印
     */
    fun fileShowWatermark(){
        val userService = UserService.getInstance()
        val user = userService.getCurrentUser()
        // Returns before drawing anything when the user's watermark display setting is off.
        if (!user.isWatermarkOfficeFileDisplay())return //判断水印设置是否开启
        // Puts an alpha component in front of the configured hex color to form an ARGB string for
        // Color.parseColor.
        val color = "#1A"+user.isWatermarkOfficeFileColor()
        val type = user.isWatermarkOfficeFiletype()
        var data: String? = user.isWatermarkOfficeFileContent()
        val isMobile = user.isWatermarkOfficeFileMobile()
        val nickName:String?
        when(type){
            1->{
                nickName = if(isMobile){
                    if(isReceive){
                        "${targetNickName}${tailNum}"
                    }else {
                        "${user.trueName}${tailNum}"
                    }
                }else{
                    if(isReceive){
                        targetNickName
                    }else {
                        user.trueName
                    }
                }
                data = nickName
            }

            2->{
                data= if(isMobile){
                    val trueName = user.trueName
                    val mobile = user.mobile
                    // takeLast returns the whole string when it is shorter than four;
                    // "13800001234" gives "1234".
                    val drop = mobile.takeLast(4)
                    "${trueName}${drop}"
                }else{
                    user.trueName
                }
            }

            3 ->data = user.companyName

            // 4：使用设置的水印内容
            4 -> {}

            else ->data = ""
        }

        val colorInt :Int
        // If the combined string is not a valid color, parseColor throws and the color resource is
        // used instead.
        colorInt = try {
            Color.parseColor(color)
        }catch (e:IllegalArgumentException){
            resources.getColor(R.color.alpha_20_333333)
        }
        // The text is drawn over flWebView, the container that onPreviewClick reveals.
        Watermark.getInstance().show(this,flWebView,data,colorInt, -40,18)

    }

    override val contentView: View get() = initContentView(getString(R.string.user_im_file_preview), R.layout.activity_office_image, true)

    override fun initData() {
        btnPreview = findViewById(R.id.btnPreview)
        rlFileContainer = findViewById(R.id.rl_fileContainer)
        flWebView = findViewById(R.id.flWebView)
        imgGif = findViewById(R.id.imgGif)
        officePhotoView = findViewById(R.id.officePhotoView)
        tvFileName = findViewById(R.id.tvFileName)
        tvFileDescription = findViewById(R.id.tvFileDescription)
        tvFileTime = findViewById(R.id.tvFileTime)
        ivFileTypeIcon = findViewById(R.id.ivFileTypeIcon)
        progressBar = findViewById(R.id.progressBar)
        setViewTopRoundWhite()
        // A missing extra reads as 0, which is treated as an invalid message.
        val chatHistoryId = intent.getLongExtra(HISTORY_ID, 0)
        targetUserName = intent.getStringExtra("targetUserName")
        targetNickName = intent.getStringExtra("targetNickName")
        tailNum = intent.getStringExtra("tail_num")
        isReceive = intent.getBooleanExtra("IS_RECEIVE",false)
        if (chatHistoryId == 0L) {
            displayToast(getString(R.string.office_file_error))
            finish()
            return
        }
        chatHistory = IMChatDataDao.getInstance().getById(chatHistoryId)
        if (chatHistory == null) {
            displayToast(getString(R.string.office_file_error))
            finish()
            return
        }
        // FLAG_SECURE blocks screenshots and display on non-secure screens while the preview is
        // open.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // chatHistory was checked for null just above.
        val abstractIMMessage: AbstractIMMessage = XMPPMessageParser.transform(chatHistory!!)
        val abstractIMMessageContent = abstractIMMessage.content
        if (abstractIMMessageContent is SIMFileContent) {
            fileContent = abstractIMMessageContent
            val fileName = fileContent?.fileName
            // The size is formatted by FileUtil, and a "from" sender suffix is appended to it
            // below.
            var fileSize = fileContent?.size?.let { FileUtil.getFormatSize(it) }
            // The "groupRickName" extra is used as the sender only when the message has no target
            // nickname.
            groupNickName = this.intent.getStringExtra("groupRickName") ?: ""
            if (!TextUtils.isEmpty(abstractIMMessage.targetUserNickName)) {
                fileSize += "来自 ${abstractIMMessage.targetUserNickName}"
            } else if (!TextUtils.isEmpty(groupNickName)) {
                fileSize += "来自 $groupNickName"
            }
            showFileInfo(fileName, fileSize, DateUtils.getDateTime(abstractIMMessage.createTime))
            // A download is requested only when the agent file is missing; otherwise
            // downloadedFile stays null here.
            if (!hasAgentFile()) {
                val fileUrl = fileContent?.fileUrl
                if (fileUrl != null && fileName != null) {
                    presenter.getFileKey(fileUrl, fileName)
                }
                progressBar.visibility = View.VISIBLE
            }
        }else if(abstractIMMessageContent is IMImageContent){
            imageContent = abstractIMMessageContent
            // Image messages use the localized picture label as their name, so the icon lookup
            // receives that label.
            val fileName = getString(R.string.group_search_type_picture)
                var fileSize = ""
                if (!TextUtils.isEmpty(abstractIMMessage.targetUserNickName)) {
                    fileSize += "来自 ${abstractIMMessage.targetUserNickName}"
                }

            showFileInfo(fileName, fileSize, DateUtils.getDateTime(abstractIMMessage.createTime))
            if (!hasAgentFile()) {
                val fileUrl = imageContent?.imageURL
                if (fileUrl != null && fileName != null) {
                    presenter.getFileKey(fileUrl, fileName)
                }
                progressBar.visibility = View.VISIBLE
            }
        } else {
            displayToast(getString(R.string.office_file_error))
            // finish() does not return, so the button binding and event registration below still
            // run.
            finish()
        }
        bindPreviewButton()
        // Needed for onSyncDeleteMessageEvent to be delivered; it is paired with the unregister
        // call in onDestroy.
        MessageEventProcessor.getInstance().registerEventReceiver(this)
    }

    override fun onBackAction() {
        LogUtils.i(TAG, "dispatchKeyEvent  : ")
        // The toolbar back action removes the local copy before leaving.
        FileOfficeUtil.deleteFile(localFilePath)
        super.onBackAction()
    }

    override fun onBackPressed() {

        // The local copy is deleted after the default handling, and the activity also finishes if
        // the sync-delete dialog is up.
        super.onBackPressed()
        LogUtils.i(TAG, "onBackPressed  : ")
        FileOfficeUtil.deleteFile(localFilePath)
        syncDeleteDialog?.let {
            if (it.isShowing) {
                finish()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this)
        // Dismisses the dialog so it is not left attached to a destroyed window.
        syncDeleteDialog?.dismiss()
    }


    override fun onFinish(path: File) {

        // Records the file so that onPreviewClick and the delete calls can use it.
        downloadedFile = path
        localFilePath = path.absolutePath
        path.absolutePath.let {
            // For example, "/files/report.png" gives the extension ".png".
            val i = it.lastIndexOf(".")
            fileExtension = it.substring(i)
        }
        displayToast(getString(R.string.office_file_download_finish))
        progressBar.visibility = View.GONE
    }


    /**
     * Events are queued for the main thread in order, so the dialog is built on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onSyncDeleteMessageEvent(event: SyncDeleteMessageEvent) {
        if (!ListUtils.isEmpty(event.messageList) && chatHistory != null) {
            for (imMessage in event.messageList) {
                // A message matches when its id equals this history's stanzaId; each match builds
                // a new dialog and replaces the reference.
                if (TextUtils.equals(imMessage.messageId, chatHistory!!.stanzaId)) {
                    syncDeleteDialog = DialogHelper.getHelper().showCommonIKnow(this,
                            resources.getString(R.string.sync_del_msg_dialog_content_delete_tip_tx)) {
                        // Confirming the dialog deletes the local copy and closes the preview.
                        FileOfficeUtil.deleteFile(localFilePath)
                        finish()
                    }
                    // The dialog cannot be dismissed by touching outside it, so the user must
                    // confirm.
                    syncDeleteDialog?.canceledOnTouchOutside(false)
                }
            }
        }
    }

    override fun showProgress(progress: Int) {
        // The value reported through the View interface is set directly on the bar.
        progressBar.progress = progress

    }

    override fun showToastMsg(msg: String) {
        displayToast(msg)
    }


    /**
     * The presenter is given this activity as its View for the callbacks above.
     */
    override fun initPresenter(): OfficeImageProtocol.Presenter = OfficeImagePresenter(this)
}
