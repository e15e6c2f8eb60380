/*
 * Shows a mixed history of shared space files and desktops, held as Serializable items, with two
 * row layouts. getItemViewType picks the file layout for DisplayingSpaceFileInfo and the desktop
 * layout for anything else. Binding fills a row only when the holder type and the item type match.
 * Both kinds mark the row that presenter.isDisplaying reports by id. A tap goes to selectShareFile
 * or selectShareDeskTop and then asks the view for its alert dialog.
 */
package zenmeto.cn.xiaohui.videomeeting.adapter.switcher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe
import java.io.Serializable
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.common.FileTypeIconMapping
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchProjectShowHistoryProtocol

class ProjectShowHistorySwitcherAdapter(
    private val presenter: SwitchProjectShowHistoryProtocol.Presenter,
    private val view: SwitchProjectShowHistoryProtocol.View
) :
    RecyclerAdapterSafe<RecyclerView.ViewHolder>() {

    private val FILE_VIEW_TYPE = 1
    private val DESKTOP_VIEW_TYPE = 2
    /**
     * The adapter keeps its own copy, so later changes to the list passed to setList do not affect
     * the rows.
     */
    private val items = ArrayList<Serializable>()
    private var selectedPosition = -1

    /**
     * Unlike the other switcher adapters, this one refreshes itself after replacing its contents.
     */
    fun setList(list: List<Serializable>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }




    override fun getItemCount(): Int = items.size


    /**
     * Any item that is not a DisplayingSpaceFileInfo, whatever its class, gets DESKTOP_VIEW_TYPE.
     * Direct indexing here throws on a bad position, where binding uses getOrNull.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is DisplayingSpaceFileInfo) {
            FILE_VIEW_TYPE
        } else
            DESKTOP_VIEW_TYPE
    }

    override fun onBindViewHolderSafe(holder: RecyclerView.ViewHolder, position: Int) {

        items.getOrNull(position)?.run {
            // Both the holder and the item are type-checked. An item that is neither a file nor a
            // desktop gets a desktop holder but enters neither branch, so its row keeps whatever
            // it was last bound to.
            if (holder is SpaceFileSwitcherViewHolder && this is DisplayingSpaceFileInfo) {
                holder.itemView.setOnClickListener { onFileItemClicked(this, it) }
                holder.tvTrueName.text = "${this.refUserNickName}:${this.title}"
                val visibility = if (presenter.isDisplaying(this.id)) View.VISIBLE else View.GONE
                holder.ivSelected.visibility = visibility
                holder.tvShowingTag.visibility = visibility
                // The icon is looked up from the file title alone.
                holder.ivFileIcon.setImageResource(
                    FileTypeIconMapping.getFileTypeIconResIdBySwitcher(this.title)
                )
            } else if (holder is DesktopSwitcherViewHolder && this is DisplayingDesktopInfo) {
                holder.tvTrueName.text = "${this.refUserNickName}:${this.naturalName}"
                holder.itemView.setOnClickListener { onDesktopItemClicked(this, it) }
                val visibility = if (presenter.isDisplaying(this.id)) View.VISIBLE else View.GONE
                holder.tvShowingTag.visibility = visibility
                holder.ivSelected.visibility = visibility
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every viewType other than FILE_VIEW_TYPE falls back to the desktop layout, matching
        // getItemViewType.
        return if (viewType == FILE_VIEW_TYPE) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_switch_space_file, parent, false)
            SpaceFileSwitcherViewHolder(itemView)
        } else {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_switch_desktop, parent, false)
            DesktopSwitcherViewHolder(itemView)
        }

    }

    /**
     * Only the file branch of binding calls this, and there the item is already a
     * DisplayingSpaceFileInfo, so the cast holds.
     */
    private fun onFileItemClicked(switcherInfo: Serializable, view: View) {
        presenter.selectShareFile(switcherInfo as DisplayingSpaceFileInfo)
        this.view.showAlertDialog()
    }

    /**
     * Only the desktop branch calls this, after the item has been checked as a
     * DisplayingDesktopInfo.
     */
    private fun onDesktopItemClicked(switcherInfo: Serializable, view: View) {
        presenter.selectShareDeskTop(switcherInfo as DisplayingDesktopInfo)
        this.view.showAlertDialog()
    }


    inner class SpaceFileSwitcherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTrueName: TextView = itemView.findViewById(R.id.tvTrueName)
        val tvShowingTag: TextView = itemView.findViewById(R.id.tvShowingTag)
        val ivSelected = itemView.findViewById<ImageView>(R.id.ivSelected)
        val ivFileIcon = itemView.findViewById<ImageView>(R.id.ivFileIcon)
    }




    /**
     * Same as the file holder but without a file icon.
     */
    inner class DesktopSwitcherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTrueName: TextView = itemView.findViewById(R.id.tvTrueName)
        val tvShowingTag: TextView = itemView.findViewById(R.id.tvShowingTag)
        val ivSelected = itemView.findViewById<ImageView>(R.id.ivSelected)
    }
}
