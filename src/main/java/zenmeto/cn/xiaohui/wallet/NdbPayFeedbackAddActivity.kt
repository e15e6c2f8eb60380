/*
 * Lets the user file feedback about a charge order: an order arrives through launch extras or is
 * picked from a bill list, a description with a 200-character counter is typed, pictures are
 * attached, and everything is sent through the presenter. imagePaths drives the three-column photo
 * grid and ends with the addPicTag entry while fewer than five pictures are held. selectedImages
 * keeps the matching ImageItem objects in the same order, so both lists must be edited together.
 * Picture and order selection come back through onActivityResult under request codes 1 and 313. On
 * submit, pictures become multipart parts on an IO thread, and the presenter answers through
 * onCommitCallSuccess or onCommitCallFailed.
 */
package zenmeto.cn.xiaohui.wallet

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.fen2yuanWithDot
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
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
import zenmeto.cn.xiaohui.im.filepicker.Utils
import zenmeto.cn.xiaohui.system.ImageGridActivity
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.wallet.contract.NDBChargeFeedbackContract
import zenmeto.cn.xiaohui.wallet.presenter.PayFeedbackPresenter

/**
 * ARouter path under which this screen can be opened; start in the companion object opens it
 * directly with the same extras.
 */
@Route(path = "/me/wallet/pay_feedback")
class NdbPayFeedbackAddActivity : BaseXhMvpActivity<NDBChargeFeedbackContract.PayFeedbackPresenter>(), NDBChargeFeedbackContract.PayFeedbackView {
    /**
     * Created in initView over imagePaths, and refreshed with notifyDataSetChanged after every
     * change to that list.
     */
    private var photoAdapter: PhotoAdapterRevision? = null
    /**
     * Amount of the chosen order, as passed to fen2yuanWithDot for display and sent unchanged to
     * the presenter; 0 means no order came with the launch.
     */
    private var orderAmount: Long = 0

