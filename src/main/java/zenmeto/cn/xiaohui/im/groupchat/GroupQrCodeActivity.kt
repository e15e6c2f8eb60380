/*
 * Shows a group's join QR code and lets the user save it, share it, or change how long it stays
 * valid. When the screen is created, it reads the group's identifiers from intent extras, builds a
 * query URL on the transit gateway, draws that URL as a QR bitmap and loads a merged avatar of the
 * group's members. Choosing a validity time changes only the trailing t parameter of qrCodeUrl and
 * redraws the code. Saving and sharing capture the views on screen as images rather than encoding
 * the URL again. Forwarding to a conversation uses request code 24, and the result for that code
 * closes the activity.
 */
package zenmeto.cn.xiaohui.im.groupchat

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ImageTextToast
import com.blankj.utilcode.util.ToastUtils
import com.lzy.imagepicker.bean.ImageItem
import com.lanvalor.xhcommonlib.utils.Cxt

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URISyntaxException

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.groupchat.widget.GroupQrCodeShareDialog
import zenmeto.cn.xiaohui.im.groupchat.widget.GroupQrCodeTimeSelectDialog
import zenmeto.cn.xiaohui.siv.SImageView
import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.utils.QRCode
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.utils.WXShareUtils

@Route(path = "/im/groupchat/GroupQrCodeActivity")
class GroupQrCodeActivity : BaseNeedLoginBizActivity() {
    private var rootView: View? = null
    /**
     * Each extra is read lazily on first use. A missing string extra becomes "", and a missing
     * isNeedCheck becomes true.
     */
    private val targetAtDomain by lazy { intent.getStringExtra("targetAtDomain")?:"" }
    private val groupName by lazy { intent.getStringExtra("groupName")?:"" }
    private val imRoomName by lazy { intent.getStringExtra("imRoomName")?:"" }
    private val needCheck by lazy { intent.getBooleanExtra("isNeedCheck",true) }
    /**
     * Sent as the T parameter of the join URL.
     */
    private val qrCodeType = 32
    /**
     * Read once when the activity instance is constructed, before onCreate runs.
     */
    private val chatServerId = UserService.getInstance().currentUser.chatServerId

    private lateinit var backLayout: LinearLayout
    private lateinit var groupNameView: TextView
    private lateinit var userAvatarView: SImageView
    private lateinit var qrCodeView: ImageView
    private lateinit var qrCodeLayout: ConstraintLayout
    private lateinit var hintView: TextView
    private lateinit var validTimeView: TextView
    private lateinit var saveView: TextView
    private lateinit var shareView: TextView

    private lateinit var shareDialog: GroupQrCodeShareDialog
    private lateinit var timeSelectDialog: GroupQrCodeTimeSelectDialog

