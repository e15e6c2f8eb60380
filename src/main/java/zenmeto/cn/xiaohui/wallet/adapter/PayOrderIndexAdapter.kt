/*
 * Shows a wallet's order history as a list whose first row is a summary header with income and
 * expense totals and a month picker. The list data always has a placeholder at index 0, inserted
 * by replace, and getItemViewType turns that slot into the header. The slot after it becomes an
 * empty-state view when no orders exist. setHeadData, every lateinit listener and every lateinit
 * callback must be assigned before the header is bound. Order rows pick their colors, labels,
 * amount format and icon from each OrderInfo's status, type and avatar.
 */
package zenmeto.cn.xiaohui.wallet.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.DateFormatUtil
import com.lanvalor.xhcommonlib.utils.divide
import com.lanvalor.xhcommonlib.utils.getCompatColor
import com.lanvalor.xhcommonlib.utils.visibleOrGone
import com.lanvalor.xhcommonlib.widget.BaseLoadMoreViewAdapter
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder

import java.text.DecimalFormat

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.wallet.bean.AccountDetailInfo
import zenmeto.cn.xiaohui.wallet.bean.OrderInfo
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CallBack

class PayOrderIndexAdapter(context: Context, list: List<OrderInfo>?) : BaseLoadMoreViewAdapter<OrderInfo>(context, R.layout.item_pay_order_index, list) {
    companion object {
        const val TYPE_HEAD = -1999
        const val TYPE_EMPTY = -1998
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
        const val TYPE_FOUR = 4
        const val TYPE_FIVE = 5
    }

    /**
     * True only while the list holds nothing but the header placeholder. It switches position 1 to
     * the empty layout and hides the footer.
     */
    var isEmptyShow = false
    lateinit var onSortMonthClickListener: View.OnClickListener
    lateinit var onChargeBtnClickListener: View.OnClickListener
    lateinit var accountDetailInfo: AccountDetailInfo
    var selecteDate: Long = System.currentTimeMillis()
    lateinit var onMenuMonthMeasureCallBack: CallBack<Int>
    lateinit var onSetMenuMonthCompleteCallBack: CallBack<AccountDetailInfo>
    /**
     * Stores the totals for the header and calls replace(null), which drops every loaded order and
     * leaves only the placeholder. Orders must therefore be added after this call, not before.
     */
    fun setHeadData(accountDetailInfo: AccountDetailInfo) {
        this.accountDetailInfo = accountDetailInfo
        this.replace(null)
    }
    fun setSelectDate(date: Long) {
        this.selecteDate = date
    }

    /**
     * Appends orders after the placeholder. Once anything beyond the placeholder exists (size >
     * 1), the empty state is cleared and the footer is shown again. A null list changes nothing.
     */
    override fun addAll(datas: List<OrderInfo>?) {
        datas ?: return
        mDatas.addAll(datas)
        if (mDatas.size > 1) {
            isEmptyShow = false
            footerVisibility = true
        }
    }

