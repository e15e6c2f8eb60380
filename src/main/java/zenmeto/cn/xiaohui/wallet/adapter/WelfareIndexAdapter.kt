/*
 * Feeds a load-more RecyclerView list of welfare entries in which position 0 is always a summary
 * header and, while emptyShow is true, position 1 is an empty-state footer. replace() rebuilds the
 * data with a placeholder entry at index 0 and sets emptyShow. getItemViewType() reads emptyShow
 * to pick the header, footer or row type, onCreateViewHolder() inflates a layout per type, and
 * onBindViewHolderLocal() fills it. setHeadData() stores the header values before it calls
 * replace(null).
 */
package zenmeto.cn.xiaohui.wallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanvalor.xhcommonlib.widget.BaseLoadMoreViewAdapter
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder

import java.text.DecimalFormat

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.wallet.bean.DayWelfareListData

/**
 * 福利类型适配器
 */
class WelfareIndexAdapter(context:Context,list: List<DayWelfareListData>?) : BaseLoadMoreViewAdapter<DayWelfareListData>(context,R.layout.item_welfare_order_index,list){

    companion object {
        /*头部*/
        const val TYPE_HEAD = -1999

        /*尾部*/
        const val TYPE_FOOTER = -1998

        /**
         * These are the status values that onBindViewHolderLocal() handles; any other status
         * leaves the icon, amount and not-collected views as the recycled holder had them.
         */
        const val STATUS_NOT_GET=1
        const val STATUS_GOT=2
    }
    /**
     * This is read and written only through getSelecteDate(), setSelecteDate() and
     * setSelectDate(), and it starts at the creation time in milliseconds.
     */
    private var selecteDate=System.currentTimeMillis()

    /**
     * 总收入
     */
    var accountDetailInfo=0L

    /**
     * When true, the header shows llSum with the welfare_sum text; otherwise llSum is hidden.
     */
    var notGetWelfare=false

    var tvSortDate:TextView?=null

    /**
     * 是否一笔数据都没有
     */
    private var emptyShow=false

    private var redClickListener:RedClickListener?=null

    /**
     * A null list is ignored; unlike replace(), no placeholder is inserted and emptyShow is left
     * as it is.
     */
    override fun addAll(list: List<DayWelfareListData>?) {
        if(list == null){
            return
        }
        b.addAll(list)
    }

    /**
     * Position 0 is always the header, whatever entry sits there; position 1 becomes the footer
     * only while emptyShow is true.
     */
    override fun getItemViewType(position:Int): Int {
        if (position == 0){
            return TYPE_HEAD
        }

        if(position==1&&emptyShow){
            return TYPE_FOOTER
        }
        return super.getItemViewType(position)
    }

    fun getSelecteDate():Long{
        return selecteDate
    }

    fun isEmptyShow():Boolean{
        return emptyShow
    }

    override fun replace(list: MutableList<DayWelfareListData>?) {
        // When a list is passed, the placeholder is inserted into the caller's list itself, not
        // into a copy.
        val tempList=list?:ArrayList<DayWelfareListData>()
        tempList.add(0, DayWelfareListData(0, "专项福利", 10000, 1, 1606974738965))

        // Size 1 means only the placeholder is present. For example, replace(null) gives
        // [placeholder] and sets emptyShow, while three entries give size 4 and clear it.
        if(tempList.size==1){
            emptyShow=true
            setFooterVisibility(false)
        }else{
            setFooterVisibility(true)
            emptyShow=false
        }

        b.clear();
        b.addAll(tempList);
    }

    fun setEmptyShow(y:Boolean) {
        this.emptyShow=y
    }

    fun setHeadData(u: Long,v:Boolean) {
        accountDetailInfo = u
        notGetWelfare=v
        // Passing null rebuilds the data as the lone placeholder, so loaded entries are dropped
        // and emptyShow becomes true.
        replace(null)
    }

    fun setOnAllClickListener(listener: RedClickListener) {
        redClickListener=listener
    }

    fun setSelecteDate(w:Long) {
        selecteDate = w
    }

    fun setSelectDate(w:Long) {
        selecteDate = w
    }

