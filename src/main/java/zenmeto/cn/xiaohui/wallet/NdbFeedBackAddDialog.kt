/*
 * Shows a bottom dialog for sending feedback on a charge, with the order ID and the negated amount
 * filled in from its arguments, a description box and a grid of up to five pictures. The grid
 * shows imagePaths, which holds the chosen picture paths in the same order as selectedImages,
 * followed by the addPicTag placeholder whenever there is room for more. Tapping the placeholder
 * opens ImagePicker, and the picked items come back through onMActivityResult, which the caller
 * must invoke. On commit, the pictures become multipart parts on an IO thread and go with the form
 * fields to the presenter's commitFeedback. The presenter then reports back through
 * onCommitCallSuccess or onCommitCallFailed, and either one clears the loading indicator.
 */
package zenmeto.cn.xiaohui.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lanvalor.xhcommonlib.utils.fen2yuanWithDot
import com.lanvalor.xhcommonlib.widget.BaseBottomMvpDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.ExecutionException

import okhttp3.MultipartBody

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.adapter.PhotoAdapterRevision
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick
import zenmeto.cn.xiaohui.cof.util.DisplayUtil
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.im.filepicker.Utils
import zenmeto.cn.xiaohui.system.ImageGridActivity
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.wallet.contract.NDBChargeFeedbackContract
import zenmeto.cn.xiaohui.wallet.presenter.PayFeedbackPresenter