    /**
     * Rebuilds the rows with the header placeholder at index 0. When datas is non-null, the
     * placeholder is inserted into that same list, and its entries are then copied into mDatas.
     * For example, three orders give four rows and a visible footer, while null or an empty list
     * gives one row and the empty state.
     */
    override fun replace(datas: MutableList<OrderInfo>?) {
        val listData = datas ?: arrayListOf()
        // placeholder entry rendered as the summary header
        listData.add(0, OrderInfo(null, null, null, 1, 0, 0L, 0L,
                1, "Xx", 1, "", "",
                "", null))
        if (listData.size==1){
            isEmptyShow = true
            footerVisibility = false
        }else{
            footerVisibility = true
            isEmptyShow = false
        }
       mDatas.clear()
       mDatas.addAll(listData)
    }
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolderLocal(holder: BaseRecViewHolder, item: OrderInfo, position: Int) {
        // Amounts arrive in cents and are shown with two decimals, so 12345 becomes "123.45".
        val df = DecimalFormat("0.00")
        when(getItemViewType(position)){
            TYPE_HEAD -> {
                holder.setTextView(R.id.tv_all_pay, String.format("-%s",df.format(accountDetailInfo.expense / 100.0)))
                holder.setTextView(R.id.tv_all_income, String.format("+%s",df.format(accountDetailInfo.income / 100.0)))

                // The balance and points breakdown lines are shown only when either point total is
                // nonzero.
                var showExpand = if (accountDetailInfo.expensePoint == 0 && accountDetailInfo.incomePoint == 0) false else true
                val itemView = holder.convertView
                val tvIncomeMoney = itemView.findViewById<TextView>(R.id.tvIncomeMoney)
                val tvIncomePoint = itemView.findViewById<TextView>(R.id.tvIncomePoint)
                val tvPayMoney = itemView.findViewById<TextView>(R.id.tvPayMoney)
                val tvPayPoint = itemView.findViewById<TextView>(R.id.tvPayPoint)
                tvIncomeMoney.visibleOrGone(showExpand)
                tvIncomePoint.visibleOrGone(showExpand)
                tvPayMoney.visibleOrGone(showExpand)
                tvPayPoint.visibleOrGone(showExpand)
                if (showExpand) {
                    tvIncomeMoney.text = "余额: +" + accountDetailInfo.incomeMoney.divide(100) + "元"
                    tvIncomePoint.text = "积分: +" + accountDetailInfo.incomePoint.divide(100) + "元(+" + accountDetailInfo.incomePoint + "积分)"
                    tvPayMoney.text = "余额: -" + accountDetailInfo.expenseMoney.divide(100) + "元"
                    tvPayPoint.text = "积分: -" + accountDetailInfo.expensePoint.divide(100) + "元(-" + accountDetailInfo.expensePoint + "积分)"
                }

                // Exposes the header's month TextView through tvSortDate so code outside the
                // adapter can reach it.
                tvSortDate = holder.getTextView(R.id.tv_month)
                holder.setTextView(R.id.tv_month, DateFormatUtil.format("yyyy年MM月",selecteDate))
                holder.getTextView(R.id.tv_month).setOnClickListener(onSortMonthClickListener)
                holder.getLinearLayout(R.id.ll_month_click)?.setOnClickListener(onSortMonthClickListener)
                // The height is read inside post so that it is taken after the header has been
                // laid out, not during binding when it may still be 0.
                holder.itemView.post { onMenuMonthMeasureCallBack.onCallBack(holder.itemView.height) }
                onSetMenuMonthCompleteCallBack.onCallBack(accountDetailInfo)
            }
            TYPE_EMPTY -> {
                // This view is kept even when no orders exist; its visibility is toggled from
                // isEmptyShow.
                holder.itemView.visibility = if (isEmptyShow) View.VISIBLE else View.GONE
            }
            else -> {
                // Rows flagged isHeadBean also show a month summary bar above the order, with that
                // month's expense and income in cents.
                if (item.isHeadBean) {
                    holder.getView(R.id.ll_total).visibility = View.VISIBLE
                    holder.getView(R.id.line1).visibility = View.VISIBLE
                    holder.setTextView(R.id.tv_date_month, item.formatMonth)
                    holder.setTextView(R.id.tv_pay_come, String.format("支出 -%s    收入 +%s",df.format(item.expense / 100.0),df.format(item.income / 100.0)))
                } else {
                    holder.getView(R.id.ll_total).visibility = View.GONE
                    holder.getView(R.id.line1).visibility = View.GONE
                }
                // Rows flagged isFootBean get a rounded bottom background and a hidden divider, so
                // they close off a month group.
                if (item.isFootBean) {
                    holder.getView(R.id.item_order_content).setBackgroundResource(R.drawable.btn_rectangle_round_bottom_10_white)
                    holder.getView(R.id.line).visibility = View.INVISIBLE
                } else {
                    holder.getView(R.id.item_order_content).setBackgroundColor(mContext.getResources().getColor(R.color.white))
                    holder.getView(R.id.line).visibility = View.VISIBLE
                }
                holder.setTextView(R.id.tv_name, item.title)
                holder.setTextView(R.id.tv_date, item.formatHours)
                val tvMoney = holder.getTextView(R.id.tv_money)
                val tvMoneyState = holder.getTextView(R.id.tv_money_state)

                // Every recycled row is reset to a visible state label before the status branch
                // decides. Status 3 hides the label again.
                tvMoneyState.visibility = View.VISIBLE

                when (item.status) {
                    2 -> {
                        tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_2))
                        tvMoneyState.setTextColor(CommonUtils.parseColor("#FF6800"))
                        tvMoneyState.text = "交易中"
                        tvMoneyState.visibility = View.VISIBLE
                    }

                    3 -> {
                        tvMoney.setTextColor(CommonUtils.parseColor("#222222"))
                        tvMoneyState.setTextColor(CommonUtils.parseColor("#222222"))
                        tvMoneyState.text = "交易成功"
                        tvMoneyState.visibility = View.GONE
                    }
                    4 -> {
                        tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_222222))
                        tvMoneyState.setTextColor(CommonUtils.parseColor("#FF6800"))
                        tvMoneyState.text = "交易失败"
                    }
                    5 -> {
                        tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_222222))
                        tvMoneyState.setTextColor(ContextCompat.getColor(mContext, R.color.pay_orange))
                        tvMoneyState.text = "交易超时"
                    }
                    1 -> {
                        tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_2))
                        tvMoneyState.setTextColor(CommonUtils.parseColor("#999999"))
                        // For pending status 1, the label depends on the order type. Types other
                        // than TYPE_ONE and TYPE_TWO get an empty label.
                        when (item.type) {
                            TYPE_ONE -> {
                                tvMoneyState.text = "待支付"
                            }
                            TYPE_TWO -> {
                                tvMoneyState.text = "交易关闭"
                            }
                            else -> {
                                tvMoneyState.text = ""
                            }
                        }
                    }
                }

               // This runs after the status branch, so the amount color set there is replaced by
               // one based on whether the type counts as income.
               if (isIncomeType(item.type)){
                   tvMoney.setTextColor(mContext.getCompatColor(R.color.color_ff5842))
               }else{
                   tvMoney.setTextColor(mContext.getCompatColor(R.color.color_333333))
               }
               // Non-income types get a "-" sign. Income with money 0 shows "自定义". Otherwise
               // income gets a "+" sign, so 250 becomes "+2.50". Several type codes below rewrite
               // this text when there is no avatar.
               tvMoney.text = if (!isIncomeType(item.type)) "-" + df.format(item.money.toDouble() / 100) else if (item.money == 0) "自定义" else "+" + df.format(item.money.toDouble() / 100)
                val ivHead = holder.getImageView(R.id.iv_head)
                // Clearing any Glide request on the view first stops an earlier load for a
                // recycled holder from overwriting the local icon set below. Types not listed keep
                // a null image.
                if (item.avatar.isNullOrBlank()) {
                    GlideApp.with(mContext).clear(ivHead)
                    ivHead.setImageDrawable(null)
                    when (item.type) {
                        TYPE_TWO -> {//充值
                            tvMoney.setTextColor(CommonUtils.parseColor("#FF5842"))
                            ivHead.setImageResource(R.drawable.wallet_charge_icon)
                        }
                        TYPE_FOUR-> {//积分充值
                            ivHead.setImageResource(R.drawable.wallet_jifen_icon)
                        }
                        TYPE_FIVE, 51, 52 -> {//赞赏
                            ivHead.setImageResource(R.drawable.wallet_zanpin_icon)
                        }
                        6 -> {//红包
                            ivHead.setImageResource(R.drawable.wallet_redbag_icon)
                        }
                        7 -> {
                            ivHead.setImageResource(R.mipmap.welfare_list_got_icon)
                        }
                        61,62,63 -> {//红包
                            ivHead.setImageResource(R.drawable.wallet_redbag_icon)
                        }
                        105 -> {//赞赏
                            // For these point types, the amount is shown as money.divide(100)
                            // followed by the raw point count in brackets.
                            tvMoney.text = "-" + item.money.divide(100) + "(-" + item.money + "积分)"
                            ivHead.setImageResource(R.drawable.wallet_zanpin_icon)
                        }
                        103 -> {
                            tvMoney.text = "+" + item.money.divide(100) + "(+" + item.money + "积分)"
                            ivHead.setImageResource(R.drawable.icon_point)
                        }
                        104 -> {//积分赞赏
                            tvMoney.text = "+" + item.money.divide(100) + "(+" + item.money + "积分)"
                            ivHead.setImageResource(R.drawable.wallet_zanpin_icon)
                        }
                        109 ->{
                            tvMoney.text = "-" + item.money.divide(100) + "(-" + item.money + "积分)"
                            ivHead.setImageResource(R.drawable.icon_point)
                        }
                        110,111 ->{
                            tvMoney.text = "+" + item.money.divide(100) + "(+" + item.money + "积分)"
                            ivHead.setImageResource(R.drawable.icon_point)
                        }
                        107,108,106 ->{//公益捐赠领取
                            ivHead.setImageResource(R.mipmap.welfare_list_got_icon)
                        }
                    }
                } else {
                    // A non-blank avatar is loaded as a circle, falling back to the qr_code
                    // drawable on error.
                    GlideApp.with(mContext).load(item.avatar).error(R.drawable.qr_code).circleCrop().into(holder.getImageView(R.id.iv_head))
                }
            }
        }
    }
    /**
     * Lists the type codes counted as incoming. They get a "+" amount and the highlight color, and
     * every other code is shown as outgoing.
     */
    private fun isIncomeType(type:Int):Boolean{
        return type == 2 || type == 31 || type == 4 ||
                type == 52 || type == 62 || type == 63 ||
                type == 7 || type == 103 ||
                type == 104 || 107 == type || 110 == type || 108 == type || 111 == type
    }

    /**
     * The header and the empty-state slot use their own layouts. Every other view type falls
     * through to the base adapter's order item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecViewHolder {
        when (viewType) {
            TYPE_HEAD -> return BaseRecViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pay_order_index_head, parent, false))
            TYPE_EMPTY -> return BaseRecViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ndb_empty_view, parent, false))
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Position 0 is always the header. Position 1 is the empty view only while isEmptyShow is set.
     * All other positions use the base adapter's type.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position){
            0 -> TYPE_HEAD
            1 -> {
                if (isEmptyShow){
                    TYPE_EMPTY
                }else{
                    super.getItemViewType(position)
                }
            }
            else -> super.getItemViewType(position)
        }
    }

    var tvSortDate : TextView?= null
}
