/*
 * Shows the shareable desktops as rows labelled "owner nickname:desktop name", and marks the row
 * the presenter reports as displaying with a tag and a tick. Tapping a row passes that desktop to
 * the presenter's selectShareDesktop, then asks the view for its alert dialog. setList only swaps
 * the list reference and calls no notify method, so the caller must refresh the adapter
 * afterwards.
 */
package zenmeto.cn.xiaohui.videomeeting.adapter.switcher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.DesktopSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchDesktopProtocol

class DesktopSwitcherAdapter(private val presenter : SwitchDesktopProtocol.Presenter,private val view:SwitchDesktopProtocol.View) : RecyclerAdapterSafe<DesktopSwitcherAdapter.DesktopSwitcherViewHolder>() {

    /**
     * Lateinit, so setList must run before RecyclerView first calls getItemCount, or reading the
     * list throws.
     */
    private lateinit var list : List<DesktopSwitcherInfo>

    fun setList(list : List<DesktopSwitcherInfo>) {
        this.list=list
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolderSafe(holder: DesktopSwitcherViewHolder, position: Int) {
        // getOrNull makes a position outside the list bind nothing instead of throwing.
        list.getOrNull(position)?.run {
            holder.tvTrueName.text="$refUserNickName:$desktopName"
            holder.itemView.setOnClickListener { onItemClicked(this,it) }
            // Tag and tick share one visibility so they always agree, and both branches are set on
            // every bind so a recycled row never keeps a stale mark.
            val visibility = if(presenter.isDisplaying(this))View.VISIBLE else View.GONE
            holder.tvShowingTag.visibility=visibility
            holder.ivSelected.visibility=visibility
        }
    }

    private fun onItemClicked(desktopSwitcherInfo: DesktopSwitcherInfo, view: View) {
        // The selection reaches the presenter before the dialog is requested.
        presenter.selectShareDesktop(desktopSwitcherInfo)
        this.view.showAlertDialog()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DesktopSwitcherViewHolder {
        val itemView=LayoutInflater.from(parent.context).inflate(R.layout.item_switch_desktop,parent,false)
        return DesktopSwitcherViewHolder(itemView)
    }


    inner class DesktopSwitcherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTrueName: TextView = itemView.findViewById(R.id.tvTrueName)
        val tvShowingTag: TextView = itemView.findViewById(R.id.tvShowingTag)
        val ivSelected= itemView.findViewById<ImageView>(R.id.ivSelected)
    }
}
