/*
 * Shows the detail screen for one recharge feedback record, which is either a payment (TYPE_PAY)
 * or a transfer charge (TYPE_CHARGE). ARouter fills the annotated fields from the route extras.
 * initView binds every view, shows the processing state and then calls initData. When orderId is
 * 0, initData either fills a payment record straight from the extras or submits a charge through
 * the presenter; any other orderId loads the stored record. The presenter's callbacks lead into
 * bindDetail, which stores the record's type, runs updateStatusUI and fills the texts and images;
 * admin_notice swaps the status block for the notice block and leaves the order number
 * unclickable.
 */
package zenmeto.cn.xiaohui.wallet

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.DateFormatUtil
import com.lanvalor.xhcommonlib.utils.fen2yuanWithDot
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter

import kotlin.jvm.JvmField

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.image.PictureConfig
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackDetailBo
import zenmeto.cn.xiaohui.wallet.contract.NDBChargeFeedbackContract
import zenmeto.cn.xiaohui.wallet.presenter.ChargeFeedbackDetailPresenter
import zenmeto.cn.xiaohui.wallet.tool.GlideRoundTransform

/**
 * 充值反馈的详情页面
 *
 */
@Route(path = "/wallet/feedback")
class ChargeFeedbackDetailActivity: BaseXhMvpActivity<NDBChargeFeedbackContract.ChargeFeedbackDetailPresenter>(), NDBChargeFeedbackContract.ChargeFeedbackDetailView {

    /**
     * Charge method sent to commitFeedback and copied into the record that onCommitCallback
     * builds.
     */
    @Autowired(name = "CHARGE_METHOD")
    @JvmField var chargeMethod: Int = 0

    /**
     * Amount rendered with fen2yuanWithDot; it is sent with the charge commit and reused in the
     * record built after it.
     */
    @Autowired(name = "CHARGE_MONEY")
    @JvmField var chargeMoney: Long = 0

    /**
     * For payments it is shown as the order number and opens the order detail on tap; for charges
     * it is submitted and then passed twice into the record built in onCommitCallback.
     */
    @Autowired(name = "ORDER_NUM")
    @JvmField var orderNum: String = ""

    @Autowired(name = "CHARGE_DESCRIPTION")
    @JvmField var description: String = ""

    @Autowired(name = "IMAGE_LIST")
    @JvmField var imageList: ArrayList<String> = ArrayList()

    /**
     * 0 means the screen shows data from the extras or a new submission; any other value is loaded
     * through the presenter.
     */
    @Autowired(name = "id")
    @JvmField var orderId: Int = 0

    /**
     * Starts as the route value, or TYPE_PAY if none is given; bindDetail replaces it with the
     * type of the record it receives.
     */
    @Autowired(name = "type")
    @JvmField var type: Int = TYPE_PAY
    private lateinit var statusInfoLayout : LinearLayout

    /**
     * When true, the notice layout replaces the status layout and the order number gets no link
     * colour or click handler.
     */
    @Autowired(name = "admin_notice")
    @JvmField var admin_notice: Boolean = false
    private lateinit var statusLayout : ConstraintLayout
    private lateinit var reportingLayout : ConstraintLayout
    private lateinit var reportSuccessLayout : ConstraintLayout
    private lateinit var reportFailLayout : ConstraintLayout
    private lateinit var handleStatusView: TextView
    private lateinit var failHintView: TextView
    private lateinit var successHintView: TextView
    private lateinit var orderView: TextView
    private lateinit var moneyView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var submitNameView : TextView
    private lateinit var timeView : TextView

    private lateinit var imageLayout : ConstraintLayout
    private lateinit var typeView : TextView
    private lateinit var orderHintView : TextView
    private lateinit var amountHintView : TextView
    private lateinit var recyclerView : RecyclerView