    private lateinit var titleView: TextView
    private lateinit var backView: View
    private lateinit var commitView: TextView
    private lateinit var imageCountView: TextView
    private lateinit var descHintView: TextView
    private lateinit var descLimitView: TextView
    private lateinit var amountHintView: TextView
    private lateinit var amountInput: TextView
    private lateinit var orderInput: TextView
    private lateinit var descriptionInput: EditText
    private lateinit var amountDeleteView: ImageView
    private lateinit var orderLayout: View
    private lateinit var recyclerView: RecyclerView
    /**
     * Paths shown in the grid, either local file paths or http URLs, plus the addPicTag entry kept
     * last when there is room for more.
     */
    private val imagePaths = ArrayList<String>()
    /**
     * Parallel to imagePaths without the tag, so index i here is the same picture as
     * imagePaths[i].
     */
    private val selectedImages = ArrayList<ImageItem>()
    // Placeholder entry that shows the "add picture" cell in the grid
    private val addPicTag = "addPic"

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_feedback
    }

    override fun initPresenter(): NDBChargeFeedbackContract.PayFeedbackPresenter {
        return PayFeedbackPresenter(this)
    }

    override fun initView() {
        super.initView()
        bindViews()
        titleView.text = Cxt.getStr(R.string.ndb_charge_feedback_title)
        reloadPrimaryColor(resources.getColor(R.color.pay_orange))
        // Three columns, so up to five pictures plus the add cell fill two rows.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        imagePaths.add(addPicTag)
        photoAdapter = PhotoAdapterRevision(this, imagePaths, object : IOnItemClick<String> {
            override fun onCommentItemClick(
                view: View?,
                position: Int,
                parentPosition: Int,
                mainMessageBean: MainMessageBean?,
                messageBean: NoticeMessageBean?
            ) {
            }

            override fun onItemClick(position: Int, childPosition: Int, bean: String?) {
                // Both lists are trimmed at the same index; this relies on the tag being last so
                // the positions of real pictures line up.
                imagePaths.removeAt(position)
                selectedImages.removeAt(position)
                // Restores the add cell once the list drops below five pictures. For example, five
                // pictures with no tag lose one, leaving four entries whose last is a picture, so
                // the tag is appended. With four pictures plus the tag, a removal leaves the tag
                // at index 3 and nothing is added.
                if (imagePaths.size == 4 && imagePaths[3] != addPicTag) {
                    imagePaths.add(addPicTag)
                }
                imageCountView.text = iContext.getString(R.string.ndb_image_count).run {
                    String.format(this, selectedImages.size)
                }
                photoAdapter?.notifyDataSetChanged()
            }

            // A tap that comes with its view opens the picker; onItemClick above handles removal.
            override fun onItemClickWithView(position: Int, childPosition: Int, view: View?, bean: String?) {
                openImagePicker()
            }
        })
        recyclerView.adapter = photoAdapter

        initListener()
        initData()
    }

    private fun openImagePicker() {
        ImagePicker.getInstance().setMultiMode(true)
        ImagePicker.getInstance().isShowCamera = false
        // Picker settings are global on the ImagePicker singleton, so they are set again before
        // every launch.
        ImagePicker.getInstance().selectLimit = 5
        val pickerIntent = Intent(this@NdbPayFeedbackAddActivity, ImageGridActivity::class.java)
        // Passes the current selection so the picker can show what is already chosen.
        pickerIntent.putExtra("IMAGES", selectedImages)
        // Request code 1 is handled in onActivityResult.
        ImageGridActivity.start(this@NdbPayFeedbackAddActivity, pickerIntent, 1)
    }

    override fun initListener() {
        super.initListener()
        backView.clickWithTrigger { finish() }
        setupInputListeners()
        amountDeleteView.clickWithTrigger {
            amountInput.text = ""
        }
        orderLayout.clickWithTrigger {
            val intent = Intent(this, NdbSelectBillListActivity::class.java)
            // Request code 313 is handled in onActivityResult, which reads the chosen bill's id
            // and amount.
            startActivityForResult(intent, 313)
        }
        commitView.clickWithTrigger { submitFeedback() }
        // Runs after setupInputListeners, so this listener replaces the focus listener set there;
        // both toggle the description hint the same way.
        descriptionInput.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus -> onDescriptionFocusHintChanged(view, hasFocus) }
        descriptionInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                descLimitView.text = "${s?.length}/200"
            }
        })
    }

    private fun bindViews() {
        titleView = findViewById(R.id.tvTitle)
        backView = findViewById(R.id.llBack)
        commitView = findViewById(R.id.tvCommit)
        imageCountView = findViewById(R.id.tv_image_count)
        descHintView = findViewById(R.id.tvDescHint)
        descLimitView = findViewById(R.id.tvDescLimit)
        amountHintView = findViewById(R.id.tvAmountHint)
        amountInput = findViewById(R.id.etAmountInput)
        orderInput = findViewById(R.id.etOrderInput)
        descriptionInput = findViewById(R.id.etDescriptionInput)
        amountDeleteView = findViewById(R.id.ivAmountDelete)
        orderLayout = findViewById(R.id.clOrder)
        recyclerView = findViewById(R.id.recyclerView)
    }

    private fun setupInputListeners() {
        // Focus is cleared before the focus listeners are attached, so the hints start from the
        // layout's own state.
        amountInput.clearFocus()
        descriptionInput.clearFocus()
        amountInput.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus -> onAmountFocusChanged(view, hasFocus) }
        descriptionInput.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus -> onDescriptionFocusChanged(view, hasFocus) }
        descriptionInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Submit stays enabled only while both a description and an order number are
                // present; onActivityResult repeats this check after an order is picked.
                commitView.isEnabled = descriptionInput.text.isNotEmpty() && orderInput.text.isNotEmpty()
            }
        })
    }

    private fun onAmountFocusChanged(view: View, hasFocus: Boolean) {
        // The hint shows only when the field has lost focus and is still empty; gaining focus or
        // holding text hides it.
        if (!hasFocus && amountInput.text.isEmpty()) {
            amountHintView.visibility = View.VISIBLE
        } else {
            amountHintView.visibility = View.GONE
        }
    }

    private fun onDescriptionFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus && descriptionInput.text.isEmpty()) {
            descHintView.visibility = View.VISIBLE
        } else {
            descHintView.visibility = View.GONE
        }
    }

    private fun onDescriptionFocusHintChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus && descriptionInput.text.isEmpty()) {
            descHintView.visibility = View.VISIBLE
        } else {
            descHintView.visibility = View.GONE
        }
    }

    private fun submitFeedback() {
        // An empty description shows the hint and stops before any loading dialog is shown.
        if (descriptionInput.text.isEmpty()) {
            descHintView.visibility = View.VISIBLE
            return
        }
        // The loading dialog is dismissed in onCommitCallSuccess or onCommitCallFailed, or below
        // when the image parts cannot be built.
        showLoading("")
        // One entry means only the add cell, with no pictures attached, so the commit goes
        // straight out with an empty part list. Any larger size means at least one picture.
        if (imagePaths.size > 1) {
            val disposable = buildImageParts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ parts -> commitWithParts(parts) }, { e ->
                    e.printStackTrace()
                    dismissLoading()
                })
            // Kept in the base class's compositeDisposable together with the other subscriptions.
            compositeDisposable.add(disposable)
        } else {
            val imageParts = arrayListOf<MultipartBody.Part>()
            presenter.commitFeedback(
                1,
                1,
                orderInput.text.toString(),
                orderAmount,
                descriptionInput.text.toString(),
                imageParts
            )
        }
    }

    private fun commitWithParts(parts: List<MultipartBody.Part>) {
        presenter.commitFeedback(
            1,
            1,
            orderInput.text.toString(),
            orderAmount,
            descriptionInput.text.toString(),
            parts
        )
    }

    private fun buildImageParts(): Observable<List<MultipartBody.Part>> {
        // Wrapping the work in map defers it to subscription, so it runs on the IO scheduler
        // chosen in submitFeedback. This matters because futureTarget.get() blocks until the
        // download finishes.
        return Observable.just(1).map {
            val files = arrayListOf<File>()
            for (path in imagePaths) {
                if (path == addPicTag) {
                    continue
                }
                // Remote pictures are fetched through Glide at 50dp by 50dp into a local file. A
                // download that is interrupted or fails is logged and left out, so the upload can
                // carry fewer parts than there are pictures.
                if (path.startsWith("http")) {
                    val futureTarget = Glide.with(iContext).load(path).downloadOnly(
                        DisplayUtil.dp2px(iContext, 50f),
                        DisplayUtil.dp2px(iContext, 50f)
                    )
                    try {
                        val file: File = futureTarget.get() as File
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

    override fun initData() {
        // A positive amount fills both the amount and the order fields from the launch extras.
        // With 0 or a missing extra, both fields keep their layout text.
        orderAmount = intent.getLongExtra("order_amount", 0)
        if (orderAmount > 0) {
            amountInput.text = "-${intent.getLongExtra("order_amount", 0).fen2yuanWithDot()}"
            orderInput.text = intent.getStringExtra("order_id")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                // The picker returns its selection under "extra_result_items". A missing or
                // non-list extra makes images null, and then nothing changes.
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    val images = data?.getSerializableExtra("extra_result_items") as? List<ImageItem>
                    images?.let {
                        if (it.isNotEmpty()) {
                            // The tag is taken out first so new paths are appended after the
                            // existing pictures and the tag can be put back last.
                            imagePaths.remove("addPic")
                            for (image in it) {
                                // Paths already in the grid are skipped, so picking the same
                                // picture again does not add a duplicate to either list.
                                if (!imagePaths.contains(image.path)) {
                                    selectedImages.add(image)
                                    imagePaths.add(image.path)
                                }
                            }
                            // Example: three pictures give size 3, so the add cell returns and the
                            // list holds 4 entries. Five pictures give size 5, so no add cell is
                            // shown.
                            if (imagePaths.size < 5) {
                                imagePaths.add("addPic")
                            }
                            photoAdapter?.notifyDataSetChanged()
                        }
                    }
                }
                // The count is refreshed on every return from the picker, even when the result
                // code is not RESULT_CODE_ITEMS.
                imageCountView.text = iContext.getString(R.string.ndb_image_count).run {
                    String.format(this, selectedImages.size)
                }
            }
            313 -> {
                // The result code is not checked. Any returned Intent replaces the order id and
                // amount and updates the submit button's state.
                data?.let {
                    orderAmount = it.getLongExtra("amount", 0)
                    orderInput.text = it.getStringExtra("id")
                    amountInput.text = "-${orderAmount.fen2yuanWithDot()}"
                    commitView.isEnabled = descriptionInput.text.isNotEmpty() && orderInput.text.isNotEmpty()
                }
            }
        }
    }

    /**
     * Builds the list of picked local paths and hands them, together with the order and
     * description, to the /wallet/feedback route before closing this screen.
     */
    override fun onCommitCallSuccess(code: Int, id: String) {
        dismissLoading()
        var paths = arrayListOf<String>()
        for (item in selectedImages) {
            paths.add(item.path)
        }
        ARouter.getInstance().build("/wallet/feedback")
            .withInt("id", 0)
            .withLong("CHARGE_MONEY", orderAmount)
            .withString("ORDER_NUM", orderInput.text.toString())
            .withString("CHARGE_DESCRIPTION", descriptionInput.text.toString())
            .withStringArrayList("IMAGE_LIST", paths)
            .navigation()
        finish()
    }

    override fun onCommitCallFailed(code: Int, msg: String) {
        dismissLoading()
        showToast(msg)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, orderNum: String?, amount: Long) {
            context.startActivity(
                Intent(
                    context,
                    NdbPayFeedbackAddActivity::class.java
                ).putExtra("order_id", orderNum).putExtra("order_amount", amount)
            )
        }
    }
}
