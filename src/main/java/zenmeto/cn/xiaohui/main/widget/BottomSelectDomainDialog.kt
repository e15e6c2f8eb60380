/*
 * Shows a bottom sheet listing DomainInfo entries, each with a logo loaded through GlideApp, a
 * name and a close icon, plus a cancel button that dismisses the sheet. The list lives in `items`,
 * which bindView hands to the adapter and which setData either replaces or refills in place,
 * depending on whether the adapter exists yet. Row taps go to the select listener and close-icon
 * taps go to the delete listener. Both listeners come from setData, so setData must run before the
 * user can tap a row.
 */
package zenmeto.cn.xiaohui.main.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.DomainInfo
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.com.xhbizlib.widget.InputDropsPopupWindow

class BottomSelectDomainDialog:BaseBottomDialog() {
    private var recyclerView: RecyclerView? = null
    private lateinit var recyclerAdapter: BaseRecyclerAdapter<DomainInfo>
    /**
     * Routes taps by view id, and only tvCancel is handled, so attaching this listener to any
     * other view does nothing.
     */
    var noDoubleClickListener: NoDoubleClickListener = object :NoDoubleClickListener(){
        override fun noDoubleClick(v: View) {
            when(v.id){
                R.id.tvCancel -> dismiss()
            }
        }
    }
    override fun getLayout(): Int {
        return R.layout.dialog_bottom_domain_select
    }
    /**
     * This is the same list object the adapter in bindView is built with, and setData keeps it
     * that way once the adapter exists.
     */
    private var items:ArrayList<DomainInfo> = arrayListOf()
    /**
     * Both listeners are lateinit, so a row or close-icon tap before setData has assigned them
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var selectListener: NoDoubleOnItemClickListener
    private lateinit var deleteListener: InputDropsPopupWindow.OnItemDeleteListener
    override fun bindView(v: View) {
        recyclerView = v.findViewById<RecyclerView>(R.id.rvData)
        val cancelTv = v.findViewById<TextView>(R.id.tvCancel)
        recyclerAdapter = object : BaseRecyclerAdapter<DomainInfo>(activity, R.layout.item_bottom_domain_select,items) {
            override fun onBindViewHolderSafe(recViewHolder: BaseRecViewHolder, position: Int) {
                val imageView = recViewHolder.getImageView(R.id.ivCompanyLogo)
                GlideApp.with(imageView).load(getItem(position).iconUrl).into(imageView)
                recViewHolder.setTextView(R.id.tvCompanyName,getItem(position).name)
                // The listeners are read at click time, not at bind time, so setData may assign
                // them after this binding runs.
                recViewHolder.itemView.setOnClickListener { selectListener.onItemClick(recViewHolder,position) }
                recViewHolder.getView(R.id.ivClose).setOnClickListener { deleteListener.onItemDelete(getItem(position)) }
            }

        }
        recyclerView?.adapter = recyclerAdapter
        recyclerView?.addItemDecoration(DividerItemDecoration(context,LinearLayoutManager.VERTICAL))
        cancelTv.setOnClickListener(noDoubleClickListener)
    }

    fun removeItem(item:InputDropsPopupWindow.DropBean) {
        items.remove(item)
        recyclerAdapter.notifyDataSetChanged()
    }

    fun setData(options: ArrayList<DomainInfo>, selectListener: NoDoubleOnItemClickListener,deleteListener:InputDropsPopupWindow.OnItemDeleteListener) {
        // Once the adapter has been built around `items`, the list is refilled in place so that
        // the field and the adapter still share one object. Before bindView, or when the caller
        // passes the same list back, the field is simply pointed at `options`.
        if (::recyclerAdapter.isInitialized && items !== options) {
            items.clear()
            items.addAll(options)
        } else {
            items = options
        }
        // The ?. chain skips this before bindView, when recyclerView is still null; the adapter
        // created there later starts from `items` directly.
        recyclerView?.adapter?.notifyDataSetChanged()
        this.selectListener = selectListener
        this.deleteListener = deleteListener
    }
}
