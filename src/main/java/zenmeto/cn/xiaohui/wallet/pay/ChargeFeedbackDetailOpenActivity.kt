/*
 * Shows a feedback record for either a payment or a transfer charge. ARouter injects the extras
 * before the base onCreate runs. initView then binds the views, sets a "processing" state and
 * calls initData. With no id, a charge feedback is submitted through the presenter and drawn after
 * a delay in onCommitCallback, while a pay feedback is drawn straight from the extras. With an id,
 * the record is loaded and arrives in showData or showDataFail. showDetail and updateStatusViews
 * share the type field to pick the status panels, labels and order-link behaviour, and
 * setRecyclerViewImage fills a thumbnail grid that opens a preview.
 */
package zenmeto.cn.xiaohui.wallet.pay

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

import java.util.ArrayList

import kotlin.jvm.JvmField

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.image.PictureConfig
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils
import zenmeto.cn.xiaohui.wallet.PayOrderDetailActivity
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackDetailBo
import zenmeto.cn.xiaohui.wallet.contract.NDBChargeFeedbackContract
import zenmeto.cn.xiaohui.wallet.presenter.ChargeFeedbackDetailPresenter
import zenmeto.cn.xiaohui.wallet.tool.GlideRoundTransform

@Route(path = "/wallet/feedback")
class ChargeFeedbackDetailOpenActivity : BaseXhMvpActivity<NDBChargeFeedbackContract.ChargeFeedbackDetailPresenter>(), NDBChargeFeedbackContract.ChargeFeedbackDetailView {


    companion object {
        /**
         * Delay passed to HandlerThreadUtils.runOnUIThreadDelay before the commit result is drawn.
         */
        const val DEFAULT_DELAY = 800L
        /**
         * TYPE_PAY and TYPE_CHARGE are compared against both the injected type and
         * ChargeFeedbackDetailBo.type.
         */
        const val TYPE_PAY = 1
        const val TYPE_CHARGE = 2
    }

    private lateinit var llBack: LinearLayout
    private lateinit var tvTitle: TextView
    private lateinit var llStatusInfo: LinearLayout
    private lateinit var clStatus: ConstraintLayout
    private lateinit var clReporting: ConstraintLayout
    private lateinit var clReportSuccess: ConstraintLayout
    private lateinit var clReportFail: ConstraintLayout
    private lateinit var tvHandleStatus: TextView
    private lateinit var tvFailHint: TextView
    private lateinit var tvSuccessHint: TextView
    private lateinit var tvOrder: TextView
    private lateinit var tvMoney: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvDescriptionInput: TextView
    private lateinit var tvSubmitName: TextView
    private lateinit var clImage: ConstraintLayout
    private lateinit var tyType: TextView
    private lateinit var tvOrderHint: TextView
    private lateinit var tvAmountHint: TextView
    private lateinit var imageRecyclerView: RecyclerView
    private lateinit var ll_admin_notice: LinearLayout
    private lateinit var llHandleStatus: ConstraintLayout
    private lateinit var v_line_handle_status: View
    private lateinit var v_line: View
    /**
     * Picks the initData branch; showDetail later overwrites it with the record's own type.
     */
    @Autowired(name = "type")
    @JvmField
    var type = TYPE_PAY

    /**
     * When true, the notice block replaces the status block and the order number is left without
     * its colour and click action.
     */
    @Autowired(name = "admin_notice")
    @JvmField
    var admin_notice = false

    /**
     * Zero means there is no stored record, so initData builds the page from the other extras
     * instead of loading by id.
     */
    @Autowired(name = "id")
    @JvmField
    var orderId: Int = 0

    @Autowired(name = "ORDER_NUM")
    @JvmField
    var orderNum = ""

    /**
     * Raw amount, always shown through fen2yuanWithDot.
     */
    @Autowired(name = "CHARGE_MONEY")
    @JvmField
    var chargeMoney: Long = 0

