/*
 * Screen where the user writes a feedback entry, picks its type and category, attaches up to nine
 * photos and submits them through the presenter. The photo list imagePaths is shared by the grid
 * adapter, the picker, the camera result and the upload step, and it ends with an "addPic"
 * placeholder while there is room for more photos. Switching type, the text watcher and the
 * category result all decide whether submit is enabled, and question mode also requires a
 * category. On back with any content, the state is serialized to JSON and handed to the
 * presenter's draft dialog, and initView restores such a draft after the views and adapter exist.
 * Submission turns the photos into multipart parts on an IO thread before calling the presenter,
 * which answers through submitSuccess or submitFailed.
 */
package zenmeto.cn.xiaohui.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.CommonUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ExecutionException
import okhttp3.MultipartBody
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.FeedbackAddDraftBean
import zenmeto.cn.xiaohui.bean.feedback.FeedbackCategoryPojo
import zenmeto.cn.xiaohui.cof.adapter.PhotoAdapterRevision
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick
import zenmeto.cn.xiaohui.cof.util.DisplayUtil
import zenmeto.cn.xiaohui.im.filepicker.Utils
import zenmeto.cn.xiaohui.im.video.CameraRecorderActivity
import zenmeto.cn.xiaohui.presenter.FeedBackAddProtocol
import zenmeto.cn.xiaohui.presenter.FeedbackAddPresenter
import zenmeto.cn.xiaohui.report.biz.FeedbackPageReporter
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.ImageGridActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils
import zenmeto.cn.xiaohui.utils.PhotoUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger

/**
 * Acts both as the MVP view for FeedBackAddProtocol and as the host of the photo grid; its
 * presenter comes from initPresenter.
 */
class UserFeedbackAddActivity : BaseXhMvpActivity<FeedBackAddProtocol.Presenter>(), FeedBackAddProtocol.View {

    private lateinit var toolbar: Toolbar
    private lateinit var tvTitle: TextView
    private lateinit var llBack: LinearLayout
    private lateinit var tvSubmit: TextView
    private lateinit var ivCamera: ImageView
    private lateinit var ivPicture: ImageView
    private lateinit var tvQuestionFeedback: TextView
    private lateinit var groupCategory: Group
    private lateinit var tvSuggestions: TextView
    private lateinit var ivSelect: ImageView
    private lateinit var ivSelect2: ImageView

    private lateinit var tietFeedbackContent: EditText
    private lateinit var tvCategorySelect: TextView
    private lateinit var recyclerView: RecyclerView

    private var photoAdapter: PhotoAdapterRevision? = null
    /**
     * Ordered grid entries: local file paths or http URLs, followed by the "addPic" sentinel while
     * fewer than nine photos are held. It is empty when no photo is attached, and that is also the
     * state in which the standalone camera and picture buttons are visible.
     */
    private val imagePaths: ArrayList<String> = ArrayList()
    /**
     * Null until a category is picked or restored from a draft; its key is sent only for question
     * feedback.
     */
    private var selectedCategory: FeedbackCategoryPojo? = null

