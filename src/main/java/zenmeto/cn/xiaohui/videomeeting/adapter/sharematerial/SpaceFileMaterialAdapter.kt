/*
 * Lists space files and folders, with an optional "public folder" entry in front that uses its own
 * layout and view type. setList stores the caller's list and may insert that entry at index 0. The
 * adapter then reads each item's viewType to choose the holder. Folder and public-folder rows
 * report clicks through onItemClickListener with a view-type constant. File rows report switch
 * changes through shareSwitchListener. File rows also mark the displayed file by comparing it with
 * MeetingContext and store that row for notifyMarkShowViewDataChange.
 */
package zenmeto.cn.xiaohui.videomeeting.adapter.sharematerial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import java.io.Serializable

import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.SpaceFileMaterialInfo
import zenmeto.cn.xiaohui.videomeeting.common.FileTypeIconMapping
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.SpaceFileMaterialProtocol

class SpaceFileMaterialAdapter(private var presenter: SpaceFileMaterialProtocol.Presenter) :
    RecyclerAdapterSafe<RecyclerView.ViewHolder>() {

    /**
     * Holds the same list instance passed to setList, not a copy.
     */
    private var list = arrayListOf<SpaceFileMaterialInfo>()
    /**
     * Starts at 0, so before any match notifyMarkShowViewDataChange redraws row 0.
     */
    private var showingPosition = 0

    /**
     * The Int is VIEW_TYPE_PUBLIC_FOLDER for the public-folder entry and VIEW_TYPE_FILE for a
     * normal folder row.
     */
    var onItemClickListener: ((Int, SpaceFileMaterialInfo) -> Unit)? = null

    var shareSwitchListener: ((SpaceFileMaterialInfo, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The view type comes from each item's own viewType field, so items built elsewhere must set
     * it to one of the companion constants.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].viewType
    }

    fun notifyMarkShowViewDataChange() {
        notifyItemChanged(showingPosition)
    }

    override fun onBindViewHolderSafe(holder: RecyclerView.ViewHolder, position: Int) {
        // The public-folder row hides its divider when it is the last row, and its click reports
        // the item at the bound position.
        if (getItemViewType(position) == VIEW_TYPE_PUBLIC_FOLDER) {
            holder.itemView.findViewById<ImageView>(R.id.ivLinePub).visibility =
                if (position == list.size - 1) View.GONE else View.VISIBLE
            holder.itemView.setOnClickListener {
                onItemClickListener?.invoke(VIEW_TYPE_PUBLIC_FOLDER, list[position])
            }
        } else {
            (holder as SpaceFileViewHolder).bindData(list.getOrNull(position) ?: return, position)
        }
    }

    /**
     * Any view type other than VIEW_TYPE_PUBLIC_FOLDER gets a SpaceFileViewHolder, so
     * onBindViewHolderSafe can cast it safely.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_PUBLIC_FOLDER) {
            BaseRecViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_meeting_space_file_pub, parent, false)
            )
        } else {
            SpaceFileViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_meeting_space_file, parent, false)
            )
        }
    }

    /**
     * This mutates the caller's list: with addParentFolder true, a 3-item list becomes 4 items
     * with the public-folder node at index 0. The method does not notify.
     */
    fun setList(list: ArrayList<SpaceFileMaterialInfo>, addParentFolder: Boolean) {
        this.list = list
        if (addParentFolder) {
            val parentNode = SpaceFileMaterialInfo()
            parentNode.parCode = "0"
            parentNode.fileCode = "0"
            parentNode.isFolder = true
            parentNode.viewType = VIEW_TYPE_PUBLIC_FOLDER
            parentNode.fileLocalType = 2
            this.list.add(0, parentNode)
        }
    }


    inner class SpaceFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val lineView = itemView.findViewById<ImageView>(R.id.ivLine)
        private val nameView = itemView.findViewById<TextView>(R.id.tvFileName)
        private val clickableSwitch = itemView.findViewById<SwitchCompat>(R.id.swSpaceFileClickable)
        private val directoryIcon = itemView.findViewById<ImageView>(R.id.ivDirectory)
        private val fileIcon = itemView.findViewById<ImageView>(R.id.ivFileIcon)
        private val unclickableSwitch =
            itemView.findViewById<SwitchCompat>(R.id.swSpaceFileUnClickable)
        private val showingLabel = itemView.findViewById<TextView>(R.id.tvOnShowing)

        /**
         * Folder rows hide both switches and the label, and their click reports VIEW_TYPE_FILE.
         * File rows show the share switch and set the icon from the title.
         */
        fun bindData(spaceFileInfo: SpaceFileMaterialInfo, position: Int) {
            // The divider is hidden only on the last row; for a list of size 4 that is position 3.
            lineView.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE
            nameView.text = spaceFileInfo.title
            if (spaceFileInfo.isFolder) {
                showingLabel.visibility = View.GONE
                unclickableSwitch.visibility = View.GONE
                clickableSwitch.visibility = View.GONE
                directoryIcon.visibility = View.VISIBLE
                fileIcon.setImageResource(R.drawable.icon_folder)
                itemView.setOnClickListener {
                    onItemClickListener?.invoke(VIEW_TYPE_FILE, spaceFileInfo)
                }
            } else {
                clickableSwitch.visibility = View.VISIBLE
                directoryIcon.visibility = View.GONE
                fileIcon.setImageResource(
                    FileTypeIconMapping.getFileTypeIconResIdByMaterial(
                        spaceFileInfo.title
                    )
                )
                // The listener is detached while the checked state is set from addShare, so
                // binding does not trigger shareSwitchListener.
                clickableSwitch.setOnCheckedChangeListener(null)
                if (spaceFileInfo.addShare) {
                    clickableSwitch.isChecked = true
                    unclickableSwitch.isChecked = true
                } else {
                    clickableSwitch.isChecked = false
                    unclickableSwitch.isChecked = false
                }
                // The new checked value is ignored; only the item and the position captured at
                // bind time are passed on.
                clickableSwitch.setOnCheckedChangeListener { _, isChecked ->
                    shareSwitchListener?.invoke(spaceFileInfo, position)
                }
                // Without an initialized MeetingContext, the label keeps whatever visibility the
                // reused view already had.
                if (MeetingContext.isInit()) {
                    val displayingMaterialInfo: Serializable? =
                        MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
                    if (displayingMaterialInfo is DisplayingSpaceFileInfo && displayingMaterialInfo.id == spaceFileInfo.outerId) {
                        showingPosition = position
                        showingLabel.visibility = View.VISIBLE
                    } else {
                        showingLabel.visibility = View.GONE
                    }
                }
                // The final state of a file row always shows the clickable switch, hides the other
                // one, and clears any row click left over from a folder bind.
                unclickableSwitch.visibility = View.GONE
                clickableSwitch.visibility = View.VISIBLE
                clickableSwitch.isClickable = true
                itemView.isClickable = true
                itemView.setOnClickListener(null)
            }
        }
    }

    /**
     * These constants are returned from getItemViewType and passed as the first argument of
     * onItemClickListener.
     */
    companion object {
        const val VIEW_TYPE_FILE = 1
        const val VIEW_TYPE_PUBLIC_FOLDER = 2
    }
}