    @Autowired(name = "CHARGE_METHOD")
    @JvmField
    var chargeMethod: Int = 0

    @Autowired(name = "CHARGE_DESCRIPTION")
    @JvmField
    var description: String = ""


    /**
     * Read only by the local TYPE_PAY branch of initData; loaded records bring their own
     * attachments.
     */
    @Autowired(name = "IMAGE_LIST")
    @JvmField
    var imageList: ArrayList<String> = ArrayList()


    /**
     * Either renders locally or starts a load. A type other than TYPE_PAY or TYPE_CHARGE with a
     * zero id renders nothing here beyond the notice/status switch at the end.
     */
    override fun initData() {
        if (orderId == 0) {
            when (type) {
                TYPE_CHARGE -> {
                    // Nothing is drawn yet; the presenter answers through onCommitCallback.
                    presenter.commitFeedback(chargeMethod, orderNum, chargeMoney, description)
                }
                TYPE_PAY -> {
                    showToast(R.string.commit_success)
                    tvOrder.text = orderNum
                    if (!admin_notice) {
                        tvOrder.setTextColor(resources.getColor(R.color.color_4178FF))
                        // Opens the payment order detail for the number currently in tvOrder,
                        // passing "1".
                        tvOrder.clickWithTrigger {
                            PayOrderDetailActivity.start(this, tvOrder.text.toString(), "1")
                        }
                    }
                    // The leading minus sign is added only for payments; the charge branch of
                    // showDetail shows the amount unsigned.
                    tvMoney.text = "-${chargeMoney.fen2yuanWithDot()}"
                    tvDescriptionInput.text = description
                    tyType.text = "支付到微信"
                    tvOrderHint.text = "账单ID"
                    tvAmountHint.text = "金额"
                    setRecyclerViewImage(imageList)
                }
            }
        } else {
            // Both showData and showDataFail dismiss this indicator, so every load outcome clears
            // it.
            showLoading("")
            presenter.loadFeedbackDetail(orderId)
        }
        // Runs right after the branch above, before any asynchronous result arrives, so it only
        // depends on the injected flag.
        if (admin_notice) {
            ll_admin_notice.visibility = View.VISIBLE
            clStatus.visibility = View.GONE
        } else {
            ll_admin_notice.visibility = View.GONE
            clStatus.visibility = View.VISIBLE
        }
    }

    /**
     * Every lateinit view is bound here. initData, updateStatusViews and showDetail touch them, so
     * calling any of those earlier throws UninitializedPropertyAccessException.
     */
    override fun initView() {
        llBack = findViewById(R.id.llBack)
        tvTitle = findViewById(R.id.tvTitle)
        llStatusInfo = findViewById(R.id.llStatusInfo)
        clStatus = findViewById(R.id.clStatus)
        clReporting = findViewById(R.id.clReporting)
        clReportSuccess = findViewById(R.id.clReportSuccess)
        clReportFail = findViewById(R.id.clReportFail)
        tvHandleStatus = findViewById(R.id.tvHandleStatus)
        tvFailHint = findViewById(R.id.tvFailHint)
        tvSuccessHint = findViewById(R.id.tvSuccessHint)
        tvOrder = findViewById(R.id.tvOrder)
        tvMoney = findViewById(R.id.tvMoney)
        tvDescriptionInput = findViewById(R.id.tvDescriptionInput)
        tvSubmitName = findViewById(R.id.tvSubmitName)
        tvTime = findViewById(R.id.tvTime)
        clImage = findViewById(R.id.clImage)
        tyType = findViewById(R.id.tyType)
        tvOrderHint = findViewById(R.id.tvOrderHint)
        tvAmountHint = findViewById(R.id.tvAmountHint)
        imageRecyclerView = findViewById(R.id.recycler_view)
        ll_admin_notice = findViewById(R.id.ll_admin_notice)
        llHandleStatus = findViewById(R.id.llHandleStatus)
        v_line_handle_status = findViewById(R.id.v_line_handle_status)
        v_line= findViewById(R.id.v_line)
        llBack.clickWithTrigger { finish() }
        tvTitle.text = Cxt.getStr(R.string.ndb_charge_feedback_status_title)

        // Starts in status 1 (processing). For TYPE_PAY, the type block in updateStatusViews then
        // hides all three status panels anyway.
        updateStatusViews(1, type)
        initData()
    }

