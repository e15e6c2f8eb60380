/*
 * Lets the user compose and publish a notice with text and one kind of attachment, or re-share
 * content handed in through the intent. The kind of attachment is tracked in mediaType: images, a
 * recorded or picked video, a single file, or a share card. Pickers, the camera, the audience
 * picker and the contact picker all report back through onActivityResult, which fills the shared
 * lists and fields. Tapping publish uploads the attachment first and sends the notice through the
 * presenter. For images, compressAndUpload and uploadImageSuccess form a loop that uploads one
 * compressed image per callback before the notice is reported. Leaving with unsaved input hands a
 * JSON draft to the presenter, and restoreDraft reads it back when the adapter is set up.
 */
package zenmeto.cn.xiaohui.noticeboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog
import io.reactivex.functions.Consumer
import java.io.File
import java.io.Serializable
import java.text.DecimalFormat
import me.shaohui.advancedluban.Luban
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareByXiaohuiContactActivity
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.adapter.PhotoAdapterRevision
import zenmeto.cn.xiaohui.cof.base.BaseActivity
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean
import zenmeto.cn.xiaohui.cof.ben.ReportMessageDraftBean
import zenmeto.cn.xiaohui.cof.ben.ReportMessageRequestBean
import zenmeto.cn.xiaohui.cof.ben.RequestPersonBean
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick
import zenmeto.cn.xiaohui.cof.model.AddMessageModel
import zenmeto.cn.xiaohui.cof.presenter.AddMessagePresenter
import zenmeto.cn.xiaohui.cof.util.DisplayUtil
import zenmeto.cn.xiaohui.cof.util.FastClickUtil
import zenmeto.cn.xiaohui.cof.util.RoundRectangleImageUtils
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil
import zenmeto.cn.xiaohui.cof.view.AddMessageView
import zenmeto.cn.xiaohui.im.FileTypeIconMapping
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl
import zenmeto.cn.xiaohui.im.filepicker.FilePickerActivity
import zenmeto.cn.xiaohui.im.filepicker.Utils
import zenmeto.cn.xiaohui.im.smack.IMVideoContent
import zenmeto.cn.xiaohui.im.video.CameraRecorderActivity
import zenmeto.cn.xiaohui.im.video.VideoPlayActivity
import zenmeto.cn.xiaohui.matisse.Matisse
import zenmeto.cn.xiaohui.matisse.MimeType
import zenmeto.cn.xiaohui.matisse.internal.entity.CaptureStrategy
import zenmeto.cn.xiaohui.matisse.internal.utils.PathUtils
import zenmeto.cn.xiaohui.model.ChatRoom
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.ListUtils
import zenmeto.cn.xiaohui.utils.MyImageEngine
import zenmeto.cn.xiaohui.utils.StringUtils

/**
 * 公告编辑界面
 */
