/*
 * Lists one user's notices in a RecyclerView and groups rows under day headers, with one trailing
 * row that is the empty-state view when mData is empty and a footer otherwise. Today's date in
 * GMT+8 is captured once at construction. Each row's createTime is parsed and compared with it to
 * label the header as 今天, 昨天, or a day and month. A row's header is hidden when the row above
 * falls on the same day. Row taps read the position from the view tag and hand the position and
 * bean to the registered NoticeSelectListener.
 */
package zenmeto.cn.xiaohui.cof.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import zenmeto.cn.xiaohui.cof.R
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.constants.HttpConstants
import zenmeto.cn.xiaohui.cof.util.ImageUtil

class UserPersonalNoticeListAdapter :RecyclerAdapterSafe<RecyclerView.ViewHolder>(){

    /**
     * Indexed directly by bind and tap positions; nothing in this class notifies the adapter when
     * it changes.
     */
    val mData = ArrayList<MainMessageBean>()
    val TYPE_EMPTY = 0x110
    val TYPE_DATA = 0x111
    /**
     * Must be assigned before the footer row is first created, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFootView : View
    val TYPE_FOOTER = 0x112
    /**
     * Stays null until set; taps are then ignored.
     */
    var noticeSelectListener:NoticeSelectListener?=null
    /**
     * While false, the empty row is bound invisible, so an empty list shows nothing instead of the
     * empty-state view.
     */
    var isInit = false
    /**
     * Holds subscriptions that clearRequest disposes.
     */
    private val disposables = CompositeDisposable()

    /**
     * Zero-pads day numbers: 5 becomes "05", while 12 stays "12".
     */
    private fun padTwoDigits(value:Int):String{
        return if(value<10) "0$value" else value.toString()
    }

    override fun getItemCount(): Int {
        // With 3 beans, positions 0-2 are data and 3 is the footer; with none, the single position
        // 0 is the empty row.
        return mData.size+1
    }

    override fun getItemViewType(position: Int): Int {
        return if(0==position) {
            if (mData.size == 0)
                TYPE_EMPTY
            else
                TYPE_DATA
        }else {
            if(itemCount-1==position)
                TYPE_FOOTER
            else
                TYPE_DATA
        }
    }

    fun setOpenNoticeListener(listener:NoticeSelectListener){
        this.noticeSelectListener=listener
    }

    /**
     * Fixed at construction and not refreshed on bind, so the 今天 and 昨天 labels stay relative to
     * the day the adapter was built.
     */
    val year: Int
    val month: Int
    val day: Int

