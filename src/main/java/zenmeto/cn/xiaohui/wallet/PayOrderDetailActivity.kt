/*
 * Shows the detail page for one wallet payment order and refreshes it when the payment status
 * changes. onCreate binds every view, reads the order id from the launching intent and calls
 * getData, which fetches the order detail off the main thread and hands the result back on the
 * main thread to handleOrderInfo. bindOrderInfo then fills in the payment method, the avatar and
 * the per-type rows, and calls updateStatusView for the status icon and message. The last bound
 * order is kept in mOrderInfo, and the feedback click relies on it. The activity registers with
 * MessageEventProcessor in onCreate and unregisters in onDestroy, and each PayStatusChanged event
 * it receives runs getData again.
 */
package zenmeto.cn.xiaohui.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep

import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.utils.fen2yuanWithDot

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import kotlin.jvm.JvmStatic

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor
import zenmeto.cn.xiaohui.matisse.Matisse
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.wallet.bean.OrderInfo
import zenmeto.cn.xiaohui.wallet.bean.PayStatusChanged
import zenmeto.cn.xiaohui.xhnetlib.deprecated.NetworkStateUtils
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayOrderDetailActivity : BaseNeedLoginBizActivity() {
    /**
     * Set from the "order_id" extra in onCreate, which finishes the activity when it is null, so
     * the non-null assertion in getData holds on every path that reaches it.
     */
    var orderId: String? = null
    var type: String? = null
    /**
     * Stays null until the first successful load, so a feedback click before then does nothing.
     */
    var mOrderInfo: OrderInfo? = null
    /**
     * Created only when a type 1 order's feedback is clicked. It receives forwarded activity
     * results and is released in onDestroy.
     */
    var ndbPayDialog: NdbFeedBackAddDialog? = null
    /**
     * Assigned in onCreate only after the order id check passes. onPause, onResume and
     * onActivityResult all read it.
     */
    lateinit var mQuestionDialog: ChargeQuestionDialog
    val dataSource = ChatServerDataSourceImpl()
    /**
     * A missing network shows a toast and stops. An empty token stops silently, before the loading
     * dialog is shown, so no dialog is left open on either early return.
     */
    private fun getData(){
        if (!NetworkStateUtils.isConnected(mContext.applicationContext)) {
            ToastUtil.getInstance().showToast("当前网络不可用，请检查你的网络设置")
            return
        }
        if (TextUtils.isEmpty(UserService.getInstance().currentUserToken)) {
            return
        }
        showLoadingDialog()
        val params = HashMap<String, String>()
        val token = UserService.getInstance().currentUserToken
        params["token"] = token
        params["order_id"] = orderId!!
        // Reads only from the network and writes no cache. The request subscribes on the io
        // scheduler and observes on the main thread. The disposable joins compositeDisposable.
        // Both the success path and the error path dismiss the loading dialog.
        compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(mContext)
            .onlyReadNetwork().dontWriteCache()
            .errorToastShown(true).build()
            .loadData(dataSource.instance.getOrderDetail(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe({ data -> handleOrderInfo(data) }, { error -> handleLoadError(error) })
        )
    }

    private fun handleOrderInfo(info: OrderInfo) {
        bindOrderInfo(info)
        dismissLoadingDialog()
    }

    /**
     * Shows the same fixed toast whatever the throwable is.
     */
    private fun handleLoadError(e: Throwable) {
        ToastUtil.getInstance().showToast("服务器正在开小差，请稍后重试")
        dismissLoadingDialog()
    }

    /**
     * The views below are all bound by findViewById in onCreate. Reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var toolbarBack: LinearLayout
    private lateinit var chargeQuestion: TextView
    private lateinit var paymentType: TextView
    private lateinit var paymentTypeIcon: ImageView
    private lateinit var paymentTargetAvatar: ImageView
    private lateinit var paymentTargetName: TextView
    private lateinit var paymentAmount: TextView
    private lateinit var paymentOrderId: TextView
    private lateinit var paymentDealTime: TextView
    private lateinit var paymentOrderTime: TextView
    private lateinit var questionLayout: LinearLayout
    private lateinit var wxOrderIdLayout: RelativeLayout
    private lateinit var paymentWxOrderId: TextView
    private lateinit var payUser: TextView
    private lateinit var paymentTypeTitle: TextView
    private lateinit var wxOrderIdTitle: TextView
    private lateinit var zpRollbackOrderIdLayout: RelativeLayout
    private lateinit var zpRollbackOrderIdTitle: TextView
    private lateinit var paymentZpRollbackOrderId: TextView
    private lateinit var qrcodeImage: ImageView
    private lateinit var tvPayStatus: TextView
    private lateinit var tvPayInfoMsg: TextView
    private lateinit var rlDealTime: RelativeLayout
    private lateinit var vLineDeal: View
    private lateinit var timeDealTitle: TextView

    private fun onBackClicked(v: View){
        finish()
    }

    private fun onChargeQuestionClicked(v: View){
        mOrderInfo?.run {
            // Inside run the order is the innermost receiver, so type here is OrderInfo.type and
            // not the activity's String field. Type 1 opens the dialog, type 2 opens
            // ChargeFeedbackActivity, and any other type does nothing.
            if(type==1){
                ndbPayDialog = NdbFeedBackAddDialog.newInstance(this@PayOrderDetailActivity, this.order_id, this.money.toLong())
                ndbPayDialog!!.show(supportFragmentManager,"")
            }else if(type==2){
                ChargeFeedbackActivity.start(this@PayOrderDetailActivity, this.order_id, this.money.toLong())
            }
        }
    }

    /**
     * These status codes are compared against OrderInfo.status in updateStatusView.
     */
    companion object {
        const val TYPE_PAY_NO = 1 //待支付
        const val TYPE_PAY_ING = 2 //支付中
        const val TYPE_PAY_SUCCESS = 3//支付成功
        const val TYPE_PAY_FAIL = 4//支付失败
        const val TYPE_PAY_TIMEOUT = 5//超时

        @JvmStatic
        fun start(context: Context, orderId: String, type:String) {
            context.startActivity(Intent(context, PayOrderDetailActivity::class.java)
                    .putExtra("order_id", orderId).putExtra("type", type))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any open feedback dialog sees every result first. Request code 23 with RESULT_OK is then
        // read as a Matisse picker result, and its paths are handed to mQuestionDialog.
        ndbPayDialog?.run {
            onMActivityResult(requestCode, resultCode, data)
        }
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            val list: List<String> = Matisse.obtainPathResult(data)
            mQuestionDialog.addPaths(list)
        }
    }

    private fun disableQuestionDialogAnimate(){
        mQuestionDialog.setAnimate(false)
    }

    /**
     * The question row is shown only for types 1 and 2.
     */
    private fun updateStatusView(info: OrderInfo) {
        if (info.type == 1 || info.type == 2) {
            questionLayout.visibility = View.VISIBLE
        } else {
            questionLayout.visibility = View.GONE
        }
        paymentDealTime.text = info.formatYearMonthDay+" "+info.formatHours
        paymentOrderTime.text = info.createTimeFormatYearMonthDay+" "+info.createTimeFormatHours
        // The deal-time rows are made visible again on every call because the paying branch hides
        // them. Without this, a reload after a status change would keep them hidden.
        paymentDealTime.visibility = View.VISIBLE
        rlDealTime.visibility = View.VISIBLE
        vLineDeal.visibility = View.VISIBLE
        // A status outside 1 to 5 leaves the icon and both texts as they were.
        when(info.status){
            TYPE_PAY_NO->{
                Glide.with(mContext).load(R.drawable.icon_wechat_pay_failed).into(qrcodeImage)
                tvPayStatus.text = resources.getString(R.string.xhpay_closed)
                // When note is null the message keeps whatever text it already had.
                if (info.note != null) {
                    tvPayInfoMsg.text = info.note
                }
            }
            TYPE_PAY_ING->{//支付中
                Glide.with(mContext).load(R.drawable.icon_wechat_pay_trading).into(qrcodeImage)
                tvPayStatus.text = resources.getString(R.string.xhpay_paying)
                tvPayInfoMsg.text =  String.format(resources.getString(R.string.xhpay_paying_freeze), info.money.toLong().fen2yuanWithDot())
                paymentDealTime.visibility = View.GONE
                rlDealTime.visibility = View.GONE
                vLineDeal.visibility = View.GONE
            }
            TYPE_PAY_SUCCESS->{//支付成功
                qrcodeImage.setImageResource(R.drawable.icon_wechat_pay_success)
                // Type 1 and every type other than 2 use the same success text.
                if(info.type == 1){
                    tvPayStatus.text = resources.getString(R.string.xhpay_success_ext)
                }else if(info.type == 2){
                    tvPayStatus.text = resources.getString(R.string.xhpay_success_charge)
                }else{
                    tvPayStatus.text = resources.getString(R.string.xhpay_success_ext)
                }
                val fmt = DecimalFormat("0.00")
                // The amount is in fen divided by 100. For example, money 1250 on a type 2 order
                // gives "+12.50", and on a type 1 order gives "-12.50".
                tvPayInfoMsg.text = "${if (!isIncome(info.type)) "-" else "+"}${fmt.format(info.money.toDouble() / 100)}"
            }
            TYPE_PAY_FAIL->{//支付失败
                qrcodeImage.setImageResource(R.drawable.icon_wechat_pay_failed)
                // Only types 1 and 2 set a failure status text. Other types keep the previous one.
                if(info.type == 1){
                    tvPayStatus.text = resources.getString(R.string.xhpay_failed)
                }else if(info.type == 2){
                    tvPayStatus.text = resources.getString(R.string.xhpay_failed_charge)
                }
                tvPayInfoMsg.text = String.format(resources.getString(R.string.xhpay_paying_return), info.money.toLong().fen2yuanWithDot())
            }
            TYPE_PAY_TIMEOUT->{//支付超时
                Glide.with(mContext).load(R.drawable.icon_wechat_pay_time_out).into(qrcodeImage)
                tvPayStatus.text = resources.getString(R.string.xhpay_paying_timeout)
                tvPayInfoMsg.text = String.format(resources.getString(R.string.xhpay_paying_freeze), info.money.toLong().fen2yuanWithDot())
                // This relabels the deal-time title. No other branch sets it back.
                timeDealTitle.text = "超时时间"
            }
        }
    }

    private fun bindOrderInfo(d: OrderInfo) {
        // Method 1 is WeChat and 2 is Alipay. Any other method leaves the layout defaults, and
        // some type branches below overwrite paymentType anyway.
        if (d.method == 1) {
            paymentType.text = resources.getString(R.string.ndb_wechat)
            paymentTypeIcon.setImageResource(R.drawable.icon_pay_wechat)
        }else if(d.method == 2){
            paymentType.text = resources.getString(R.string.ndb_alipay)
            paymentTypeIcon.setImageResource(R.mipmap.ndb_order_zfb_icon)
        }
        // Stored before updateStatusView so the feedback click sees the order that is now on
        // screen.
        mOrderInfo = d
        updateStatusView(d)
        // Types 4, the 6x group and the 5x group load their own icons further down, which replaces
        // whatever this chain loaded.
        if (d.type == 1) {
            GlideApp.with(mContext).load(d.avatar).circleCrop()
                    .into(paymentTargetAvatar)
        }else if(d.type == 2){//充值
            GlideApp.with(mContext).load(R.drawable.wallet_charge_icon).circleCrop()
                    .into(paymentTargetAvatar)
        }else if (d.type == 7) {//企业福利
            GlideApp.with(mContext).load(R.mipmap.welfare_list_got_icon).circleCrop()
                    .into(paymentTargetAvatar)
        } else if(!d.avatar.isNullOrEmpty()){
            GlideApp.with(mContext).load(d.avatar).circleCrop()
                    .into(paymentTargetAvatar)
        }
        paymentTargetName.text = d.title
        paymentAmount.text = d.money.toLong().fen2yuanWithDot()
        paymentOrderId.text = d.order_id
        paymentDealTime.text = d.formatYearMonthDay+" "+d.formatHours
        paymentOrderTime.text = d.createTimeFormatYearMonthDay+" "+d.createTimeFormatHours
        // Type 2 is a top-up. The outer order id row is shown, then hidden again when
        // outer_order_id is null.
        if (d.type == 2) {
            questionLayout.visibility = View.VISIBLE
            chargeQuestion.visibility = View.VISIBLE
            wxOrderIdLayout.visibility = View.VISIBLE
            paymentWxOrderId.text = d.outer_order_id
            if (d.outer_order_id == null) {
                wxOrderIdLayout.visibility = View.GONE
            }
            payUser.text = "充值账号"
        } else if (d.type == 3 || d.type == 31 || d.type == 32) {
            paymentType.text = "内店宝"
        } else if (d.type == 4) {
            paymentTypeTitle.text = "交易方式"
            paymentType.text = "积分兑换"
            payUser.text = "充值账号"
            GlideApp.with(mContext).load(R.drawable.wallet_jifen_icon).into(paymentTargetAvatar)
        } else if (d.type == 6 || d.type == 61 || d.type == 62 || d.type == 63) {
            paymentTypeTitle.text = "交易方式"
            paymentType.text = "红包"
            GlideApp.with(mContext).load(R.drawable.wallet_redbag_icon).into(paymentTargetAvatar)
        } else if (d.type == 5 || d.type == 51 || d.type == 52) {
            bindGoodsInfo(d)
        } else if (d.type == 7) { //企业福利
            paymentType.text = "企业福利"
        }
    }

    // 赞品订单（type 为 5、51、52），52 时另显示退款单
    private fun bindGoodsInfo(info: OrderInfo) {
        // Each value is read from the extra map. A missing or blank entry leaves the view's
        // previous text, so the name keeps the title set by bindOrderInfo.
        payUser.text = "商品名称"

        val paymentTargetname = info.extra
        if (!paymentTargetname.isNullOrEmpty()) {
            paymentTargetname["goods"]?.let {
                if (!it.isNullOrBlank()) {
                    paymentTargetName.text = paymentTargetname["goods"]
                }
            }
        }

        paymentTypeTitle.text = "交易方式"
        paymentType.text = info.title
        GlideApp.with(mContext).load(R.drawable.wallet_zanpin_icon).into(paymentTargetAvatar)


        // The WeChat order id row is reused here, retitled to hold the goods order's
        // fund_order_id.
        wxOrderIdLayout.visibility = View.VISIBLE
        wxOrderIdTitle.text = "赞品订单"

        val paymentWxOid = info.extra
        if (!paymentWxOid.isNullOrEmpty()) {
            paymentWxOid["fund_order_id"]?.let {
                if (!it.isNullOrBlank()) {
                    paymentWxOrderId.text = paymentWxOid["fund_order_id"]
                }
            }
        }

        // Only type 52 shows the refund row, filled from refund_order_id.
        if (info.type == 52) {
            zpRollbackOrderIdLayout.visibility = View.VISIBLE
            zpRollbackOrderIdTitle.text = "退款单"

            val zpRollbackOrderId = info.extra
            if (!zpRollbackOrderId.isNullOrEmpty()) {
                zpRollbackOrderId["refund_order_id"]?.let {
                    if (!it.isNullOrBlank()) {
                        paymentZpRollbackOrderId.text = zpRollbackOrderId["refund_order_id"]
                    }
                }
            }
        }
    }

    /**
     * Views are bound before the extras are read. When order_id is missing the method returns
     * right after finish, so no dialog, listener, load or event registration is set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_order_detail)
        toolbarBack = findViewById(R.id.toolbar_back)
        chargeQuestion = findViewById(R.id.charge_question)
        paymentType = findViewById(R.id.payment_type)
        paymentTypeIcon = findViewById(R.id.payment_type_icon)
        paymentTargetAvatar = findViewById(R.id.payment_target_avatar)
        paymentTargetName = findViewById(R.id.payment_target_name)
        paymentAmount = findViewById(R.id.payment_amount_tv)
        paymentOrderId = findViewById(R.id.payment_order_id_tv)
        paymentDealTime = findViewById(R.id.payment_deal_time_tv)
        paymentOrderTime = findViewById(R.id.payment_order_time_tv)
        questionLayout = findViewById(R.id.question_layout)
        wxOrderIdLayout = findViewById(R.id.wx_orderid_layout)
        paymentWxOrderId = findViewById(R.id.payment_wx_order_id_tv)
        payUser = findViewById(R.id.pay_user_tv)
        paymentTypeTitle = findViewById(R.id.payment_type_title)
        wxOrderIdTitle = findViewById(R.id.wx_orderid_title)
        zpRollbackOrderIdLayout = findViewById(R.id.zp_rollback_orderid_layout)
        zpRollbackOrderIdTitle = findViewById(R.id.zp_rollback_orderid_title)
        paymentZpRollbackOrderId = findViewById(R.id.payment_zp_rollback_order_id_tv)
        qrcodeImage = findViewById(R.id.qrcode_image)
        tvPayStatus = findViewById(R.id.tv_pay_status)
        tvPayInfoMsg = findViewById(R.id.tv_pay_info_msg)
        rlDealTime = findViewById(R.id.rl_deal_time)
        vLineDeal = findViewById(R.id.v_line_deal)
        timeDealTitle = findViewById(R.id.time_deal_title_tv)
        orderId = intent.getStringExtra("order_id")
        type = intent.getStringExtra("type")
        if (orderId == null) {
            finish()
            return
        }
        mQuestionDialog = ChargeQuestionDialog(this)
        toolbarBack.setOnClickListener(this::onBackClicked)
        getData()
        reloadPrimaryColor(resources.getColor(R.color.pay_orange))
        // From here on, PayStatusChanged events reach onPayStatusChanged until onDestroy
        // unregisters the activity.
        MessageEventProcessor.getInstance().registerEventReceiver(this)
        chargeQuestion.setOnClickListener(this::onChargeQuestionClicked)
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this)
        // Dropping the reference means no later result is forwarded to a dialog from a destroyed
        // activity.
        ndbPayDialog = null
    }

    /**
     * Animation is turned back on for an open question dialog while the page is paused. onResume
     * turns it off again 200 ms after resuming, posted through toolbarBack.
     */
    override fun onPause() {
        super.onPause()
        if (mQuestionDialog.isShowing) {
            mQuestionDialog.setAnimate(true)
        }
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onPayStatusChanged(pay: PayStatusChanged) {
        getData()
    }

    override fun onResume() {
        super.onResume()
        toolbarBack.postDelayed({
            disableQuestionDialogAnimate()
        }, 200)
    }

    /**
     * These types are shown as income with "+". For example, 52 is the goods refund and 62 and 63
     * are in the red-packet group. Every other type, such as 1 or 51, is shown with "-".
     */
    private fun isIncome(type: Int): Boolean {
        return type == 2 || type == 31 || type == 4 || type == 52 ||
                type == 62 || type == 63 || type == 7
    }
}