    /**
     * The delayed call rebuilds the page on the UI thread once DEFAULT_DELAY has passed.
     */
    override fun onCommitCallback(status:Int,result:String) {
        HandlerThreadUtils.runOnUIThreadDelay({
            submitFeedbackBo(result,status)
        }, DEFAULT_DELAY)
    }

    /**
     * Builds a charge record from the injected fields, using orderNum as both order numbers. It
     * fills the remaining fields with 0, an empty string and an empty list, so the result is
     * rendered by the same showDetail path as a loaded record.
     */
    private fun submitFeedbackBo(result: String, status: Int) {
        val outOrderId = "$orderNum"
        val detailBo = ChargeFeedbackDetailBo(orderId, TYPE_CHARGE, chargeMethod, result, outOrderId, orderNum, status, chargeMoney, 0, description, "", arrayListOf())
        showDetail(detailBo)
    }

    /**
     * Adopts the record's type first, so that updateStatusViews and the later type branch agree
     * with the data rather than the extras.
     */
    private fun showDetail(bo: ChargeFeedbackDetailBo) {
        this.type = bo.type
        updateStatusViews(bo.status, type)
        // Hints are set only when a result text exists. Status 2 fills the success hint with the
        // amount, status 3 fills the failure hint with the result, and other statuses leave both
        // hints unchanged.
        if (bo.result.isNotEmpty()) {
            when (bo.status) {
                2 -> tvSuccessHint.text = Cxt.getStr(R.string.ndb_charge_handle_success_hint, bo.money.fen2yuanWithDot())
                3 -> tvFailHint.text = Cxt.getStr(R.string.ndb_charge_feedback_status_fail_hint, bo.result)
            }
        }
        // These are defaults; the type branch below replaces the order number and, for payments,
        // the amount.
        tvOrder.text = bo.outerOrderId
        tvMoney.text = bo.money.fen2yuanWithDot()
        tvDescriptionInput.text = bo.description
        tvSubmitName.text = bo.submitName
        tvTime.text = DateFormatUtil.format("yyyy-MM-dd HH:mm:ss", bo.time)

        when (bo.type) {
            // The image area is shown here, but setRecyclerViewImage at the end hides it again
            // when there are no attachments.
            TYPE_PAY -> {
                clImage.visibility = View.VISIBLE
                if (!admin_notice) {
                    tvOrder.setTextColor(resources.getColor(R.color.color_4178FF))
                    tvOrder.clickWithTrigger {
                        PayOrderDetailActivity.start(this, tvOrder.text.toString(), "1")
                    }
                }
                tyType.text = "支付到微信"
                tvOrderHint.text = "账单ID"
                tvAmountHint.text = "金额"
                // For payments the order number shown is bo.orderId, not the outer one set above.
                tvOrder.text = bo.orderId
                tvMoney.text = "-${bo.money.fen2yuanWithDot()}"
            }
            // The image area is hidden here, yet setRecyclerViewImage re-shows it if the record
            // has attachments.
            TYPE_CHARGE -> {
                clImage.visibility = View.GONE
                tyType.text = bo.methodStr
                tvOrderHint.text = "转账单号"
                tvAmountHint.text = "转账金额"
                tvOrder.text = bo.outerOrderId

            }
        }

        setRecyclerViewImage(bo.attachments)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_charge_feedback_status
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        reloadPrimaryColor(resources.getColor(R.color.pay_orange))
    }

