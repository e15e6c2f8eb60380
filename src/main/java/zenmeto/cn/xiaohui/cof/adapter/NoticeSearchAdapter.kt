/*
 * Shows notice search results in a RecyclerView, with one extra row after the data: the
 * empty-state view when mData is empty, and a footer otherwise. getItemViewType maps each position
 * to a row kind, and onCreateViewHolder builds a holder for that kind. onBindViewHolderSafe fills
 * data rows from mData using the current keyword. Each data row stores its position in its view
 * tag, so a tap can look up its bean and open the detail screen.
 */
package zenmeto.cn.xiaohui.cof.adapter

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.cof.R
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.util.ImageUtil
import zenmeto.cn.xiaohui.cof.util.KeywordUtil
import zenmeto.cn.xiaohui.cof.util.TimeUtils
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil

class NoticeSearchAdapter : RecyclerAdapterSafe<RecyclerView.ViewHolder>(){

    /**
     * Read directly by bind and tap positions; nothing in this class notifies the adapter when it
     * changes.
     */
    val mData = ArrayList<MainMessageBean>()
    /**
     * Only the fact that these ids differ matters, since onCreateViewHolder switches on them.
     */
    val TYPE_EMPTY = 0x110
    val TYPE_DATA = 0x111
    /**
     * Must be assigned before the footer row is first created, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFootView : View
    val TYPE_FOOTER = 0x112

    /**
     * Stays false until set from outside; while false the empty row is bound invisible, so an
     * empty list shows nothing instead of the empty-state view.
     */
    var isInit = false

    override fun getItemCount(): Int {
        // One slot beyond the data: with 3 beans, positions 0-2 are data and 3 is the footer; with
        // none, the single position 0 is the empty row.
        return mData.size+1
    }

    override fun getItemViewType(position: Int): Int {

        return if(0==position)
            if(mData.size==0)
                TYPE_EMPTY
            else
                TYPE_DATA
        else
            if(itemCount-1==position)
                TYPE_FOOTER
            else
                TYPE_DATA
    }
    /**
     * Passed to KeywordUtil on every bind; setting it does not rebind rows already shown.
     */
    var keyword:String = ""

    fun setKeyWord(keyword:String){
        this.keyword=keyword
    }

    override fun onBindViewHolderSafe(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is DataHolder){
            // Data rows only sit at positions below mData.size, so the position indexes mData
            // directly.
            val bean = mData[position]
            holder.tvName.text=bean.userName
            // Content text is left to KeywordUtil, which gets the view, the bean, the keyword and
            // the title-bar colour resolved from the row's context.
            KeywordUtil.setContentLink(holder.tvContent,bean,keyword,
                    XiaohuiUtil.getMInstance().getXiaohui().getTitleBarColor(holder.tvName.context)
            )

            Glide.with(holder.sdvHead)
                    .load(bean.imageUrl)
                    .apply(ImageUtil.getGlideCirCleCrop())
                    .into(holder.sdvHead)

            holder.tvCreateTime.text = TimeUtils.getCreateData(bean.createTime)
            // Rewritten on every bind because recycled views move between positions; openDetail
            // reads it back.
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
                        .inflate(R.layout.item_notice_search_list,parent,false)
                val recyclerViewHolder = DataHolder(view)
                with(recyclerViewHolder){
                    // The listener is attached once per holder, so it reads the bean index from
                    // the view tag at tap time rather than capturing a position.
                    itemView.setOnClickListener {
                        openDetail(it)
                    }
                    // Needed for clickable spans in tvContent to respond to taps.
                    tvContent.movementMethod= LinkMovementMethod.getInstance()
                }
                recyclerViewHolder
            }
            else ->{
                DataHolder(parent)
            }
        }
    }
    private fun openDetail(view: View){
        // Opens the notice detail route with infoType 3 and the tapped bean's id as commentId; the
        // tag must hold the Int set during binding.
        ARouter.getInstance()
                .build("/noticeboard/NoticeDetailActivity")
                .withInt("infoType",3)
                .withString("commentId",mData[view.tag as Int].id)
                .navigation()
    }

    class DataHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val sdvHead = itemView.findViewById<ImageView>(R.id.sdvHead)
        val tvName = itemView.findViewById<TextView>(R.id.tvName)
        val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
         val tvCreateTime = itemView.findViewById<TextView>(R.id.tvCreateTime)

    }
    class EmptyHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    class FootHolder(itemView: View): RecyclerView.ViewHolder(itemView)


}