class NoticeBoardPublishActivityRevision : BaseActivity<AddMessagePresenter, AddMessageModel>(),
        IOnItemClick<String>,
        AddMessageView {

    /**
     * Every lateinit view is looked up in initViews, so none of them may be touched before that
     * method has run.
     */
    lateinit var etContent: TextInputEditText
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: PhotoAdapterRevision
    lateinit var ivAddPhoto: ImageView
    lateinit var ivAddFile: ImageView
    lateinit var ivAddVideo: ImageView
    lateinit var ivCancel: LinearLayout
    //分享名片卡片布局
    lateinit var ivCardHead: ImageView
    lateinit var tvCardName: TextView
    lateinit var tvCardCompany: TextView
    lateinit var tvCardTitle: TextView
    lateinit var clCardInfo: ConstraintLayout
    //分享抢一下卡片相关布局
    lateinit var clRaiseInfo: ConstraintLayout
    lateinit var ivRaiseThumb: ImageView
    lateinit var tvRaiseInfo: TextView
    lateinit var tvRaisePrice: TextView
    //引用分享布局
    lateinit var llShareVideo: LinearLayout
    lateinit var ivShareVideo: ImageView
    lateinit var tvShareVideoDes: TextView
    lateinit var tvCommit: TextView
    //分享链接地址
    private var shareForwardUrl: String? = null
    //分享文本
    private var shareTxt: String? = null
    //分享封面图片地址
    private var shareImageUrl: String? = null
    // 公告类型：图片、视频、文件或分享
    private var mediaType = 0
    /**
     * Filled only from a share data bean, and only shown and sent when mediaType is 5.
     */
    private var raisePrice: Float? = null
    /**
     * At most one picked file is kept; a later pick overwrites it, and its non-null value makes
     * publish take the file-upload path.
     */
    private var mChooseFile: File? = null
    private var videoFile: File? = null//拍摄视频文件
    private var mVideoPhotoFile: File? = null//拍摄视频封面文件
    /**
     * The signed-in IM user name, used to leave the author out of the audience lists built from
     * group members and "hidden from" picks.
     */
    private var currentImUser: String? = null
    /**
     * When present, it supplies the URL, title, image and price, and for mediaType 6 also the card
     * fields.
     */
    private var shareDataBean: ZenmeToCommonShareDialog.ShareDataBean? = null

    /**
     * 选择的图片（原图），可能含有添加按钮占位
     */
    private val selectedImages: MutableList<String> = arrayListOf()
    /**
     * 上传成功的图片
     */
    private val uploadedImages: MutableList<String> = arrayListOf()
    /**
     * 压缩后待上传的图片
     */
    private val pendingImages: MutableList<String> = arrayListOf()

    /**
     * Raised to 10 while the add placeholder sits in selectedImages, so that maxImageCount minus
     * the list size still counts real photos only.
     */
    private var maxImageCount = 9
    /**
     * Position in pendingImages of the next image to upload; each upload request takes this index
     * and then increments it.
     */
    private var uploadIndex = 0

    //记录公告选择的查看范围，0：公开，1部分可见，2不给谁看
    private var accessModel = 0
    /**
     * The audience sent with the notice, rebuilt from scratch on each visibility-picker result,
     * while selectedConversations keeps the raw picks so the picker can be reopened with them.
     */
    private val selectedPersons: ArrayList<RequestPersonBean> = arrayListOf()
    private val selectedConversations: ArrayList<Conversation> = arrayListOf()
    //@某人布局
    lateinit var mRlAtContainer: ConstraintLayout
    /**
     * The people to mention, kept without repeated IM user names; it also preselects entries when
     * the contact picker is reopened.
     */
    private var atArrayList: ArrayList<Conversation> = arrayListOf()

    //公告范围布局
    lateinit var mRlVisibleContainer: ConstraintLayout
    lateinit var mTvSeePermission: TextView
    lateinit var mTvAtPermission: TextView
    //禁止评论和转发公告
    lateinit var mSwitchForbid: SwitchCompat
    lateinit var mSwitchShare: SwitchCompat
    private var canComment: Boolean = true   //   禁止评论,默认可以评论
    private var canShare: Boolean = true   //   禁止转发,默认可以转发


    //文件列表容器
    lateinit var clFileContainer: ConstraintLayout
    lateinit var ivFileIcon: ImageView
    lateinit var tvFileName: TextView
    lateinit var mIvFileDelete: ImageView
    //拍摄视频列表容器
    lateinit var rlVideoContainer: RelativeLayout
    lateinit var mIvShootVideoResult: ImageView
    lateinit var mIvVideoDelete: ImageView
    lateinit var mIvPlayVideo: ImageView
    //附件区域容器
    lateinit var rlAllContainer: RelativeLayout

    /**
     * Request codes 23, 24 and 39 are matched in onActivityResult and onRequestPermissionsResult.
     * Codes 2, 3 and 295 are written inline at their call sites.
     */
    companion object {
        private const val REQUEST_MEDIA = 23
        const val ADD_PIC = "addPic"
        private const val REQUEST_PERMISSION = 24
        private const val REQUEST_SELECT_CONTACTS = 39
        private const val CODE_SENSITIVE_CONTENT = 441
        /**
         * Stripped from single-chat targetAtDomain values to get the bare user id sent to the
         * server.
         */
        private const val DOMAIN_SUFFIX = "@im.example"

        //分享链接地址
        const val EXTRA_URL = "extra_url"
        //分享文本
        const val EXTRA_TXT = "extra_txt"
        //分享图片或视频地址
        const val EXTRA_IMG_URL = "extra_img_url"
        //分享类型
        const val EXTRA_SHARE_TYPE = "extra_share_type"
        //分享数据
        const val EXTRA_SHARE_DATA_BEAN = "extra_share_data_bean"

        /**
         * Starts the screen from loose share extras; a non-empty forwardUrl is what makes
         * updateShareLayout show a share card instead of the attachment buttons.
         */
        fun startCommonShare(activity: Activity, imgUrl: String?, forwardUrl: String?, txt: String?, shareNoticeType: Int) {
            activity.startActivity(Intent(activity, NoticeBoardPublishActivityRevision::class.java)
                    .putExtra(EXTRA_URL, forwardUrl)
                    .putExtra(EXTRA_TXT, txt)
                    .putExtra(EXTRA_IMG_URL, imgUrl)
                    .putExtra(EXTRA_SHARE_TYPE, shareNoticeType))
        }

        /**
         * Starts the screen from a serialized share bean, whose fields readIntentExtras prefers
         * over the loose URL, text and image extras.
         */
        fun shareToNoticeBoard(activity: Activity, shareDataBean: ZenmeToCommonShareDialog.ShareDataBean?, shareNoticeType: Int) {
            activity.startActivity(Intent(activity, NoticeBoardPublishActivityRevision::class.java)
                    .putExtra(EXTRA_SHARE_DATA_BEAN, shareDataBean as Serializable?)
                    .putExtra(EXTRA_SHARE_TYPE, shareNoticeType))
        }
    }


    /**
     * Binds presenter, model and this view, so that upload and publish results arrive through the
     * AddMessageView callbacks below.
     */
    override fun attachPresenter() {
        mPresenter?.bindModeAndView(mModel, this)
    }

    /**
     * A four-column grid shows selectedImages. The adapter is created before restoreDraft because
     * the restore path calls notifyDataSetChanged on it.
     */
    override fun initAdapter() {
        val layoutManager = GridLayoutManager(this, 4)
        recyclerView.layoutManager = layoutManager
        adapter = PhotoAdapterRevision(this, selectedImages, this)
        recyclerView.adapter = adapter
        // Swipe-back is turned off so that leaving always goes through onBackPressed and its draft
        // prompt.
        swipeBackEntity.setSwipeBackEnable(false)
        restoreDraft()
    }

    override fun initViews() {
        // Must come before updateShareLayout further down, which decides the layout from mediaType
        // and the share fields set here.
        readIntentExtras()
        setStatusBar(false, XiaohuiUtil.getMInstance().xiaohui.getTitleBarColor(this))
        etContent = findViewById(zenmeto.cn.xiaohui.cof.R.id.tietFeedbackContent)
        recyclerView = findViewById(me.jessyan.art.R.id.recyclerView)
        tvCommit = findViewById(R.id.tv_commit)
        ivCancel = findViewById(me.jessyan.art.R.id.llBack)
        ivAddPhoto = findViewById(R.id.iv_add_photo)
        ivAddFile = findViewById(R.id.iv_add_file)
        ivAddVideo = findViewById(R.id.iv_add_video)
        llShareVideo = findViewById(R.id.ll_share_video)
        ivShareVideo = findViewById(R.id.iv_share_video)
        tvShareVideoDes = findViewById(R.id.tv_share_video_des)
        clRaiseInfo = findViewById(R.id.id_cl_raise_info)
        ivRaiseThumb = findViewById(R.id.id_iv_raise_thumb)
        tvRaiseInfo = findViewById(R.id.id_tv_raise_info)
        tvRaisePrice = findViewById(R.id.id_tv_raise_price)
        clCardInfo = findViewById(R.id.clCardInfo)
        tvCardName = findViewById(R.id.tvCardName)
        tvCardCompany = findViewById(R.id.tvCardCompany)
        tvCardTitle = findViewById(R.id.tvCardTitle)
        ivCardHead = findViewById(R.id.ivCardHead)

        mSwitchForbid = findViewById(R.id.switch_forbid)
        mSwitchShare = findViewById(R.id.switch_share)

        mTvSeePermission = findViewById(R.id.tv_see_permission)
        mTvAtPermission = findViewById(R.id.tv_at_permission)
        // Matches the default accessModel of 0 until the visibility picker returns something else.
        mTvSeePermission.text = "公开"

        //文件列表容器
        clFileContainer = findViewById(R.id.clFileContainer)
        ivFileIcon = findViewById(R.id.iv_file_icon)
        tvFileName = findViewById(R.id.tv_file_name)
        mIvFileDelete = findViewById(R.id.iv_file_delete)
        //视频预览
        rlVideoContainer = findViewById(R.id.rl_video_container)
        mIvShootVideoResult = findViewById(R.id.iv_video)
        mIvVideoDelete = findViewById(R.id.iv_video_delete)
        mIvPlayVideo = findViewById(R.id.iv_play_video)

        //可见范围布局
        mRlVisibleContainer = findViewById(R.id.rl_visible_container)
        //@某人布局
        mRlAtContainer = findViewById(R.id.rl_at_container)

        rlAllContainer = findViewById(R.id.rl_all_container)

        // Both switches start unchecked, which agrees with canComment and canShare both starting
        // true.
        mSwitchForbid.isChecked = false
        mSwitchShare.isChecked = false
        bindListeners()
        updateShareLayout()
        // The extra bottom padding keeps the typed text clear of whatever is drawn over the lower
        // edge of the input.
        etContent.setPadding(etContent.paddingLeft, etContent.paddingTop, etContent.paddingRight, DisplayUtil.dp2px(this, 55f))
        // The publish button's background drawable is recoloured to the title bar colour.
        val usableButton = tvCommit.background as GradientDrawable
        usableButton.setColor(XiaohuiUtil.getMInstance().xiaohui.getTitleBarColor(this))
    }

    /**
     * Rebuilds the screen from the presenter's stored draft JSON. If the JSON parses to null,
     * nothing changes. Video, file and images are each restored if present, and images are checked
     * last.
     */
    private fun restoreDraft() {
        val draft = mPresenter!!.draft
        val draftBean = GsonUtils.fromJson(draft, ReportMessageDraftBean::class.java)
        if (draftBean == null) {
            return
        }
        draftBean.content?.let {
            if (StringUtils.isNotBlank(it)) {
                etContent.setText(it)
            }
        }
        if (StringUtils.isNotBlank(draftBean.videoFilepath)) {
            rlAllContainer.visibility = View.VISIBLE
            // The draft keeps only the video path, so it is passed as both cover and video;
            // showVideoPreview then needs that path to exist as a regular file.
            showVideoPreview(draftBean.videoFilepath, draftBean.videoFilepath)
        }
        draftBean.filePaths?.apply {
            if (!ListUtils.isEmpty(this)) {
                rlAllContainer.visibility = View.VISIBLE
                for (filePath in this) {
                    mChooseFile = File(filePath)
                    showFile(mChooseFile)
                }
            }
        }
        draftBean.imagePaths?.apply {
            if (!ListUtils.isEmpty(draftBean.imagePaths)) {
                // Only the first image path is checked, and its MIME type decides whether the
                // whole list is treated as images or as one video.
                val imageContentUri = PathUtils.getImageContentUri(this@NoticeBoardPublishActivityRevision, File(draftBean.imagePaths[0]))
                rlAllContainer.visibility = View.VISIBLE
                setAddButtonsVisibility(View.GONE)
                val resolver = contentResolver
                MimeType.ofImage().forEach {
                    if (it.checkType(resolver, imageContentUri)) {
                        mediaType = 1
                        selectedImages.remove(ADD_PIC)
                        selectedImages.addAll(this)
                        // The add placeholder is appended only while fewer than 9 entries are
                        // present; for example, 4 restored photos give 5 entries, with the
                        // placeholder last.
                        if (selectedImages.size < 9) {
                            selectedImages.add(ADD_PIC)
                        }
                        adapter.notifyDataSetChanged()
                        // forEach is inline, so this return leaves restoreDraft itself, and the
                        // video check below never runs once an image type has matched.
                        return
                    }
                }
                MimeType.ofVideo().forEach {
                    if (it.checkType(resolver, imageContentUri)) {
                        showVideoPreview(draftBean.imagePaths[0], draftBean.imagePaths[0])
                        return
                    }
                }
            }
        }
    }

    /**
     * mediaType defaults to 0 when no share type is passed. If a share bean is present, its fields
     * are used; otherwise the loose string extras are read.
     */
    private fun readIntentExtras() {
        mediaType = intent.getIntExtra(EXTRA_SHARE_TYPE, 0)
        if (intent.hasExtra(EXTRA_SHARE_DATA_BEAN)) {
            shareDataBean = intent.getSerializableExtra(EXTRA_SHARE_DATA_BEAN) as? ZenmeToCommonShareDialog.ShareDataBean
            shareDataBean?.let {
                shareForwardUrl = it.url
                shareTxt = it.title
                shareImageUrl = it.imgUrl
                raisePrice = it.price
            }
        } else {
            shareForwardUrl = intent.getStringExtra(EXTRA_URL)
            shareImageUrl = intent.getStringExtra(EXTRA_IMG_URL)
            shareTxt = intent.getStringExtra(EXTRA_TXT)
        }
        currentImUser = UserService.getInstance().currentUser.imUser
    }


    /**
     * Wires every click and switch. Each delete handler resets mediaType to 0, hides its preview
     * and shows the add buttons again, so a new attachment kind can be chosen.
     */
    private fun bindListeners() {
        //删除拍摄视频
        mIvVideoDelete.setOnClickListener {
            mediaType = 0
            rlVideoContainer.visibility = View.GONE
            setAddButtonsVisibility(View.VISIBLE)
            videoFile = null
        }
        //删除上传文件
        mIvFileDelete.setOnClickListener {
            mediaType = 0
            clFileContainer.visibility = View.GONE
            setAddButtonsVisibility(View.VISIBLE)
            mChooseFile = null
        }
        //添加文件
        ivAddFile.setOnClickListener {
            requestStoragePermission {
                openFilePicker()
            }
        }
        //拍摄视频
        ivAddVideo.setOnClickListener {
            requestMediaPermission {
                val intent = Intent(this, CameraRecorderActivity::class.java)
                intent.putExtra("report", true)
                startActivityForResult(intent, REQUEST_MEDIA)
            }
        }
        //选择可见范围
        mRlVisibleContainer.setOnClickListener {
            ARouter.getInstance().build("/noticeboard/ChooseUserLookActivity")
                    .withInt("permission", accessModel)
                    .withSerializable("list", selectedConversations)
                    .navigation(this, 2)
        }
        //是否禁止公告评论
        mSwitchForbid.setOnCheckedChangeListener { _, isChecked ->
            canComment = !isChecked
        }
        //是否禁止公告转发
        mSwitchShare.setOnCheckedChangeListener { _, isChecked ->
            canShare = !isChecked
        }
        //@某人
        mRlAtContainer.setOnClickListener {
            openAtPicker()
        }

        // Validation runs in order: click throttle, empty text, no audience, length over 500. Then
        // the first attachment found decides the path: file, then recorded video, then images, and
        // only with none of these is the notice reported here directly.
        tvCommit.setOnClickListener {
            // Continues only when isFastClick returns true; otherwise the tap is ignored.
            if (!FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (StringUtils.isBlank(etContent.text)) {
                showToast("请输入内容")
                return@setOnClickListener
            }
            //选择公告可见范围不能为空
            if (accessModel == -1) {
                ToastUtil.getInstance().showToast("请选择公告谁可以看")
                return@setOnClickListener
            }
            if (etContent.text.toString().length > 500) {
                showToast("公告内容不能超过500字")
                return@setOnClickListener
            }
            //如果添加文件
            if (mChooseFile != null) {
                // The whitelist check is case-sensitive on the file name, so for example
                // "plan.PDF" is rejected with the unsupported-type toast.
                if (mChooseFile?.name!!.endsWith(".doc")
                        || mChooseFile?.name!!.endsWith(".docx")
                        || mChooseFile?.name!!.endsWith(".xls")
                        || mChooseFile?.name!!.endsWith(".xlsx")
                        || mChooseFile?.name!!.endsWith(".ppt")
                        || mChooseFile?.name!!.endsWith(".pptx")
                        || mChooseFile?.name!!.endsWith(".pdf")
                        || mChooseFile?.name!!.endsWith(".txt")
                        || mChooseFile?.name!!.endsWith(".jpg")
                        || mChooseFile?.name!!.endsWith(".png")
                        || mChooseFile?.name!!.endsWith(".mp4")
                        || mChooseFile?.name!!.endsWith(".mov")) {
                    mPresenter!!.uploadFile(mChooseFile?.absolutePath, mChooseFile)
                    showLoad("上传文件中")
                } else {
                    ToastUtil.getInstance().showToast("不支持上传该文件类型")
                }
                return@setOnClickListener
            }
            //如果拍摄视频
            if (videoFile != null && mVideoPhotoFile != null) {
                showLoad("上传视频文件中")
                mPresenter!!.uploadFile(videoFile?.absolutePath, videoFile)
                return@setOnClickListener
            }
            //如果添加图片
            if (selectedImages.size > 0) {
                showLoad("上传图片中")
                uploadedImages.clear()
                compressAndUpload()
                return@setOnClickListener
            }
            showLoad("发布中...")
            var imgUrl: String? = null
            // The share image is sent only if it passes StringUtils.isUrl; otherwise null is sent
            // in its place.
            if (StringUtils.isUrl(shareImageUrl)) {
                imgUrl = shareImageUrl
            }
            // The request shape follows mediaType. Type 4 sends image, text and link; type 5 adds
            // the price; type 6 sends the card fields as JSON. Any other value sends the image
            // lists, which are empty on this path.
            val requestBean = when (mediaType) {
                4 -> {
                    ReportMessageRequestBean(mediaType,
                            etContent.text.toString(),
                            imgUrl,
                            shareTxt,
                            shareForwardUrl,
                            accessModel,
                            selectedPersons,
                            canComment,
                            canShare)
                }
                5 -> {
                    ReportMessageRequestBean(mediaType,
                            etContent.text.toString(),
                            imgUrl,
                            shareTxt,
                            shareForwardUrl,
                            raisePrice,
                            accessModel,
                            selectedPersons,
                            canComment,
                            canShare)
                }
                6 -> {
                    // Card fields are put under fixed keys. desc goes in as "name" and source as
                    // "company", matching how updateShareLayout shows them.
                    val hashMap1 = hashMapOf<String, String>()
                    shareDataBean?.let {
                        hashMap1["title"] = it.title
                        hashMap1["name"] = it.desc
                        hashMap1["company"] = it.source
                        hashMap1["avatarUrl"] = it.imgUrl
                        hashMap1["shareUrl"] = it.url
                        hashMap1["department"] = it.department
                    }
                    ReportMessageRequestBean(
                            mediaType,
                            etContent.text.toString(),
                            GsonUtil.mapToGson(hashMap1),
                            accessModel,
                            selectedPersons,
                            canComment,
                            canShare
                    )
                }
                else -> {
                    ReportMessageRequestBean(mediaType,
                            etContent.text.toString(),
                            pendingImages,
                            uploadedImages,
                            accessModel,
                            selectedPersons,
                            canComment,
                            canShare)
                }
            }
            // Mentions are attached as IM user names taken from atArrayList, in the order they
            // were picked.
            requestBean.setAtArrays(collectAtUserIds())
            mPresenter?.reportMessage(requestBean)

        }
        ivCancel.setOnClickListener {
            onBackPressed()
        }
        ivAddPhoto.setOnClickListener {
            requestPickImages()
        }
    }

    /**
     * Chooses between share mode and attachment mode from whether shareForwardUrl is empty. In
     * share mode one card is shown according to mediaType 4, 5 or 6, and the grid and all add
     * buttons are hidden.
     */
    private fun updateShareLayout() {
        if (!TextUtils.isEmpty(shareForwardUrl)) {
            when (mediaType) {
                4 -> {
                    clRaiseInfo.visibility = View.GONE
                    clCardInfo.visibility = View.GONE
                    llShareVideo.visibility = View.VISIBLE
                    Glide.with(ivShareVideo).load(shareImageUrl).into(ivShareVideo)
                    tvShareVideoDes.text = shareTxt
                }
                5 -> {
                    llShareVideo.visibility = View.GONE
                    clCardInfo.visibility = View.GONE
                    clRaiseInfo.visibility = View.VISIBLE
                    Glide.with(ivRaiseThumb).load(shareImageUrl).into(ivRaiseThumb)
                    tvRaiseInfo.text = shareTxt
                    // Always shows two decimals; for example, a raisePrice of 12.5 shows as
                    // "12.50".
                    tvRaisePrice.text = DecimalFormat("0.00").format(raisePrice)
                }
                6 -> {
                    llShareVideo.visibility = View.GONE
                    clRaiseInfo.visibility = View.GONE
                    clCardInfo.visibility = View.VISIBLE
                    tvCardName.text = shareDataBean?.desc
                    tvCardCompany.text = shareDataBean!!.source
                    tvCardTitle.text = shareDataBean!!.department
                    Glide.with(ivCardHead).load(shareDataBean!!.imgUrl)
                            .apply(RoundRectangleImageUtils.getGlideRoundedOptions(10))
                            .into(ivCardHead)
                }
            }
            recyclerView.visibility = View.GONE
            ivAddPhoto.visibility = View.GONE
            ivAddFile.visibility = View.GONE
            ivAddVideo.visibility = View.GONE
        } else {
            recyclerView.visibility = View.VISIBLE
            llShareVideo.visibility = View.GONE
            clRaiseInfo.visibility = View.GONE
            ivAddPhoto.visibility = View.VISIBLE
            ivAddFile.visibility = View.VISIBLE
            ivAddVideo.visibility = View.VISIBLE
        }
    }

    /**
     * Toggles all three add buttons together, so only one attachment kind can be added at a time.
     */
    private fun setAddButtonsVisibility(visibility: Int) {
        ivAddPhoto.visibility = visibility
        ivAddFile.visibility = visibility
        ivAddVideo.visibility = visibility
    }

    /**
     * Opens the single-file picker in an app-specific "files" folder, creating it first if it is
     * missing. The result comes back under request code 3.
     */
    private fun openFilePicker() {
        val externalFilesDir = XiaohuiApp.getApp().baseContext.getExternalFilesDir(null)
        val file = File(externalFilesDir, "files")
        if (!file.exists() || !file.isDirectory) {
            file.mkdirs()
        }
        val startPath = file.absolutePath
        val intent = Intent(this, FilePickerActivity::class.java)
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false)
        intent.putExtra("nononsense.intent.ALLOW_CREATE_DIR", false)
        intent.putExtra("nononsense.intent.MODE", 0)
        intent.putExtra("nononsense.intent.START_PATH", startPath)
        startActivityForResult(intent, 3)
    }

    @SuppressLint("CheckResult")
    private fun compressAndUpload() {
        // Both the queue and the index are reset, so a retry after a failed upload starts again
        // from the first image.
        pendingImages.clear()
        uploadIndex = 0
        try {
            val files = selectedImages.mapNotNull {
                if (ADD_PIC != it) {
                    File(it)
                } else null
            }
            // Compression runs on the photo files only. On error the loading view is dismissed, the
            // user is told, and nothing is uploaded.
            Luban.compress(this, files).setMaxSize(500).putGear(4).asListObservable()
                    .subscribe(Consumer { pics ->
                        //上传图片
                        for (filePath in pics) {
                            pendingImages.add(filePath.absolutePath)
                        }
                        // Guards the case where compression yields no files; then no upload starts
                        // and the loading view stays up.
                        if (pendingImages.size > uploadIndex) {
                            mPresenter!!.uploadImage(pendingImages[uploadIndex++])
                        }
                    }, Consumer<Throwable> { dismissLoad(); showToast("图片压缩失败，请重试") })
        } catch (e: Exception) {
            e.printStackTrace()
            dismissLoad()
        }
    }

    /**
     * Results are dispatched by request code. REQUEST_MEDIA is shared by the Matisse picker, which
     * returns RESULT_OK, and the camera recorder, whose custom codes 102 and 103 fall to the later
     * REQUEST_MEDIA branch. The order of the branches therefore matters.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == REQUEST_MEDIA && resultCode == Activity.RESULT_OK -> {
                rlAllContainer.visibility = View.VISIBLE
                setAddButtonsVisibility(View.GONE)
                data ?: return
                // The path list and the URI list come back in the same order; the first URI's MIME
                // type classifies the whole pick, as in restoreDraft.
                val result = Matisse.obtainPathResult(data)
                val obtainResult = Matisse.obtainResult(data)
                if (obtainResult != null && obtainResult.isNotEmpty()) {
                    val resolver = contentResolver
                    MimeType.ofImage().forEach {
                        if (it.checkType(resolver, obtainResult[0])) {
                            mediaType = 1
                            selectedImages.remove(ADD_PIC)
                            selectedImages.addAll(result)
                            if (selectedImages.size < 9) {
                                selectedImages.add(ADD_PIC)
                            }
                            adapter.notifyDataSetChanged()
                            // As in restoreDraft, this return leaves onActivityResult entirely and
                            // skips the trailing visibility line, which was already set above.
                            return
                        }
                    }
                    MimeType.ofVideo().forEach {
                        if (it.checkType(resolver, obtainResult[0])) {
                            showVideoPreview(result[0], result[0])
                            return
                        }
                    }
                }
            }
            // Result of the visibility picker. The audience is rebuilt from the returned
            // conversations: group chats expand to all owners and members except the author.
            // Single chats are added with the domain suffix stripped, and only when accessModel is
            // 1 or 2.
            requestCode == 2 && resultCode == Activity.RESULT_OK -> {
                rlAllContainer.visibility = View.VISIBLE
                selectedPersons.clear()
                selectedConversations.clear()
                data ?: return
                accessModel = data.getIntExtra("permission", -1)
                val list = data.getSerializableExtra("list") as? List<Conversation>
                list?.apply {
                    selectedConversations.addAll(list)
                    // Entries go through a set before being added to selectedPersons, so the same
                    // bean can be listed once even when the same person comes from several groups.
                    val hashSet = hashSetOf<RequestPersonBean>()
                    for (conversation in this) {
                        var targetAtDomain = conversation.targetAtDomain
                        // A domain ending in the conference host marks a group chat, whose member
                        // list is read from the local IM store.
                        if (targetAtDomain.endsWith("conference.im.example")) {
                            val chatRoomWithAllMembers = IMChatDataDao.getInstance().getChatRoomWithAllMembers(targetAtDomain)
                            val owners: List<ChatRoom.OwnersBean>? = chatRoomWithAllMembers.owners
                            val members: List<ChatRoom.MembersBean>? = chatRoomWithAllMembers.members
                            owners?.apply {
                                for (ownersBean in this) {
                                    if (ownersBean.im_user_name != currentImUser) {
                                        val bean = RequestPersonBean()
                                        bean.setUserIds(ownersBean.im_user_name)
                                        bean.accessible = accessModel
                                        hashSet.add(bean)
                                    }
                                }
                            }
                            members?.apply {
                                for (member in this) {
                                    if (member.im_user_name != currentImUser) {
                                        val bean = RequestPersonBean()
                                        bean.setUserIds(member.im_user_name)
                                        bean.accessible = accessModel
                                        hashSet.add(bean)
                                    }
                                }
                            }
                        } else {
                            val bean = RequestPersonBean()
                            if (targetAtDomain.contains(DOMAIN_SUFFIX)) {
                                targetAtDomain = targetAtDomain?.replace(DOMAIN_SUFFIX, "")!!
                            }
                            // When accessModel is 0 (public), single chats add nobody, so a public
                            // notice carries an empty person list from this branch.
                            if (accessModel == 1) {
                                bean.setUserIds(targetAtDomain)
                                bean.accessible = accessModel
                                hashSet.add(bean)
                            } else if (accessModel == 2) {
                                if (targetAtDomain != currentImUser) {
                                    bean.setUserIds(targetAtDomain)
                                    bean.accessible = accessModel
                                    hashSet.add(bean)
                                }
                            }
                        }
                    }
                    selectedPersons.addAll(hashSet)
                }
                // Restricted audiences check and lock the share switch. The switch's listener then
                // sets canShare to false; public unlocks it and unchecks it, which restores
                // canShare to true.
                when (accessModel) {
                    0 -> {
                        mTvSeePermission.text = "公开"
                        mSwitchShare.isEnabled = true
                        mSwitchShare.isChecked = false
                    }
                    1 -> {
                        mTvSeePermission.text = "部分可见"
                        mSwitchShare.isEnabled = false
                        mSwitchShare.isChecked = true
                    }
                    2 -> {
                        mTvSeePermission.text = "不给谁看"
                        mSwitchShare.isEnabled = false
                        mSwitchShare.isChecked = true

                        val currentUserAtDomain = UserService.getInstance().currentUser.userAtDomain
                        if (StringUtils.isNotBlank(currentUserAtDomain)) {
                            selectedPersons.remove(currentUserAtDomain!!.replace(DOMAIN_SUFFIX, "") as? RequestPersonBean)
                        }
                    }
                }
            }
            // Only one file is kept: each returned URI overwrites mChooseFile, so the last one
            // stays.
            requestCode == 3 && resultCode == Activity.RESULT_OK && data != null -> {
                val selectedFiles = Utils.getSelectedFilesFromResult(data)
                for (uri: Uri? in selectedFiles) {
                    mChooseFile = Utils.getFileForUri(uri!!)
                    showFile(mChooseFile)
                }
            }
            requestCode == REQUEST_MEDIA -> {
                data ?: return
                when (resultCode) {
                    // 102 means the recorder returned a still photo; 103 returns a video together
                    // with its cover frame.
                    102 -> {
                        addCapturedPhoto(data.getStringExtra("photo_filepath"))
                    }
                    103 -> {
                        val capturedPhotoPath = data.getStringExtra("photo_filepath")
                        val capturedVideoPath = data.getStringExtra("video_filepath")
                        showVideoPreview(capturedPhotoPath, capturedVideoPath)
                    }
                }

            }
            // Mention picker result. The list is cut down to unique IM user names, then the names
            // are joined with full-width commas; for example, three picks give "A，B，C". An empty
            // result clears both the list and the label.
            requestCode == REQUEST_SELECT_CONTACTS -> {
                data ?: return
                val atList = data.getSerializableExtra("list") as List<Conversation>
                if (CommonUtils.isListNotEmpty(atList)) {
                    atArrayList = distinctConversations(atList) as ArrayList<Conversation>
                    mTvAtPermission.text = ""
                    val text = StringBuilder(mTvAtPermission.text.toString())
                    var index = 0
                    val size = atArrayList.size
                    while (index < size) {
                        val conversation = atArrayList[index]
                        //去重
                        if (!(mTvAtPermission.text.toString().contains(conversation.targetNickName ?: ""))) {
                            text.append(atArrayList[index].targetNickName)
                            //最后一位不加分隔符
                            if (atArrayList.size > 1 && index != atArrayList.size - 1) {
                                text.append("，")
                            }
                        }
                        index++
                    }
                    mTvAtPermission.text = text.toString()
                } else {
                    atArrayList.clear()
                    mTvAtPermission.text = ""
                }
            }
        }
        // Shows the attachment area after every result, including cancelled ones, unless an
        // earlier return has left the method.
        rlAllContainer.visibility = View.VISIBLE
    }

    /**
     * Maps each mention to its IM user name for the request; an empty atArrayList gives an empty
     * list.
     */
    private fun collectAtUserIds(): List<String> {
        val result = arrayListOf<String>()
        if (CommonUtils.isListNotEmpty(atArrayList)) {
            atArrayList.forEach {
                result.add(it.targetImUserName)
            }
        }
        return result
    }

    /**
     * Adds one camera photo to the grid the same way a gallery pick does, re-adding the add
     * placeholder while there are fewer than 9 entries.
     */
    private fun addCapturedPhoto(path: String) {
        mediaType = 1
        setAddButtonsVisibility(View.GONE)
        val picList = arrayListOf<String>().apply {
            add(path)
        }
        selectedImages.remove(ADD_PIC)
        selectedImages.addAll(picList)
        if (selectedImages.size < 9) {
            selectedImages.add(ADD_PIC)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Checks that both cover and video exist as regular files before changing any state. If either
     * is missing, a toast is shown and mediaType and the preview are left as they were.
     */
    private fun showVideoPreview(videoCoverPath: String, capturedVideoPath: String) {
        val coverFile = File(videoCoverPath)
        val capturedFile = File(capturedVideoPath)
        if (!coverFile.exists() || !coverFile.isFile || !capturedFile.exists() || !capturedFile.isFile) {
            ToastUtil.getInstance().showToast("视频或首帧图获取失败！")
            return
        }
        mediaType = 2
        mVideoPhotoFile = coverFile
        videoFile = capturedFile

        setAddButtonsVisibility(View.GONE)
        rlVideoContainer.visibility = View.VISIBLE
        Glide.with(this).load(videoCoverPath).into(mIvShootVideoResult)
        // The play handler reads the fields when tapped, so it always plays the most recent video
        // set by this method.
        mIvPlayVideo.setOnClickListener {
            val content = IMVideoContent(0, 0, mVideoPhotoFile!!.name, mVideoPhotoFile!!.length(), videoCoverPath, videoCoverPath, videoFile!!.name, videoFile!!.length(), capturedVideoPath, capturedVideoPath, 0L, null)
            val intent = Intent(this, VideoPlayActivity::class.java)
            intent.putExtra("video_from_report", true)
            intent.putExtra("video_content", content as Serializable)
            startActivityForResult(intent, 295)
        }
    }

    /**
     * A null file is ignored; otherwise mediaType becomes 3 and the icon is chosen from the file
     * name under the current skin.
     */
    private fun showFile(file: File?) {
        if (file == null) return
        mediaType = 3
        clFileContainer.visibility = View.VISIBLE
        Glide.with(this).load(FileTypeIconMapping.getFileTypeIconResId(SkinService.getSkinEntity(), file.name)).into(ivFileIcon)
        tvFileName.text = file.name
        setAddButtonsVisibility(View.GONE)
    }

    private fun requestPickImages() {
        requestStoragePermission {
            openMatisse()
        }
    }

    /**
     * With a photo already in the list (size above 1), only images may be added, up to the
     * remaining slots. Otherwise images and videos are offered, with at most one video. For
     * example, [a, b, placeholder] allows 10 − 3 = 7 more photos, and an empty list allows 9.
     */
    private fun openMatisse() {
        // 列表中含有添加按钮占位时，上限多算一位
        maxImageCount = if (selectedImages.contains(ADD_PIC)) 10 else 9
        if (selectedImages.size > 1) {
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .maxSelectable(maxImageCount - selectedImages.size) // 图片选择的最多数量
                    .showSingleMediaType(true)
                    .theme(R.style.Matisse_Dracula)
                    .capture(true)
                    .thumbnailScale(0.3f)
                    .captureStrategy(CaptureStrategy(true, "zenmeto.cn.xiaohui.fileprovider"))
                    .imageEngine(MyImageEngine())
                    .forResult(REQUEST_MEDIA)
        } else {
            Matisse.from(this)
                    .choose(MimeType.ofAll())
                    .countable(true)
                    .maxSelectablePerMediaType(maxImageCount - selectedImages.size, 1)
                    .thumbnailScale(0.3f)
                    .addFilter(VideoAbstractFilter(45))
                    .showSingleMediaType(true)
                    .theme(R.style.Matisse_Dracula)
                    .capture(true)
                    .captureStrategy(CaptureStrategy(true, "zenmeto.cn.xiaohui.fileprovider"))
                    .imageEngine(MyImageEngine())
                    .forResult(REQUEST_MEDIA)
        }
    }

    /**
     * Gives the same mapping as collectAtUserIds; here it feeds the picker's default selection.
     */
    private fun listAtUserIds(): List<String> {
        val result = arrayListOf<String>()
        for (conversation in atArrayList) {
            result.add(conversation.targetImUserName)
        }
        return result
    }

    /**
     * The contact screen is chosen by the user's isPublic flag; both are opened with group and
     * select-all hidden, and with the current mentions preselected.
     */
    private fun openAtPicker() {
        val isAdmin = UserService.getInstance().currentUser.isPublic
        val intent: Intent
        if (isAdmin) {
            intent = Intent(this, ShareByXiaohuiContactActivity::class.java)
        } else {
            intent = Intent(this, SelectOriginContactPeopleActivity::class.java)
        }
        intent.putExtra("from_notice", "from_notice")
        intent.putExtra("key_isHideSeleteGroup", true)
        intent.putExtra("KEY_IS_HIDE_SELECT_ALL", true)
        intent.putExtra("is_select_noticeboard_at", true)
        intent.putExtra("default_select", listAtUserIds() as Serializable)
        this.startActivityForResult(intent, REQUEST_SELECT_CONTACTS)
    }

    /**
     * Opens the image picker only if every requested permission was granted; the first denial is
     * logged and stops the scan.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION) {
            var pass = true
            for (i in permissions.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    pass = false
                    Log.e("权限错误》》》》", i.toString() + permissions[i])
                    break
                }
            }
            if (pass) {
                openMatisse()
            } else {
                showToast("同意获取权限后才能使用")
            }
        }
    }

    /**
     * Called when a grid item is removed. If removing makes a full list of 9 photos into 8, the
     * add placeholder comes back at the end. If only the placeholder is left, the grid is cleared
     * and the add buttons return, with mediaType reset to 0.
     */
    override fun onItemClick(position: Int, type: Int, s: String?) {
        selectedImages.removeAt(position)
        if (selectedImages.size == 8 && ADD_PIC != selectedImages[7]) {
            selectedImages.add(ADD_PIC)
        }
        if (selectedImages.size == 1 && ADD_PIC == selectedImages[0]) {
            selectedImages.clear()
            mediaType = 0
            setAddButtonsVisibility(View.VISIBLE)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Any tap that passes a view reopens the picker, such as a tap on the add placeholder.
     */
    override fun onItemClickWithView(position: Int, type: Int, view: View?, s: String?) {
        openMatisse()
    }

    /**
     * One step of the image upload loop. Each success records the server path; then either the
     * next pending image is uploaded or, once uploadIndex has passed the end, the notice is
     * reported. For example, with 3 pending images the third success sees an index of 3 and
     * publishes.
     */
    override fun uploadImageSuccess(uploadPath: String) {
        //移除添加按钮占位
        selectedImages.remove(ADD_PIC)
        uploadedImages.add(uploadPath)
        if (uploadIndex >= pendingImages.size) {
            updateLoadText("发布公告中")
            val requestBean = ReportMessageRequestBean(
                    mediaType,
                    etContent.text?.toString() ?: return,
                    pendingImages,
                    uploadedImages,
                    accessModel,
                    selectedPersons,
                    canComment,
                    canShare
            )
            requestBean.setAtArrays(collectAtUserIds())
            mPresenter!!.reportMessage(requestBean)
        } else {
            mPresenter!!.uploadImage(pendingImages[uploadIndex++])
        }
    }

    /**
     * Only the index is reset here; compressAndUpload rebuilds the queue, and publish clears
     * uploadedImages before the next attempt.
     */
    override fun uploadImageFail(message: String) {
        dismissLoad()
        uploadIndex = 0
        showToast(message)
    }

    /**
     * Tells listeners through a broadcast that a notice was posted, makes a points request through
     * the route service, clears the mentions and closes the screen.
     */
    override fun addMessageSuccess() {
        showToast("发布成功")
        sendBroadcast(Intent("ACTION_REPORT_MESSAGE"))
        IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1508")
        atArrayList.clear()
        finish()
    }

    /**
     * Code 441 gets a blocking dialog instead of a toast; every failure first dismisses the
     * loading view.
     */
    override fun addMessageFail(code: Int, message: String) {
        dismissLoad()
        if (code == CODE_SENSITIVE_CONTENT) {
            showUnqualifiedDialog()
        } else {
            showToast(message)
        }
    }

    private fun showUnqualifiedDialog() {
        val unqualifiedDialog = CommonOkayDialog()
        unqualifiedDialog.title = "温馨提示"
        unqualifiedDialog.content = "消息可能含有敏感词汇\n禁止发送"
        unqualifiedDialog.positiveStr = "我知道了"
        unqualifiedDialog.clickCallBack = { unqualifiedDialog.dismiss() }
        unqualifiedDialog.show(supportFragmentManager, "notice_unqualified")
    }

    override fun showLoading(type: Int) {
        showLoad("加载中...")
    }

    override fun dismissLoading() {
        dismissLoad()
    }

    /**
     * Keeps the first conversation for each IM user name and preserves order; for example, [A(u1),
     * B(u2), C(u1)] gives [A, B].
     */
    private fun distinctConversations(list: List<Conversation>): List<Conversation> {
        val set = HashSet<String>()
        val result = arrayListOf<Conversation>()
        for (conversation in list) {
            if (set.add(conversation.targetImUserName)) {
                result.add(conversation)
            }
        }
        return result
    }

    /**
     * Leaves at once only when the text is blank and there are no images, file or video. Otherwise
     * a draft holding text, image paths without the placeholder, the file path and the video path
     * is serialized, and the presenter is asked to show the save-draft prompt.
     */
    override fun onBackPressed() {
        if (!StringUtils.isNotBlank(etContent.text.toString()) && ListUtils.isEmpty(selectedImages)
                && mChooseFile == null && videoFile == null) {
            super.onBackPressed()
        } else {
            ReportMessageDraftBean().apply {
                content = etContent.text.toString()
                if (!ListUtils.isEmpty(selectedImages)) {
                    // This removes the placeholder from the live list, because imagePaths is given
                    // the same list object rather than a copy.
                    selectedImages.remove(ADD_PIC)
                    imagePaths = selectedImages
                }
                mChooseFile?.let {
                    filePaths = arrayListOf<String>().apply {
                        add(it.absolutePath)
                    }
                }
                videoFile?.let {
                    videoFilepath = it.absolutePath
                }
                mPresenter!!.showSaveDraft(this@NoticeBoardPublishActivityRevision as AppCompatActivity, GsonUtils.toJson(this))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_report_message
    }

    override fun onCommentItemClick(view: View, type: Int, position: Int, mainMessageBean: MainMessageBean, messageCommentBean: NoticeMessageBean) {

    }
}