    init {
        val calendar = Calendar.getInstance()
        // Month is zero-based here, as is the parsed row month it is compared with, so the
        // comparison needs no offset.
        calendar.timeZone=TimeZone.getTimeZone("GMT+8:00")
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DATE)
    }

    override fun onBindViewHolderSafe(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is DataHolder){
            // Data rows only sit at positions below mData.size, so the position indexes mData
            // directly.
            val bean = mData[position]
            //查看时间
            val time = SimpleDateFormat("yy/MM/dd", Locale.CHINA).parse(bean.createTime)
            // Parsed with yy/MM/dd, time has no time-of-day part, so its toString() names the day;
            // parse throws when createTime does not start with that pattern.
            val calendar = Calendar.getInstance()
            calendar.time = time
            padTwoDigits(calendar.get(Calendar.MONTH))
            // Only the first row of a day, found by comparing with the row above, shows the
            // header; other rows of that day hide it.
            if (position > 0 && SimpleDateFormat("yy/MM/dd", Locale.CHINA).parse(mData[position - 1].createTime).toString() == time.toString()) {
                // Every branch sets all three header views, because a recycled holder may still
                // carry the other branch's visibility.
                holder.tvDate.visibility = View.GONE
                holder.tvMonth.visibility = View.GONE
                holder.vDivider.visibility = View.GONE
            } else {
                // Rows dated today or yesterday within the current month get only a word label.
                // For example, if today is the 15th, a row dated the 14th matches day-1 and reads
                // 昨天.
                if(year==calendar.get(Calendar.YEAR)
                        &&month==calendar.get(Calendar.MONTH)
                        && (day==calendar.get(Calendar.DATE) || day-1==calendar.get(Calendar.DATE))) {
                    holder.tvDate.visibility = View.VISIBLE
                    holder.tvMonth.visibility = View.GONE
                    holder.tvDate.text = if (day == calendar.get(Calendar.DATE)) "今天" else "昨天"
                }else{
                    // Other dates show a zero-padded day and a one-based month: 3 March gives "03"
                    // and "3月".
                    holder.tvDate.visibility = View.VISIBLE
                    holder.tvMonth.visibility= View.VISIBLE
                    holder.tvDate.text=padTwoDigits(calendar.get(Calendar.DATE))
                    holder.tvMonth.text = (calendar.get(Calendar.MONTH)+1).toString()+"月"
                }
                // The very first row gets no divider above its header.
                holder.vDivider.visibility = if (position > 0) View.VISIBLE else View.GONE
            }
            // Only fileType 1 or 2 with at least one path shows a thumbnail, loaded from BASE_URL
            // plus the first path. Every other case hides sdvHead, so a recycled row does not keep
            // an earlier image visible.
            if(bean.fileType==1||bean.fileType==2){
                if(bean.filePath.size>0){
                    holder.sdvHead.visibility = View.VISIBLE
                    Glide.with(holder.sdvHead).load(HttpConstants.BASE_URL+bean.filePath[0]).apply(ImageUtil.getGlideCenterCropWithCornersOptions(5)).into(holder.sdvHead)
                }else{
                    holder.sdvHead.visibility = View.GONE
                }
            }else{
                holder.sdvHead.visibility = View.GONE
            }
            holder.tvContent.text = bean.content
            // Rewritten on every bind because recycled views move between positions;
            // dispatchSelect reads it back.
            holder.itemView.tag=position

        }else if(holder is EmptyHolder){
            if(isInit)
                holder.itemView.visibility= View.VISIBLE
            else
                holder.itemView.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            TYPE_FOOTER ->{
                // The one mFootView instance is wrapped as is, not inflated per holder.
                var footViewTemp = mFootView
                FootHolder(footViewTemp)
            }
            TYPE_EMPTY -> {
                var view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_main_list_empty_data,parent,false)
                EmptyHolder(view)
            }
            TYPE_DATA ->{
                var view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_personal_notice_list,parent,false)
                val recyclerViewHolder = DataHolder(view)
                with(recyclerViewHolder){
                    // Attached once per holder, so the position comes from the view tag at tap
                    // time.
                    itemView.setOnClickListener {
                        dispatchSelect(it)
                    }
                }
                recyclerViewHolder
            }
            else ->{
                DataHolder(parent)
            }
        }
    }

    private fun dispatchSelect(view: View){
        val position = view.tag as Int
        noticeSelectListener?.noticeSelect(position,mData[position])
    }

    fun clearRequest(){
        // CompositeDisposable.clear disposes everything it holds, and the container can still take
        // new subscriptions afterwards, unlike dispose.
        disposables.clear()
    }

    class DataHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val tvDate = itemView.findViewById<TextView>(R.id.tvDate)
        val tvMonth = itemView.findViewById<TextView>(R.id.tvMonth)
        val sdvHead = itemView.findViewById<ImageView>(R.id.sdvHead)
        val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
        val vDivider = itemView.findViewById<View>(R.id.vDivider)
    }
    class EmptyHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    class FootHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    /**
     * Receives the tapped row's position and its bean from dispatchSelect.
     */
    interface NoticeSelectListener{
        fun noticeSelect(position: Int,bean:MainMessageBean)
    }
}