class NdbFeedBackAddDialog : BaseBottomMvpDialog<NDBChargeFeedbackContract.PayFeedbackPresenter>(),NDBChargeFeedbackContract.PayFeedbackView {
    private lateinit var activity: Activity
    /*
    图片
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Marker entry in imagePaths that the adapter shows as the add-picture cell; it is skipped
     * when building upload parts.
     */
    private val addPicTag="addPic"
    private lateinit var photoAdapter: PhotoAdapterRevision
    /**
     * Grid data source shared with photoAdapter by reference, so changes here show up after
     * notifyDataSetChanged.
     */
    private val imagePaths: ArrayList<String> = arrayListOf()
    /**
     * Kept index-aligned with the picture entries of imagePaths, because onItemClick removes the
     * same position from both lists.
     */
    private val selectedImages: ArrayList<ImageItem> = arrayListOf()
    private lateinit var etDesc: EditText
    private lateinit var tvDescLimit: TextView
    private lateinit var tvDescHint: TextView
    private lateinit var ivClose: ImageView
    private lateinit var scrollView: ScrollView
    private lateinit var etOrderInput: TextView
    private lateinit var etAmountInput: TextView
    /**
     * Read from the "amount" argument in initData and sent unchanged to commitFeedback, while the
     * field shows it negated and formatted.
     */
    private var amount: Long = 0
    private lateinit var tvCommit: TextView
    private lateinit var tvImageCount: TextView
    private lateinit var rvContainer: ConstraintLayout
    /**
     * Holds the upload subscription so onDestroy can cancel it before the presenter is called on a
     * destroyed dialog.
     */
    private lateinit var compositeDisposable:CompositeDisposable
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseDialog2)
        // Rebinds the host so a dialog re-created without newInstance still has an activity for
        // the picker and adapter.
        activity = requireActivity()
        compositeDisposable= CompositeDisposable()
    }

    /**
     * Takes 90% of the screen height, for example 2000 px gives 1800, and falls back to 700dp when
     * the screen height is not positive.
     */
    override fun getHeight(): Int {
        val screenHeight = ScreenUtils.getScreenHeight();
        return if (screenHeight > 0) {
            screenHeight * 9 / 10
        } else DisplayUtil.dp2px(700f);
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pay_feedback;
    }

    override fun initData(root: View) {
        tvImageCount = root.findViewById(R.id.tv_image_count)
        recyclerView = root.findViewById(R.id.recyclerView)
        tvCommit = root.findViewById(R.id.tvCommit)
        rvContainer = root.findViewById(R.id.cl_rv)
        etDesc = root.findViewById(R.id.etDescriptionInput)
        scrollView = root.findViewById(R.id.scroll_view)
        tvDescHint = root.findViewById(R.id.tvDescHint)
        tvDescLimit = root.findViewById(R.id.tvDescLimit)
        ivClose = root.findViewById(R.id.ivClose)
        etOrderInput = root.findViewById(R.id.etOrderInput)
        etAmountInput = root.findViewById(R.id.etAmountInput)
        val layoutParams: ViewGroup.LayoutParams = scrollView.getLayoutParams()
        layoutParams.width = ScreenUtils.getScreenWidth()
        // Leaves 100dp of the dialog height outside the scroll view.
        layoutParams.height = getHeight() - DisplayUtil.dp2px(100f)

        scrollView.setLayoutParams(layoutParams)
        // The hint shows only when the box is unfocused and empty.
        etDesc.onFocusChangeListener =
                View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                    tvDescHint.setVisibility(if (hasFocus || etDesc.text.isNotEmpty()) View.GONE else View.VISIBLE)
                }
        // Updates the character counter as "length/200" after each edit.
        etDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                tvDescLimit.setText(s?.length.toString() + "/200")
            }

        })
        ivClose.setOnClickListener(View.OnClickListener {
            dismiss()
        })
        // A second watcher on the same box enables commit only when the trimmed description has
        // non-whitespace text.
        etDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                tvCommit.isEnabled= StringUtils.isNotBlank(etDesc.text.toString().trim())
            }

        })
        tvCommit.setOnClickListener(View.OnClickListener {

            showLoading("")
            // A size of one or less means imagePaths holds at most the placeholder, so feedback is
            // sent with an empty picture list and nothing is uploaded.
            if(imagePaths.size<=1){
                presenter.commitFeedback(1, 1, etOrderInput.text.toString(), amount, etDesc.text.toString(), arrayListOf())

            }else{
                // The picture parts are built on an IO thread because Glide downloads block, and
                // commitFeedback runs back on the main thread; on error only the loading indicator
                // is cleared and the dialog stays open.
                val subscribe = buildUploadParts().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe({ files ->
                    presenter.commitFeedback(1, 1, etOrderInput.text.toString(), amount, etDesc.text.toString(), files)
                }, { e ->
                    e.printStackTrace()
                    dismissLoading()
                })
                compositeDisposable.add(subscribe);
            }

        })
        amount = arguments?.getLong("amount") ?: 0L
        // For example, 1234 becomes "-" followed by what fen2yuanWithDot returns for 1234.
        etAmountInput.text = "-${amount.fen2yuanWithDot()}"
        etOrderInput.text = arguments?.getString("orderID")
        // Three columns, so five pictures, or four plus the placeholder, fill two rows.
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        imagePaths.add(addPicTag)
        val onItemClick = object : IOnItemClick<String> {
            // Only the placeholder cell is expected to report through this callback, and it opens
            // the picker.
            override fun onItemClickWithView(position: Int, type: Int, view: View?, data: String?) {
                openImagePicker();
            }
            override fun onCommentItemClick(view: View?, type: Int, position: Int, bean: MainMessageBean?, notice: NoticeMessageBean?) {

            }

            // Removes a picture from both lists. If removing one from a full set of five leaves
            // four entries with no placeholder at index 3, the placeholder is appended so more can
            // be added.
            override fun onItemClick(position: Int, type: Int, data: String?) {
                imagePaths.removeAt(position)
                selectedImages.removeAt(position)
                if (imagePaths.size == 4 && imagePaths[3] != addPicTag)
                    imagePaths.add(addPicTag);

                tvImageCount.text = String.format(iContext.getString(R.string.ndb_image_count), selectedImages.size)
                photoAdapter.notifyDataSetChanged();
            }

        }
        photoAdapter = PhotoAdapterRevision(activity, imagePaths, onItemClick)
        recyclerView.adapter = photoAdapter

    }

    /**
     * Runs one pass over imagePaths when subscribed. Remote "http" paths are downloaded through
     * Glide at a 50dp size, and local paths are wrapped as File. A download that fails or is
     * interrupted is logged and left out, so the upload can carry fewer files than were shown.
     */
    private fun buildUploadParts(): Observable<List<MultipartBody.Part>> {
        return Observable.just(1).map { i ->
            val files: MutableList<File> = ArrayList()
            for (j in imagePaths.indices) {
                val path = imagePaths[j];
                if (path == addPicTag)
                    continue;
                if (path.startsWith("http")) {
                    val submit: FutureTarget<File> = Glide.with(iContext)
                            .load(path)
                            .downloadOnly(DisplayUtil.dp2px(iContext, 50f), DisplayUtil.dp2px(iContext, 50f));
                    try {
                        // Blocks until Glide finishes the download, which is why this chain is
                        // subscribed on Schedulers.io().
                        val file: File = submit.get()
                        files.add(file)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                    }
                } else {
                    files.add(File(path))
                }
            }
            Utils.filesToMultipartBodyParts(files)

        }
    }

    /**
     * Dismisses the dialog only on success; the failure path keeps it open with the entered data.
     */
    override fun onCommitCallSuccess(code: Int, id: String) {
        ToastUtil.getInstance().showToast("提交成功")
        dismissLoading()
        dismiss()
    }

    override fun onCommitCallFailed(code: Int, msg: String) {
        dismissLoading()
        ToastUtil.getInstance().showToast(msg)
    }

    override fun initPresenter(): NDBChargeFeedbackContract.PayFeedbackPresenter {
        return PayFeedbackPresenter(this)
    }

    /**
     * Configures the shared ImagePicker singleton for multi-select without camera and a limit of
     * five, then passes the current selection so the picker can show what is already chosen.
     * Request code 1 is what onMActivityResult checks.
     */
    private fun openImagePicker() {
        ImagePicker.getInstance().isMultiMode = true
        ImagePicker.getInstance().isShowCamera = false
        ImagePicker.getInstance().selectLimit = 5
        val intent = Intent(activity, ImageGridActivity::class.java)
        intent.putExtra("IMAGES", selectedImages)
        ImageGridActivity.start(activity, intent, 1)
    }

    /**
     * Merges the picked items into the grid. The placeholder is removed first, paths already
     * present are skipped, and the placeholder is re-added while fewer than five entries remain.
     * For example, two existing pictures plus three new ones make five entries with no
     * placeholder.
     */
    fun onMActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                //添加图片返回
                if (data != null) {
                    val images = data.getSerializableExtra("extra_result_items") as? List<ImageItem>
                    if (images != null && images.isNotEmpty()) {

                        // "addPic" is the same string as addPicTag.
                        imagePaths.remove("addPic");
                        for (image in images) {
                            if (!imagePaths.contains(image.path)) {
                                selectedImages.add(image)
                                imagePaths.add(image.path)
                            }
                        }

                        if (imagePaths.size < 5)
                            imagePaths.add("addPic");
                        photoAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Refreshes the count for any result on request code 1, including a cancelled pick.
            tvImageCount.text = String.format(iContext.getString(R.string.ndb_image_count), selectedImages.size)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending upload chain so its callbacks do not reach the presenter or the
        // views after destroy.
        compositeDisposable.dispose()
    }
    companion object {
        @JvmStatic
        fun newInstance(activity: Activity, orderId: String?, amount: Long): NdbFeedBackAddDialog {
            val bundle = Bundle()
            bundle.putString("orderID", orderId)
            bundle.putLong("amount", amount)
            val fragment = NdbFeedBackAddDialog()
            // onCreate sets the field again from the host, so a dialog the system re-creates
            // without newInstance has it too.
            fragment.activity = activity
            fragment.arguments = bundle
            return fragment
        }
    }


}