    private lateinit var adminNoticeLayout: LinearLayout
    private lateinit var handleStatusLayout: ConstraintLayout
    private lateinit var handleStatusLineView: View
    private lateinit var lineView: View
    private lateinit var backLayout: LinearLayout
    private lateinit var titleView: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_charge_feedback_status
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the fields already hold the route extras when
        // the base class starts.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        reloadPrimaryColor(resources.getColor(R.color.pay_orange))
    }

    /**
     * 显示反馈附带的图片，没有图片时隐藏图片区域
     *
     * @param mList 图片地址列表
     */
    fun setRecyclerViewImage(mList: ArrayList<String>?) {
        // A null or empty list hides both the image area and its divider line and installs no
        // adapter.
        if (null == mList || mList.isEmpty()){
            imageLayout.visibility = View.GONE
            lineView.visibility = View.GONE
            return
        }
        imageLayout.visibility = View.VISIBLE
        // Images are laid out three per row; each call installs a new adapter over the given list.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = object : BaseRecyclerAdapter<String>(mContext, R.layout.item_user_feedback_image, mList) {
            override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
                val imageUrl: String = getItem(position)
                val iv = holder.itemView.findViewById<ImageView>(R.id.iv_cover)
                // Each image is centre-cropped first and then given rounded corners with radius
                // argument 4.
                Glide.with(iv)
                        .load(imageUrl)
                        .transform(CenterCrop(), GlideRoundTransform(this@ChargeFeedbackDetailActivity.iContext, 4))   // 圆角
                        .placeholder(R.drawable.loading)
                        .into(iv)
                // A tap opens the preview at the tapped index, so the user can page through the
                // whole list.
                holder.itemView.setOnClickListener { view: View? ->
                    openImagePreview(mList, position, view)
                }
            }

            //打开图片预览
            private fun openImagePreview(mList: ArrayList<String>, position: Int, v: View?) {
                // The preview shows an index counter and a download icon, and saves into the
                // "xiaohui" folder.
                val picBuilder = PictureConfig.Builder()
                        .setListData(mList) //图片数据List<String> list
                        .setPosition(position) //图片下标（从第position张图片开始浏览）
                        .setDownloadPath("xiaohui") //图片下载文件夹地址
                        .setIsShowNumber(true) //是否显示数字indexPosition of count
                        .needDownload(true) //是否显示下载图标
                        .setPlaceHolder(R.drawable.shape_photo_holder_bg) //占位符
                        .build()
                picBuilder.gotoActivity(mContext, picBuilder)
            }
        }
    }

    override fun initData() {
        // orderId 0: no stored record exists yet, so the data comes from the route extras.
        if(orderId==0){
            when(type){
                TYPE_PAY -> {
                    // A payment feedback is displayed from the extras alone; the presenter is not
                    // called on this path.
                    showToast(R.string.commit_success)
                    orderView.text = orderNum
                    if(!admin_notice) {
                        orderView.setTextColor(resources.getColor(R.color.color_4178FF))
                        orderView.clickWithTrigger {
                            PayOrderDetailActivity.start(this, orderView.text.toString(), "1")
                        }
                    }
                    // The payment amount gets a minus sign, the same as in bindDetail's payment
                    // branch.
                    moneyView.text = "-" + chargeMoney.fen2yuanWithDot()
                    descriptionView.text = description
                    typeView.text = "支付到微信"
                    orderHintView.text = "账单ID"
                    amountHintView.text = "金额"
                    setRecyclerViewImage(imageList)
                }
                //提交反馈
                TYPE_CHARGE -> {
                    // The outcome arrives later in onCommitCallback, which builds the record to
                    // display.
                    presenter.commitFeedback(chargeMethod, orderNum, chargeMoney, description)
                }
            }
        }else{
            // The loading indicator is dismissed in showData or showDataFail, whichever the
            // presenter calls.
            showLoading("")
            presenter.loadFeedbackDetail(orderId)
        }
        // This runs on every path, so the admin-notice choice holds whatever the data source.
        if(admin_notice){
            adminNoticeLayout.visibility = View.VISIBLE
            statusLayout.visibility = View.GONE
        }else{
            adminNoticeLayout.visibility = View.GONE
            statusLayout.visibility = View.VISIBLE
        }

    }

    override fun initView() {
        backLayout = findViewById(R.id.llBack)
        titleView = findViewById(R.id.tvTitle)
        statusInfoLayout = findViewById(R.id.llStatusInfo)
        statusLayout = findViewById(R.id.clStatus)
        reportingLayout = findViewById(R.id.clReporting)
        reportSuccessLayout = findViewById(R.id.clReportSuccess)
        reportFailLayout = findViewById(R.id.clReportFail)
        handleStatusView = findViewById(R.id.tvHandleStatus)
        failHintView = findViewById(R.id.tvFailHint)
        successHintView = findViewById(R.id.tvSuccessHint)
        orderView = findViewById(R.id.tvOrder)
        moneyView = findViewById(R.id.tvMoney)
        descriptionView = findViewById(R.id.tvDescriptionInput)
        submitNameView = findViewById(R.id.tvSubmitName)
        timeView = findViewById(R.id.tvTime)
        imageLayout = findViewById(R.id.clImage)
        typeView = findViewById(R.id.tyType)
        orderHintView = findViewById(R.id.tvOrderHint)
        amountHintView = findViewById(R.id.tvAmountHint)
        recyclerView = findViewById(R.id.recycler_view)
        adminNoticeLayout = findViewById(R.id.ll_admin_notice)
        handleStatusLayout = findViewById(R.id.llHandleStatus)
        handleStatusLineView = findViewById(R.id.v_line_handle_status)
        lineView = findViewById(R.id.v_line)

        backLayout.clickWithTrigger {
            finish()
        }
        titleView.text = Cxt.getStr(R.string.ndb_charge_feedback_status_title)
        // Before any data arrives the screen shows status 1 (processing) for the route's type.
        updateStatusUI(1, type = type)
        // Called last because initData writes into the views bound above.
        initData()
    }

    override fun onCommitCallback(status: Int, result: String) {
        // After DEFAULT_DELAY (800 ms) the record is built from the extras plus the returned
        // status and result text. orderId stays 0, and the empty attachment list hides the image
        // area.
        HandlerThreadUtils.runOnUIThreadDelay({
            val id = orderNum
            bindDetail(ChargeFeedbackDetailBo(orderId, TYPE_CHARGE, chargeMethod, result, id, id, status, chargeMoney, 0, description, "", ArrayList()))
        }, DEFAULT_DELAY)
    }

    override fun showData(detailBo: ChargeFeedbackDetailBo) {
        // Server detail: the loading dialog is closed before binding.
        dismissLoading()
        bindDetail(detailBo)
    }

    override fun showDataFail(msg: String) {
        dismissLoading()
        showToast(msg)
    }

    override fun initPresenter(): NDBChargeFeedbackContract.ChargeFeedbackDetailPresenter {
        return ChargeFeedbackDetailPresenter(this)
    }

    private fun bindDetail(detailBo: ChargeFeedbackDetailBo){
        // The type is stored first so the type switch below, and any later use of the field,
        // follow the record rather than the route.
        type = detailBo.type
        updateStatusUI(detailBo.status, type = detailBo.type)
        // Hint texts change only when result is non-empty. Status 2 puts the money into the
        // success hint, status 3 puts the result into the failure hint, and any other status
        // changes neither.
        if (detailBo.result.isNotEmpty()) {
            when (detailBo.status) {
                2 -> {
                    successHintView.text = Cxt.getStr(R.string.ndb_charge_handle_success_hint, detailBo.money.fen2yuanWithDot())
                }
                3 -> {
                    failHintView.text = Cxt.getStr(R.string.ndb_charge_feedback_status_fail_hint, detailBo.result)
                }
            }
        }
        // Defaults set here; the type branches below can overwrite the order number and the
        // amount.
        orderView.text = detailBo.outerOrderId
        moneyView.text = detailBo.money.fen2yuanWithDot()
        descriptionView.text = detailBo.description
        submitNameView.text = detailBo.submitName
        timeView.text = DateFormatUtil.format("yyyy-MM-dd HH:mm:ss", detailBo.time)
        when(type){
            TYPE_PAY -> {
                imageLayout.visibility = View.VISIBLE
                typeView.text = "支付到微信"
                orderHintView.text = "账单ID"
                amountHintView.text = "金额"
                if(!admin_notice){
                    orderView.setTextColor(resources.getColor(R.color.color_4178FF))
                    orderView.clickWithTrigger {
                        PayOrderDetailActivity.start(this, orderView.text.toString(), "1")
                    }
                }
                // Payments show orderId with a minus-signed amount, while charges keep
                // outerOrderId and the unsigned amount set above.
                orderView.text = detailBo.orderId
                moneyView.text = "-" + detailBo.money.fen2yuanWithDot()
            }
            TYPE_CHARGE -> {
                imageLayout.visibility = View.GONE
                typeView.text = detailBo.methodStr
                orderHintView.text = "转账单号"
                amountHintView.text = "转账金额"
                orderView.text = detailBo.outerOrderId
            }
        }
        // A non-empty attachment list makes the image area visible again, even after the
        // TYPE_CHARGE branch hid it.
        setRecyclerViewImage(detailBo.attachments)
    }

    // 根据处理状态和类型更新整个UI状态
    private fun updateStatusUI(status: Int, type: Int) {
        // Statuses 1 to 3 each show exactly one of the processing, success or failure panels;
        // other values leave visibility unchanged.
        when (status) {
            1 -> {
                statusInfoLayout.visibility = View.GONE
                reportingLayout.visibility = View.VISIBLE
                reportSuccessLayout.visibility = View.GONE
                reportFailLayout.visibility = View.GONE
                handleStatusView.text = "处理中"
            }
            2 -> {
                statusInfoLayout.visibility = View.VISIBLE
                reportingLayout.visibility = View.GONE
                reportSuccessLayout.visibility = View.VISIBLE
                reportFailLayout.visibility = View.GONE

                handleStatusView.text = "处理成功"
            }
            3 -> {
                statusInfoLayout.visibility = View.VISIBLE
                reportingLayout.visibility = View.GONE
                reportSuccessLayout.visibility = View.GONE
                reportFailLayout.visibility = View.VISIBLE
                handleStatusView.text = "处理失败"
            }
        }
        // This block runs after the status block and overrides it for payments. For example,
        // status 3 with TYPE_PAY ends with the failure panel hidden, the info block shown and no
        // handling-status row.
        when(type){
            TYPE_PAY -> {
                statusInfoLayout.visibility = View.VISIBLE
                reportingLayout.visibility = View.GONE
                reportSuccessLayout.visibility = View.GONE
                reportFailLayout.visibility = View.GONE
                handleStatusLayout.visibility = View.GONE
                handleStatusLineView.visibility = View.GONE
            }
            TYPE_CHARGE -> {
                handleStatusLayout.visibility = View.VISIBLE
                handleStatusLineView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The type codes match the values in the route's "type" extra and in the record's type field.
     */
    companion object {
        const val TYPE_CHARGE = 2
        const val TYPE_PAY = 1

        /**
         * Delay in milliseconds before onCommitCallback binds the committed record.
         */
        const val DEFAULT_DELAY = 800L
    }
}
