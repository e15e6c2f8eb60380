/*
 * Shows the detail screen for one wallet order, such as a withdrawal, recharge, points exchange,
 * goods order or red packet. Callers open it through start with either an order id or a whole
 * record. initData binds every view, then renders a passed record at once or asks the view model
 * to fetch the order by id; the beanData observer sends fetched records through the same bindOrder
 * path. bindOrder works in three passes: amounts and sign, then status icon and timestamp title by
 * orderStatus, then labels, amounts and icons by orderType. The views must be bound before
 * bindOrder runs.
 */
package zenmeto.cn.xiaohui.wallet

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.observe
import com.lanvalor.xhbase.ext.extraAct
import com.lanvalor.xhbase.ext.putExtras
import com.lanvalor.xhbase.widget.TitleEditText
import com.lanvalor.xhcommonlib.utils.divide
import com.lanvalor.xhcommonlib.utils.subtract
import com.lanvalor.xhcommonlib.utils.toast
import com.lanvalor.xhcommonlib.utils.toGone
import com.lanvalor.xhcommonlib.utils.toVisible
import com.lanvalor.xhcommonlib.utils.visibleOrGone
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.mvvm.MvvmActivity
import zenmeto.cn.xiaohui.wallet.bean.NdbOrderRecored
import zenmeto.cn.xiaohui.wallet.vm.ChangeOrderDetailViewModel
import zenmeto.cn.xiaohui.widget.DateFormatUtils

class ChangeOrderDetailActivity : MvvmActivity<ChangeOrderDetailViewModel>() {

    companion object {
        const val ORDER_ID = "order_id" //订单ID
        const val ORDER_BEAN = "order_bean"//订单对象
        //支付状态码(1)待支付 (2) 支付中(3) 支付成功 (4)支付失败 (5)超时的订单
        const val TYPE_PAY_NO = 1
        const val TYPE_PAY_ING = 2
        const val TYPE_PAY_SUCCESS = 3
        const val TYPE_PAY_FAIL = 4
        const val TYPE_PAY_TIMEOUT = 5

        @JvmOverloads
        @JvmStatic
        fun start(context: Context, id: String = "", recored: NdbOrderRecored? = null) {
            context.startActivity(Intent(context, ChangeOrderDetailActivity::class.java).putExtras(ORDER_ID to id
                , ORDER_BEAN to recored))
        }
    }

    private lateinit var statusImage: ImageView
    private lateinit var tvStatus: TextView
    private lateinit var tvMoney: TextView
    private lateinit var tvPoint: TextView
    private lateinit var teWay: TitleEditText
    private lateinit var payUserTv: TextView
    private lateinit var paymentTargetName: TextView
    private lateinit var paymentTargetAvatar: ImageView
    private lateinit var teMoney: TitleEditText
    private lateinit var teCharge: TitleEditText
    private lateinit var teId: TitleEditText
    private lateinit var teZanpin: TitleEditText
    private lateinit var teCreateTime: TitleEditText
    private lateinit var teUpdateTime: TitleEditText

    /**
     * Read from the launching intent; a null value here makes initData request the order by
     * orderId instead.
     */
    private val orderBean: NdbOrderRecored? by extraAct(ORDER_BEAN)
    private val orderId: String by extraAct(ORDER_ID, "")

    override fun layoutId() = R.layout.activity_change_order_detail

