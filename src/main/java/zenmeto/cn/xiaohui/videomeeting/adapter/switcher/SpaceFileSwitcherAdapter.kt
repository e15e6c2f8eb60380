/*
 * Shows a list of space-file entries as rows with an "owner:title" label, a file-type icon picked
 * from the title, and a check mark plus "showing" tag on the entries the presenter reports as
 * currently displayed. Tapping a row hands the entry to the presenter as the selected share file
 * and then asks the view to show its alert dialog. setList must run before the adapter is asked
 * for its count, because the backing list is lateinit and no change notification is sent when it
 * is set.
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
import zenmeto.cn.xiaohui.videomeeting.bean.SpaceFileSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.common.FileTypeIconMapping
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchSpaceFileProtocol

class SpaceFileSwitcherAdapter(private val spaceFileSwitcherPresenter: SwitchSpaceFileProtocol.Presenter, private val view:SwitchSpaceFileProtocol.View) :
    RecyclerAdapterSafe<SpaceFileSwitcherAdapter.SpaceFileSwitcherViewHolder>() {

    /**
     * Reading this before setList has run throws UninitializedPropertyAccessException, which
     * getItemCount would hit first.
     */
    private lateinit var list: List<SpaceFileSwitcherInfo>

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so rows redraw only when
     * the adapter is refreshed elsewhere.
     */
    fun setList(list: List<SpaceFileSwitcherInfo>) {
        this.list = list
    }

    override fun onBindViewHolderSafe(viewHolder: SpaceFileSwitcherViewHolder, position: Int) {
        // A position past the end of the list binds nothing and leaves the recycled row's old
        // content in place.
        list.getOrNull(position)?.let {
            viewHolder.itemView.setOnClickListener { _ ->
                onItemClick(it)
            }
            // For example, nickname "user1" and title "plan.pdf" show as "user1:plan.pdf".
            viewHolder.tvTrueName.text = "${it.refUserNickName}:${it.title}"
            // A single visibility value drives both the check mark and the tag, so they always
            // appear or hide together.
            val visibility = if (spaceFileSwitcherPresenter.isDisplaying(it)) View.VISIBLE else View.GONE
            viewHolder.ivSelected.visibility = visibility
            viewHolder.tvShowingTag.visibility =visibility
            viewHolder.ivFileIcon.setImageResource(FileTypeIconMapping.getFileTypeIconResIdBySwitcher(it.title))
        }
    }

    /**
     * The presenter is told about the selection before the dialog is shown.
     */
    private fun onItemClick(it: SpaceFileSwitcherInfo) {
        spaceFileSwitcherPresenter.selectShareFile(it)
        view.showAlertDialog()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpaceFileSwitcherViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_switch_space_file, parent, false)

        return SpaceFileSwitcherViewHolder(view)
    }

    override fun getItemCount(): Int =
        list.size

    inner class SpaceFileSwitcherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTrueName: TextView = itemView.findViewById(R.id.tvTrueName)
        val tvShowingTag:TextView = itemView.findViewById(R.id.tvShowingTag)
        val ivSelected: ImageView = itemView.findViewById(R.id.ivSelected)
        val ivFileIcon: ImageView = itemView.findViewById(R.id.ivFileIcon)
    }
}