    /**
     * The status block runs first and the type block last, so for TYPE_PAY the three status panels
     * end hidden and llStatusInfo visible whatever the status. A status outside 1–3 leaves the
     * status panels as they were.
     */
    private fun updateStatusViews(status: Int, type: Int) {
        when (status) {
            1 -> {
                //处理中
                llStatusInfo.visibility = View.GONE
                clReporting.visibility = View.VISIBLE
                clReportSuccess.visibility = View.GONE
                clReportFail.visibility = View.GONE
                tvHandleStatus.text = "处理中"
            }
            2 -> {
                //成功
                llStatusInfo.visibility = View.VISIBLE
                clReporting.visibility = View.GONE
                clReportSuccess.visibility = View.VISIBLE
                clReportFail.visibility = View.GONE
                tvHandleStatus.text = "处理成功"
            }
            3 -> {
                //失败
                llStatusInfo.visibility = View.VISIBLE
                clReporting.visibility = View.GONE
                clReportSuccess.visibility = View.GONE
                clReportFail.visibility = View.VISIBLE
                tvHandleStatus.text = "处理失败"
            }
        }
        when (type) {
            TYPE_PAY -> {
                llStatusInfo.visibility = View.VISIBLE
                clReporting.visibility = View.GONE
                clReportSuccess.visibility = View.GONE
                clReportFail.visibility = View.GONE
                llHandleStatus.visibility = View.GONE
                v_line_handle_status.visibility = View.GONE

            }
            // For charges only the handle-status row is shown; the panels chosen by status stay as
            // set.
            TYPE_CHARGE -> {
                llHandleStatus.visibility = View.VISIBLE
                v_line_handle_status.visibility = View.VISIBLE

            }
        }
    }


    /**
     * Loaded records go through the same showDetail path as locally built ones.
     */
    override fun showData(detailBo: ChargeFeedbackDetailBo) {
        dismissLoading()
        showDetail(detailBo)
    }

    /**
     * On failure the page keeps whatever initView already drew and only shows the message.
     */
    override fun showDataFail(msg: String) {
        dismissLoading()
        showToast(msg)
    }

    override fun initPresenter(): NDBChargeFeedbackContract.ChargeFeedbackDetailPresenter {
        return ChargeFeedbackDetailPresenter(this)
    }


    /**
     * A null or empty list hides both the image area and v_line. Otherwise a new three-column grid
     * adapter replaces any earlier one on every call.
     */
    fun setRecyclerViewImage(list: ArrayList<String>?) {
        if (!list.isNullOrEmpty()) {
            clImage.visibility = View.VISIBLE
            imageRecyclerView.layoutManager = GridLayoutManager(this, 3)
            imageRecyclerView.adapter = object : BaseRecyclerAdapter<String>(mContext, R.layout.item_user_feedback_image, list) {
                override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
                    var item = getItem(position)
                    var view: ImageView = holder.itemView.findViewById(R.id.iv_cover)
                    // Each thumbnail is centre-cropped and rounded with radius 4 via
                    // GlideRoundTransform, showing the loading drawable until the image arrives.
                    Glide.with(view)
                            .load(item)
                            .transform(CenterCrop(), GlideRoundTransform(this@ChargeFeedbackDetailOpenActivity.iContext, 4))
                            .placeholder(R.drawable.loading)
                            .into(view)

                    // Tapping any thumbnail opens the preview on the whole list, starting at the
                    // tapped position.
                    holder.itemView.setOnClickListener { v -> openImagePreview(list, position, v) }

                }

                private fun openImagePreview(list: ArrayList<String>, position: Int, v: View) {

                    // Preview shows a position counter and allows downloads into the "xiaohui"
                    // path, with its own placeholder background.
                    val config = PictureConfig.Builder().setListData(list).setPosition(position).setDownloadPath("xiaohui")
                            .setIsShowNumber(true)
                            .needDownload(true)
                            .setPlaceHolder(R.drawable.shape_photo_holder_bg)

                            .build()
                    config.gotoActivity(mContext, config)

                }

            }
        } else {
            clImage.visibility = View.GONE
            v_line.visibility = View.GONE

        }

    }


}