    private fun bindOrder(recored: NdbOrderRecored) {

        // 支付状态
        tvStatus.text = recored.orderStatusDesc
        // The sign is "-" for every payIncome value except 1. It is a var because the withdrawal
        // branch below replaces it with a status word.
        var sign = if ((recored.payIncome != 1)) "-" else "+"
        teId.setContent(recored.orderId)

        // 积分
        tvPoint.visibleOrGone(recored.orderWay != 1)
        // Any orderWay other than 2 shows change and points separately, with points converted at
        // 100 per yuan, so 500 points are shown with the value of 500 divided by 100, i.e. 5 yuan.
        if (recored.orderWay != 2){
            tvMoney.text = sign + recored.totalMoney
            teMoney.setContent(sign + recored.totalMoney)
            tvPoint.text = "零钱: " + sign + recored.money + "元\n积分: " + sign + recored.point + "积分(${sign + recored.point.divide(100)}元)"
        }else{
            tvMoney.text = sign + recored.totalMoney
            teMoney.setContent(sign + recored.totalMoney)
            // orderWay 2 shows only the point count in parentheses, e.g. "(+300积分)".
            tvPoint.text = "(" + sign + recored.point + "积分)"
        }

        // 状态图标
        when (recored.orderStatus) {
            //待支付
            1 -> {
                teUpdateTime.setTitle("失败时间")
                statusImage.setImageResource(R.drawable.icon_wechat_pay_failed)
            }
            //支付中
            2 -> {
                teUpdateTime.toGone
                statusImage.setImageResource(R.drawable.icon_wechat_pay_trading)
            }
            //支付成功
            3 -> {
                statusImage.setImageResource(R.drawable.icon_wechat_pay_success)
            }
            //支付失败
            4 -> {
                teUpdateTime.setTitle("失败时间")
                statusImage.setImageResource(R.drawable.icon_wechat_pay_failed)
            }
            //支付超时
            5 -> {
                teUpdateTime.setTitle("失败时间")
                statusImage.setImageResource(R.drawable.icon_wechat_pay_time_out)
            }
        }

        // This runs after the status block, so any title set here, such as the return-time title,
        // overrides the one chosen by status. Unlisted types keep the generic values set above.
        when (recored.orderType) {
            //提现
            101 -> {
                // For withdrawals the sign becomes a status word: status 2 shows frozen, status 3
                // keeps the +/- sign, and any other status shows the money as returned.
                when(recored.orderStatus){
                    2 -> sign = "已冻结"
                    3 -> sign
                    else -> {
                        teUpdateTime.setTitle("退还时间")
                        sign = "已退还"
                    }
                }
                tvMoney.text = sign + recored.totalMoney
                payUserTv.text = "交易对象"
                paymentTargetName.text = recored.title
                teWay.setContent("提现")
                teMoney.setTitle("到帐金额")
                // The credited amount is money minus charge, with a missing charge treated as "0".
                teMoney.setContent(recored.money.subtract(recored.charge ?: "0"))
                teCharge.toVisible
                teCharge.setContent(recored.charge)
                paymentTargetAvatar.setImageResource(R.drawable.icon_tixian)

            }
            //充值
            102 -> {
                teWay.setContent("充值")
                payUserTv.text = "充值帐号"
                paymentTargetName.text = recored.title
                paymentTargetAvatar.setImageResource(R.drawable.icon_recharge)
            }
            //积分兑换
            103 -> {
                // Points exchange shows points in place of money and hides both the creation time
                // and the points line.
                payUserTv.text = "福利名称"
                teMoney.setTitle("积分")
                teCreateTime.toGone
                tvPoint.toGone

                tvMoney.text = sign + recored.point
                teMoney.setContent(sign + recored.point)
                paymentTargetName.text = recored.title
                paymentTargetAvatar.setImageResource(R.drawable.icon_point)
                teWay.setContent("企业积分")
            }
            //钻品
            104, 105 -> {
                payUserTv.text = "商品名称"
                val goods = recored.goods
                if (goods != null) {
                    // goods holds comma-separated names. "A,B,C" becomes "A等...共3件", a single name
                    // is shown as is, and null goods leaves the target name unchanged.
                    val list: List<String> = goods.split(",")
                    if (list.size > 1) {
                        paymentTargetName.text = "${list[0]}等...共${list.size}件"
                    } else {
                        paymentTargetName.text = goods
                    }
                }
                teZanpin.toVisible
                teZanpin.setContent(recored.orderId)
                teCreateTime.toGone
                paymentTargetAvatar.setImageResource(R.drawable.wallet_zanpin_icon)

                // Goods orders take the payment-way text from the record's own type description
                // rather than a fixed label.
                teWay.setContent(recored.orderTypeDesc)
            }
            //零钱红包
            106, 107, 108 -> {
                teCreateTime.toGone
                teWay.setContent("零钱红包")
                paymentTargetName.text = recored.title
                paymentTargetAvatar.setImageResource(R.drawable.wallet_redbag_icon)
            }
            //积分红包
            109, 110, 111 -> {
                // Points red packets replace the money amounts with the point count.
                teCreateTime.toGone
                tvMoney.text = sign + recored.point
                teMoney.setContent(sign + recored.point)
                teMoney.setTitle("积分")
                tvPoint.text = "(" + sign + recored.point + "积分)"
                teWay.setContent("积分红包")
                paymentTargetName.text = recored.title
                paymentTargetAvatar.setImageResource(R.drawable.icon_point)
            }
            else -> {
            }
        }

        // A null timestamp falls back to 0L before formatting. Both times are always set, even
        // when their rows were hidden above.
        teCreateTime.setContent(DateFormatUtils.long2Str(recored.createdAt ?: 0L, "yyyy-MM-dd HH:mm:ss"))
        teUpdateTime.setContent(DateFormatUtils.long2Str(recored.orderStatusTime ?: 0L, "yyyy-MM-dd HH:mm:ss"))
    }

    /**
     * The base error handling runs first, then the message is shown as a toast.
     */
    override fun doOnError(msg: String) {
        super.doOnError(msg)
        msg.toast()

    }

    override fun initData() {
        statusImage = findViewById(R.id.statusImage)
        tvStatus = findViewById(R.id.tvStatus)
        tvMoney = findViewById(R.id.tvMoney)
        tvPoint = findViewById(R.id.tvPoint)
        teWay = findViewById(R.id.teWay)
        payUserTv = findViewById(R.id.pay_user_tv)
        paymentTargetName = findViewById(R.id.payment_target_name)
        paymentTargetAvatar = findViewById(R.id.payment_target_avatar)
        teMoney = findViewById(R.id.teMoney)
        teCharge = findViewById(R.id.teCharge)
        teId = findViewById(R.id.teId)
        teZanpin = findViewById(R.id.teZanpin)
        teCreateTime = findViewById(R.id.teCreateTime)
        teUpdateTime = findViewById(R.id.teUpdateTime)

        setToolbar(R.string.xhpay_order_detail)

        reloadOrangeColor()

        // 有传入的订单对象时直接展示,否则按订单ID请求详情
        if (orderBean != null) {
            // The delegated property is read again here, and let keeps the call to the non-null
            // path.
            orderBean?.let { bindOrder(it) }
        } else {
            viewModel.getOrderDetail(orderId)
        }

        // Registered after the fetch call, so the detail requested by orderId is rendered through
        // bindOrder once it arrives.
        vmRun {
            beanData.observe(this@ChangeOrderDetailActivity) {
                bindOrder(it)
            }
        }
    }

}