    /**
     * Re-evaluates the submit button on every content edit; it is detached and nulled in
     * onDestroy.
     */
    var textWatcher:TextWatcher? = object : TextWatcher {


        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            if (tvQuestionFeedback.isSelected) {
                // In question mode both the content and the category label must be non-blank, so
                // text "abc" with an empty label keeps submit disabled.
                val ts = s.isNullOrBlank() || tvCategorySelect.text.isBlank()
                tvSubmit.isEnabled = !(ts)
            } else {
                tvSubmit.isEnabled = !(s.isNullOrBlank())
            }
        }

    }

    /**
     * Configures the shared ImagePicker singleton for multi-select without its own camera tile and
     * opens the grid with request code 1, which onActivityResult handles.
     */
    private fun openImagePicker() {
        ImagePicker.getInstance().isMultiMode = true
        ImagePicker.getInstance().isShowCamera = false
        // While photos exist the list also holds the placeholder, so 10 minus its size leaves room
        // for up to nine photos: 3 photos plus "addPic" give size 4 and a limit of 6.
        if (imagePaths.size > 0) {
            ImagePicker.getInstance().selectLimit = 10 - imagePaths.size
        } else {
            ImagePicker.getInstance().selectLimit = 9
        }
        ImageGridActivity.start(this, Intent(this, ImageGridActivity::class.java), 1)
    }

    /**
     * The work sits inside map, so it runs on whichever scheduler subscribes; submitData
     * subscribes on IO because Glide's future.get() blocks.
     */
    private fun buildImageParts(): Observable<List<MultipartBody.Part>> {
        return Observable.just(1).map { i ->
            var localPicList: MutableList<File> = mutableListOf()
            imagePaths.forEach {
                // Skips the placeholder so only real photos are uploaded.
                if(it!="addPic"){
                    // Remote entries are fetched into Glide's cache at 50dp square and the cached
                    // file is uploaded; a failed download is logged and that photo is left out
                    // instead of failing the whole upload.
                    if(it.startsWith("http")){//网络图url
                        val future = Glide.with(iContext)
                            .load(it)
                            .downloadOnly(DisplayUtil.dp2px(iContext, 50f), DisplayUtil.dp2px(iContext, 50f))

                        try {
                            val cacheFile = future.get()
                            localPicList.add(cacheFile)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        } catch (e: ExecutionException) {
                            e.printStackTrace()
                        }
                    }else{//本地图
                        localPicList.add(File(it))
                    }
                }
            }
            return@map Utils.filesToMultipartBodyParts(localPicList)

        }

    }

    /**
     * Reads the JSON draft from the presenter and refills content, photos and category; it runs at
     * the end of initView so the adapter exists and the question tab is already selected.
     */
    private fun restoreDraft() {
        val draftBean = GsonUtils.fromJson(presenter.getDraft(), FeedbackAddDraftBean::class.java)
        if(draftBean!=null){
            if(!draftBean.content.isNullOrBlank()){
                // setText fires the text watcher while the category is still unrestored, so in
                // question mode submit stays disabled until the category branch below enables it.
                tietFeedbackContent.setText(draftBean.content)
            }
            if(!draftBean.imagePaths.isNullOrEmpty()){
                // Drops any current placeholder before appending the draft's paths, then re-adds
                // it only if the total is under nine.
                imagePaths.remove("addPic")
                draftBean.imagePaths?.let { imagePaths.addAll(it) }
                if(imagePaths.size < 9){
                    imagePaths.add("addPic")
                }
                // Hides the standalone camera and picture buttons because the grid's placeholder
                // now offers adding photos.
                setImageViewsVisibility(View.GONE)
                photoAdapter?.notifyDataSetChanged()
            }
            if(draftBean.feedbackCategoryPojo!=null){
                selectedCategory = draftBean.feedbackCategoryPojo
                tvCategorySelect.text = selectedCategory?.value
                if(tietFeedbackContent.text?.isNotBlank() == true){
                    tvSubmit.isEnabled = true
                }
            }
        }
    }

    private fun setImageViewsVisibility(visibility: Int) {
        ivPicture.visibility = visibility
        ivCamera.visibility = visibility
    }

    /**
     * Binds the views, applies the skin colour to the toolbar, status bar and submit button, and
     * wires every click handler and the photo grid, then selects question mode and restores any
     * draft.
     */
    override fun initView() {
        toolbar = findViewById(R.id.toolbar)
        tvTitle = findViewById(R.id.tvTitle)
        llBack = findViewById(R.id.llBack)
        tvSubmit = findViewById(R.id.tvSubmit)
        ivCamera = findViewById(R.id.ivCamera)
        ivPicture = findViewById(R.id.ivPicture)
        tvQuestionFeedback = findViewById(R.id.tvQuestionFeedback)
        groupCategory = findViewById(R.id.groupCategory)
        tvSuggestions = findViewById(R.id.tvSuggestions)
        ivSelect = findViewById(R.id.ivSelect)
        ivSelect2 = findViewById(R.id.ivSelect2)
        tietFeedbackContent = findViewById(R.id.tietFeedbackContent)
        tvCategorySelect = findViewById(R.id.tvCategorySelect)
        recyclerView = findViewById(R.id.recyclerView)

        val skinTitleBar = CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor)
        toolbar.setBackgroundColor(skinTitleBar)
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(SkinService.getSkinEntity().titleBarColor).init()

        val colorStateList = ColorStateList.valueOf(skinTitleBar)
        tvSubmit.setBackgroundTintList(colorStateList)

        tvTitle.text = "问题反馈"
        llBack.setOnClickListener { onBackPressed() }
        // Requests storage, camera and location permissions one after another with a 500 ms delay
        // before each following request, and only then opens the recorder in photo-only mode with
        // request code 23.
        ivCamera.clickWithTrigger {
            requestStoragePermission{
                HandlerThreadUtils.runOnUIThreadDelay({
                    requestCameraPermission() {
                        HandlerThreadUtils.runOnUIThreadDelay({
                            requestLocationPermission() {
                                val intent = Intent(this@UserFeedbackAddActivity, CameraRecorderActivity::class.java)
                                intent.putExtra("only_take_picture", true)
                                intent.putExtra("report", true);
                                startActivityForResult(intent, 23)
                            }
                        }, 500)
                    }
                }, 500)
            }

        }
        ivPicture.setOnClickListener {
            requestStoragePermission{
                openImagePicker()
            }
        }
        tvSubmit.setOnClickListener { submitData() }
        // Question mode shows the category group and needs both content and a category label
        // before submit is enabled.
        tvQuestionFeedback.setOnClickListener {
            groupCategory.visibility = View.VISIBLE
            tvQuestionFeedback.setSelected(true)
            tvSuggestions.setSelected(false)
            ivSelect.visibility = View.VISIBLE
            ivSelect2.visibility = View.INVISIBLE
            if (tietFeedbackContent.text.isNullOrBlank() || tvCategorySelect.text.isBlank()) {
                tvSubmit.setEnabled(false)
            } else {
                tvSubmit.setEnabled(true)
            }
        }
        // Suggestion mode hides the category group and needs only non-blank content.
        tvSuggestions.setOnClickListener {
            groupCategory.visibility = View.GONE
            tvQuestionFeedback.setSelected(false)
            tvSuggestions.setSelected(true)
            ivSelect.visibility = View.INVISIBLE
            ivSelect2.visibility = View.VISIBLE
            if (tietFeedbackContent.text.isNullOrBlank()) {
                tvSubmit.setEnabled(false)
            } else {
                tvSubmit.setEnabled(true)
            }
        }
        // The chosen category comes back through request code 999.
        tvCategorySelect.setOnClickListener {
            val intent = Intent(this, UserFeedbackCategoryActivity::class.java)
            startActivityForResult(intent, 999)
        }

        tietFeedbackContent.addTextChangedListener(textWatcher)

        // Four columns. The adapter renders imagePaths directly, so every change to that list here
        // is followed by notifyDataSetChanged.
        recyclerView.layoutManager = GridLayoutManager(this, 4)


        photoAdapter = PhotoAdapterRevision(this, imagePaths, object : IOnItemClick<String> {
            override fun onItemClickWithView(position: Int, type: Int, view: View?, item: String?) {
                // Any view click the adapter reports opens the picker, with the limit computed
                // from the current list.
                openImagePicker()
            }

            override fun onItemClick(
                position: Int,
                type: Int,
                item: String?
            ) {
                // Removes the tapped entry by position. When the list held nine photos and no
                // placeholder, removing one leaves size 8 with a photo last, so the placeholder is
                // appended back.
                imagePaths.removeAt(position)
                if(imagePaths.size==8 && imagePaths[7]!="addPic"){
                    imagePaths.add("addPic")
                }
                // If only the placeholder remains, the list is emptied, which submitData and
                // onBackPressed treat as no photos, and the standalone buttons return.
                if(imagePaths.size==1 && imagePaths[0]=="addPic"){
                    imagePaths.clear()
                    setImageViewsVisibility(View.VISIBLE)
                }
                photoAdapter?.notifyDataSetChanged()
            }

            override fun onCommentItemClick(
                view: View?,
                position: Int,
                type: Int,
                mainMessage: MainMessageBean?,
                noticeMessage: NoticeMessageBean?
            ) {

            }

        })
        recyclerView.adapter = photoAdapter

        // Question feedback is the default mode; it must be set before restoreDraft so the watcher
        // and the category branch apply question rules.
        tvQuestionFeedback.setSelected(true);

        restoreDraft()

    }

    override fun onBackPressed() {
        // Offers to save a draft when content, photos or a category exist; otherwise back closes
        // normally.
        if (!(tietFeedbackContent.text.isNullOrBlank() && imagePaths.isEmpty() && selectedCategory == null)) {
            var bean = FeedbackAddDraftBean()
            bean.content = tietFeedbackContent.text.toString()
            if (imagePaths.isNotEmpty()) {
                // Strips the placeholder from the live list before storing it, so the draft holds
                // only real paths; the bean receives this same list instance.
                imagePaths.remove("addPic")
                bean.imagePaths = imagePaths
            }
            if(selectedCategory!=null){
                bean.feedbackCategoryPojo = selectedCategory
            }
            // Serialized with GsonUtils and passed to the presenter's save dialog instead of
            // closing here.
            presenter.showSaveDraftDialog(this,GsonUtils.toJson(bean));
        } else {
            super.onBackPressed();
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_feedback_add
    }

    override fun initPresenter(): FeedBackAddProtocol.Presenter {
        return FeedbackAddPresenter(this)
    }

    override fun initData() {

    }

    companion object {
        const val FEEDBACK_ADD = "FEEDBACK_ADD"
        const val FEEDBACK_CATEGORY = "FEEDBACK_CATEGORY"
        const val FEEDBACK_LIST = "FEEDBACK_LIST"
        const val TAG = "MeetingSummaryActivity"
        const val FEEDBACK_DETAIL = "FEEDBACK_CATEGORY"

        /**
         * Plain launcher with no extras; the screen starts empty except for any stored draft.
         */
        @JvmStatic
        fun goActivity(context: Context) {
            val intent = Intent(context, UserFeedbackAddActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Does nothing without a user token. Otherwise it sends type 1 with the category key (0 when
     * none was chosen) for question feedback, or type 2 for suggestions, plus the description, and
     * reports the confirm event before submitting.
     */
    fun submitData() {
        var token = UserService.getInstance().getCurrentUserToken()
        if (TextUtils.isEmpty(token)) return
        var reqMap = HashMap<String, Any>();
        val token1 = UserService.getInstance().getCurrentUserToken()
        reqMap.put("token", token1);
        reqMap.put("type", if (tvQuestionFeedback.isSelected) 1 else 2)
        if (tvQuestionFeedback.isSelected) {
            reqMap.put("category", selectedCategory?.key ?: 0);
        }
        reqMap.put("description", tietFeedbackContent.text.toString())
        FeedbackPageReporter.feedbackConfirm()
        // An empty list means no photos, because the placeholder is cleared together with the last
        // photo; the presenter is then called directly with no parts.
        if(imagePaths.isEmpty()){
            presenter.submitUserFeedBack(reqMap, ArrayList())
        }else{
            // Parts are built on the IO scheduler and handed to the presenter on the main thread,
            // and a build error only shows a toast. The subscription is kept in the base class's
            // compositeDisposable.
            var disposable = buildImageParts().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    presenter.submitUserFeedBack(reqMap, it)
                }, { e ->
                    e.printStackTrace()
                    showToast("提交失败")
                })
            compositeDisposable.add(disposable)
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dispatches on request codes 1 (image grid), 23 (camera recorder) and 999 (category
        // list).
        when(requestCode){
            1->{
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    //添加图片返回
                    if (data != null) {
                        val images = data.getSerializableExtra("extra_result_items") as? List<ImageItem>
                        if(!(images.isNullOrEmpty())){
                            // Removes the placeholder and appends only picked paths not already
                            // present, so picking the same photo again adds no duplicate; the
                            // placeholder is then re-added if there are fewer than nine entries.
                            imagePaths.remove("addPic")
                            for(it:ImageItem in images){
                                if(!imagePaths.contains(it.path)){
                                    imagePaths.add(it.path)
                                }
                            }
                            if(imagePaths.size < 9){
                                imagePaths.add("addPic")
                            }
                            setImageViewsVisibility(View.GONE)
                            photoAdapter?.notifyDataSetChanged()

                        }
                    }
                }

            }
            23->{
                if(resultCode == CameraRecorderActivity.RESULT_PHOTO){
                    val path = data!!.getStringExtra("photo_filepath")
                    if(TextUtils.isEmpty(path)){
                        return
                    }
                    imagePaths.remove("addPic")
                    // When the shared picker is set to send original images, the path is added
                    // unchanged; otherwise the photo is compressed first.
                    if (ImagePicker.getInstance().isSendSourceImg()) {//如果发送原图
                        ImageItem().path = path
                        if (path != null) {
                            imagePaths.add(path)
                        }
                        if(imagePaths.size < 9){
                            imagePaths.add("addPic")
                        }
                        setImageViewsVisibility(View.GONE)
                        photoAdapter?.notifyDataSetChanged()
                        return
                    }
                    if (path != null) {
                        // Compression reports through the listener, and both outcomes add the
                        // photo: the compressed file on success, the original path on error.
                        PhotoUtils.compressPicture(
                            mContext,
                            path,
                            object : PhotoUtils.OnPictureCompressListener {
                                override fun onSuccess(file: File) {//压缩成功
                                    var imageItem = ImageItem()
                                    imageItem.path = file.absolutePath
                                    imagePaths.add(file.absolutePath)
                                    if(imagePaths.size < 9){
                                        imagePaths.add("addPic")
                                    }
                                    setImageViewsVisibility(View.GONE)
                                    photoAdapter?.notifyDataSetChanged()
                                }

                                override fun onError(e: Throwable) {//图片压缩失败，使用原文件
                                    var imageItem = ImageItem()
                                    imageItem.path = path
                                    imagePaths.add(path)
                                    if(imagePaths.size < 9){
                                        imagePaths.add("addPic")
                                    }
                                    setImageViewsVisibility(View.GONE)
                                    photoAdapter?.notifyDataSetChanged()
                                }
                            })
                    }
                }
            }
            999->{
                if(resultCode == RESULT_OK){
                    // A missing or mismatched extra leaves selectedCategory null and clears the
                    // label.
                    selectedCategory = data?.getSerializableExtra("extra") as? FeedbackCategoryPojo
                    tvCategorySelect.text = selectedCategory?.value
                    // Only enables submit when content exists; this branch never disables it.
                    if(tietFeedbackContent.text?.isNotBlank() == true){
                        tvSubmit.isEnabled = true
                    }
                }

            }
        }
    }

    /**
     * Detaches the watcher from the content field before releasing the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        tietFeedbackContent.removeTextChangedListener(textWatcher)
        textWatcher = null
    }

    /**
     * Presenter callback on success: sets RESULT_OK for the launching screen and closes.
     */
    override fun submitSuccess() {
        showToast("提交成功")
        setResult(RESULT_OK)
        finish()
    }

    /**
     * A failure also closes the screen after a toast, but without setting a result.
     */
    override fun submitFailed(error: String) {
        showToast("提交失败")
        finish()
    }

}