    private val transitUrl = "https://appcc.example/transit?"//中转网关
    /**
     * Built in initView and later rewritten by refreshQrCodeValidTime. This is the text encoded in
     * the QR image.
     */
    private var qrCodeUrl = ""
    private var savedImagePath = ""//保存在本地的路径

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent, and rootView keeps a reference to it. initView
        // must run before initEvent, because the click handlers use the lateinit views it assigns.
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_group_qr_code, null, false)?.also { rootView = it })
        initView()
        initEvent()
        initData()
    }

    private fun initData() {

    }

    private fun initEvent() {
        backLayout.clickWithTrigger {
            finish()
        }
        validTimeView.clickWithTrigger {
            showValidTimeDialog()
        }
        saveView.clickWithTrigger {
            saveQrCodeToAlbum()
        }
        shareView.clickWithTrigger {
            showShareDialog()
        }
    }

    private fun initView() {
        backLayout = findViewById(R.id.llBack)
        groupNameView = findViewById(R.id.tvGroupName)
        userAvatarView = findViewById(R.id.sivUserAvatar)
        qrCodeView = findViewById(R.id.ivQrCode)
        qrCodeLayout = findViewById<ConstraintLayout>(R.id.clGroupQrCode)
        hintView = findViewById(R.id.tvGroupQrCodeHint)
        validTimeView = findViewById(R.id.tvQrCodeValidTime)
        saveView = findViewById(R.id.tvGroupQrCodeSave)
        shareView = findViewById(R.id.tvGroupQrCodeShare)

        //进群码拼接规则：T=进群码类型&r=群nameRoom&csId=ChatServerId&rn=群组名&rs=是否需要审核&t=失效时间
        try {
            // The nested appendUri calls run from the innermost outward, so T is added first and t
            // last. refreshQrCodeValidTime relies on t being last.
            qrCodeUrl = StringUtils.appendUri(
                    StringUtils.appendUri(
                            StringUtils.appendUri(
                                    StringUtils.appendUri(
                                            StringUtils.appendUri(
                                                    StringUtils.appendUri(transitUrl, "T=$qrCodeType"),
                                                    "r=$imRoomName"),
                                            "csId=$chatServerId"),
                                    "rn=$groupName"),
                            "rs=$needCheck"),
                    "t=9999999999999")
        } catch (e: URISyntaxException) {
            // If this fails, qrCodeUrl keeps its earlier value, and the QR code below is still
            // generated from it.
            e.printStackTrace()
        }

        groupNameView.text = groupName
        val userAtDomain = UserService.getInstance().currentUser.userAtDomain
        // The merged avatar is keyed by targetAtDomain. The lambda supplies member avatar URLs
        // from the DAO, looked up with the current user's userAtDomain.
        userAvatarView.setErrPicResID(R.drawable.default_normal_avator).setLoadingResID(R.drawable.default_avatar).setLayoutManager(WeChatLayoutManager(this))
                .loadMergedImage(targetAtDomain, { loadFirst9MemberAvatars(userAtDomain, this) })
        //生成二维码，设置给view
        val bitmap = QRCode.createQRCode(qrCodeUrl, XiaohuiApp.getApp().dp2pixel(256))
        // The QR bitmap is encoded at 256 dp, converted to pixels for this device.
        qrCodeView.setImageBitmap(bitmap)
    }

    private fun forwardImages(list: List<ImageItem>) {
        // Request code 24 is the one handled in onActivityResult.
        ShareConversationListActivity.startNewImageForward(this, list, 24)
    }

    /**
     * Forwards a one-item list holding the freshly written PNG. If writing fails, that method
     * returns an empty ImageItem, and the empty item is still forwarded.
     */
    private fun shareQrCodeImage() {
        val forwardList = arrayListOf<ImageItem>().apply {
            this.add(saveQrCodeAsImageItem())
        }
        forwardImages(forwardList)
    }

    /**
     * view转化为bitmap
     */
    private fun createViewBitmap(view: View): Bitmap? {
        // 缓冲内容
        view.isDrawingCacheEnabled = true
        //MeasureSpec 用来辅助测量布局和视图的大小
        view.measure(
                View.MeasureSpec.makeMeasureSpec(
                        0, View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
        )
        )
        //创建bitmap
        view.buildDrawingCache()
        // Measuring with UNSPECIFIED in both directions lets the view report its natural size
        // before the cache is built. The result can be null, and both save methods check for that.
        return view.drawingCache
    }

    /**
     * Takes the activity as a parameter so the lambda in initView can reach targetAtDomain.
     */
    private fun loadFirst9MemberAvatars(userAtDomain: String?, activity: GroupQrCodeActivity): Array<String?> {
        return IMChatDataDao.getInstance().getFirst9MembersAvatars(userAtDomain, activity.targetAtDomain)
    }

    /**
     * 刷新二维码的最新有效时间
     */
    private fun refreshQrCodeValidTime(timeMillis: Long) {
        try {
            // Everything from the last "&t=" onward is cut off and a new t is appended. For
            // example, "...&rs=true&t=9999999999999" with timeMillis 123456 becomes
            // "...&rs=true&t=123456". Using lastIndexOf means an earlier "&t=" inside a group name
            // is left untouched. A URL without "&t=" makes the substring call throw.
            qrCodeUrl = StringUtils.appendUri(qrCodeUrl.substring(0, qrCodeUrl.lastIndexOf("&t=")), "t=$timeMillis")
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
        //生成二维码，设置给view
        val bitmap = QRCode.createQRCode(qrCodeUrl, XiaohuiApp.getApp().dp2pixel(256))
        // The new URL is encoded at the same size as in initView, replacing the old image.
        qrCodeView.setImageBitmap(bitmap)
    }

    /**
     * 保存二维码图片到系统相册
     */
    private fun saveQrCodeToAlbum() {
        // This is the shared public Pictures directory. mkdir creates only the last path segment.
        val appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        // Only the QR image view is captured here. The WeChat share captures the larger
        // qrCodeLayout instead.
        val bitmap = createViewBitmap(qrCodeView)
        if (bitmap == null) {
            ToastUtils.showLong(R.string.saveimg_suc_failt)
            return
        }
        // The timestamp prefix gives each save a new file, for example 123456groupcode.png.
        val desFile = File(appDir, "${System.currentTimeMillis()}groupcode.png")
        try {
            // use closes the stream even if an exception is thrown. A false result from compress
            // is turned into an IOException, so it reaches the same failure toast.
            FileOutputStream(desFile).use { fos ->
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    throw IOException("compress failed")
                }
                fos.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtils.showLong(R.string.saveimg_suc_failt)
            return
        }
        //更新相册索引
        val uri = Uri.parse("file://" + desFile.absolutePath)
        val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
        Cxt.get().sendBroadcast(scannerIntent)
        ImageTextToast.show(this, Cxt.getStr(R.string.group_qr_code_save_album_toast), Cxt.getRes().getDrawable(R.drawable.icon_save_album_success))
    }

    /**
     * 保存二维码图片到应用路径
     */
    private fun saveQrCodeAsImageItem(): ImageItem {
        // This is the app-specific external Pictures directory. It is null when that storage is
        // unavailable, and an empty ImageItem is then returned.
        val targetDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return ImageItem()
        if (!targetDir.exists()) {
            targetDir.mkdir()
        }
        val bitmap = createViewBitmap(qrCodeView)
        if (bitmap == null) {
            ToastUtils.showLong(R.string.saveimg_suc_failt)
            return ImageItem()
        }
        // The file name is fixed per group, so each share replaces the previous file. The old file
        // is deleted before a new one is created.
        val imageName = "${targetAtDomain}_groupcode.png"
        val desFile = File(targetDir, imageName)
        if(desFile.exists()){
            desFile.delete()
        }
        try {
            desFile.createNewFile()
            FileOutputStream(desFile).use { fos ->
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    throw IOException("compress failed")
                }
                fos.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtils.showLong(R.string.saveimg_suc_failt)
            return ImageItem()
        }
        // Size and dimensions come from the file and bitmap just written, so the forward screen
        // receives accurate metadata.
        val imageItem = ImageItem().apply {
            this.path = desFile.path
            this.size = desFile.length()
            this.width = bitmap.width
            this.height = bitmap.height
            this.mimeType = "image/png"
            this.name = imageName
            this.uri = Uri.fromFile(desFile)
            this.addTime = System.currentTimeMillis()
        }
        savedImagePath = desFile.path
        return imageItem
    }

    private fun showShareDialog() {
        // The dialog and its listener are created on first use and reused on later clicks.
        if (!::shareDialog.isInitialized) {
            shareDialog = GroupQrCodeShareDialog().apply {
                this.shareClickListener = (object : GroupQrCodeShareDialog.GroupQrCodeShareClickListener {
                    override fun onShareClick() {
                        shareQrCodeImage()
                    }

                    override fun onShareWxClick(toMoments: Boolean) {
                        // The bitmap is captured from qrCodeLayout at click time and is not
                        // written to disk.
                        WXShareUtils.shareGroupQrCodeToWx(this@GroupQrCodeActivity, toMoments, createViewBitmap(qrCodeLayout))
                    }
                })
            }
        }
        shareDialog.show(supportFragmentManager, "ShareQrCodeDialog")
    }

    private fun showValidTimeDialog() {
        if (!::timeSelectDialog.isInitialized) {
            timeSelectDialog = GroupQrCodeTimeSelectDialog().apply {
                // The callback passes a display label and a time value. The label replaces the
                // button text, and the time value goes into the QR URL.
                this.mCallBack = { content, timeMillis ->
                    validTimeView.text = content
                    refreshQrCodeValidTime(timeMillis)
                }
            }
        }
        timeSelectDialog.show(supportFragmentManager, "ValidTimeDialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 24 shows the forward-success toast and closes the screen whatever resultCode was
        // returned.
        when (requestCode) {
            24 -> {
                ToastUtils.showShort(Cxt.getStr(R.string.forward_success))
                finish()
            }
            else -> {
            }
        }
    }
}