    override fun onBindViewHolderLocal(
        holder: BaseRecViewHolder?,
        item: DayWelfareListData?,
        position: Int
    ) {
        // Amounts are held in hundredths: an accountDetailInfo of 12345 prints as 123.45, and a
        // collected money of 50 prints as +0.50.
        val decimalFormat = DecimalFormat("0.00")
        val itemViewType = getItemViewType(position)
        if (itemViewType == TYPE_HEAD) {
            holder!!.setTextView(
                R.id.tv_all_income, decimalFormat.format(
                    (this.accountDetailInfo.toDouble() / 100)
                )
            );
            val time = String.format(c.getString(R.string.welfare_second_title), UserService.getInstance().getCurrentUser().getTrueName() ?: "")
            holder.setTextView(R.id.second_title, time)

            if (notGetWelfare){
                holder!!.getView(R.id.llSum).visibility= View.VISIBLE
                val sumWelfareText = String.format(c.getString(R.string.welfare_sum))
                holder.setTextView(R.id.tvSum, sumWelfareText)
            }else{
                holder!!.getView(R.id.llSum).visibility= View.GONE
            }

            // The listener is reattached on every header bind; with no RedClickListener set, a
            // click does nothing.
            holder.getTextView(R.id.tvPayGetAll).setOnClickListener {
                redClickListener?.change()
            }

            return
        }
        if (getItemViewType(position) == TYPE_FOOTER) {
            holder?.itemView?.setVisibility(if(emptyShow)View.VISIBLE else View.GONE);
            return
        }
        // isHeadBean rows show the total block and month text, and isFootBean rows get a
        // bottom-rounded background and a hidden divider; the else branches reset both for
        // recycled holders.
        if (item!!.isHeadBean) {
            holder!!.getView(R.id.ll_total).setVisibility(View.VISIBLE);
            holder.getView(R.id.line1).setVisibility(View.VISIBLE);
            holder.setTextView(R.id.tv_date_month, item.monthTime)
        } else {
            holder!!.getView(R.id.ll_total).setVisibility(View.GONE);
            holder.getView(R.id.line1).setVisibility(View.GONE);
        }
        if (item.isFootBean) {
            holder.getView(R.id.item_order_content).setBackgroundResource(R.drawable.btn_rectangle_round_bottom_10_white);
            holder.getView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.item_order_content).setBackgroundColor(c.getResources().getColor(R.color.white));
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        holder.setTextView(R.id.tv_name, item.name)
        holder.setTextView(R.id.tv_date, item.getFormatHours())
        val moneyView=holder.getTextView(R.id.tv_money)
        val tvNotGet=holder.getTextView(R.id.tvNotGet)

        holder.getTextView(R.id.tv_money_state).visibility=View.VISIBLE

        when(item.status){
            STATUS_NOT_GET->{
                GlideApp.with(c).load(R.mipmap.welfare_list_icon).into(holder.getImageView(R.id.iv_head))
                moneyView.visibility=View.GONE
                tvNotGet.visibility=View.VISIBLE
            }
            STATUS_GOT->{
                moneyView.visibility=View.VISIBLE
                tvNotGet.visibility=View.GONE
                moneyView.text="+"+decimalFormat.format((item.money.toDouble() / 100))
                GlideApp.with(c).load(R.mipmap.welfare_list_got_icon).into(holder.getImageView(R.id.iv_head))
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecViewHolder {
        return when (viewType) {
            TYPE_HEAD -> BaseRecViewHolder(
                LayoutInflater.from(c).inflate(
                    R.layout.item_pay_welfare_index_head,
                    parent,
                    false
                )
            );
            TYPE_FOOTER -> BaseRecViewHolder(
                LayoutInflater.from(c)
                    .inflate(R.layout.xh_welfare_footer, parent, false)
            );
            else -> super.onCreateViewHolder(parent, viewType);
        }
    }

    private fun isSpecialStatus(status: Int): Boolean {
        return status == 2 || status == 31 || status == 4 || status == 52 || status == 62 || status == 63;
    }

    interface RedClickListener{
        fun change()
    }

}
