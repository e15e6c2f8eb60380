/*
 * Describes one row in a FastAdapter list of video meetings and binds it to the
 * item_meeting_summary layout. The item holds the meeting name, resource ids for the status text
 * and its colour, an availability flag, the creator and host nicknames, a time hint and an
 * optional child-click listener. The inner ViewHolder fills the row in bindView and hides each
 * optional text line when its value is blank. Checkbox taps, and content taps while the item is
 * selectable, flip the item's selection and report it to the listener with ACTION_MEETING_SELECT
 * set. Other content taps open the meeting detail screen, and the delete area reports to the
 * listener with an empty Bundle.
 */
package zenmeto.cn.xiaohui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingDetailActivity
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.com.FastAdapterItemChildClickListener

/**
 * 视频会议列表的条目
 */
class MeetingSummaryViewModel(
        val meetingId: String = "",
        private var meetingName: String = "",
        private var statusColorRes: Int = -999,
        private var statusTextRes: Int = -999,
        private var available: Boolean = false,
        private var nickNameOfCreator: String = "",
        private var nickNameOfHost: String = "",
        private var timeTip: String = "",
        val fastAdapterItemChildClickListener: FastAdapterItemChildClickListener? = null
) : AbstractItem<MeetingSummaryViewModel, MeetingSummaryViewModel.ViewHolder>() {

    /**
     * ACTION_MEETING_SELECT is the Bundle key a listener can check to tell a selection change from
     * a delete click, which sends no keys; TAG is not read in this file.
     */
    companion object {
        const val TAG: String = "MeetingSummaryViewModel"
        const val ACTION_MEETING_SELECT = "ACTION_MEETING_SELECT"
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_meeting_summary
    }

    override fun getType(): Int {
        return R.id.fastadapter_meeting_summary_item
    }

    /**
     * Looks up the child views once when the holder is created, so bindView only assigns data; the
     * click lambdas use the item from the latest bindView.
     */
    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<MeetingSummaryViewModel>(view) {
        private val meetingNameView: TextView = view.findViewById(R.id.tvMeetingName)
        private val creatorView: TextView = view.findViewById(R.id.tvCreator)
        private val presenterView: TextView = view.findViewById(R.id.tvPresenter)
        private val timeView: TextView = view.findViewById(R.id.tvTime)
        private val iconView: ImageView = view.findViewById(R.id.ivIcon)
        private val statusView: TextView = view.findViewById(R.id.tvStatus)
        private val deleteLayout: FrameLayout = view.findViewById(R.id.flDel)
        private val checkBox: CheckBox = view.findViewById(R.id.vCheckBox)
        private val contentLayout: ConstraintLayout = view.findViewById(R.id.clContent)
        private val context: Context = itemView.context

        @SuppressLint("SetTextI18n")
        override fun bindView(item: MeetingSummaryViewModel, payloads: MutableList<Any>) {
            // The checkbox is shown only in selectable mode, but its checked state is set on every
            // bind because a recycled holder may still show another item's state.
            if (item.isSelectable) {
                checkBox.visibility = View.VISIBLE
            } else {
                checkBox.visibility = View.GONE
            }
            checkBox.isChecked = item.isSelected
            meetingNameView.text = item.meetingName
            // statusTextRes and statusColorRes go straight to setText and ContextCompat.getColor,
            // so they must name real string and colour resources.
            statusView.setText(item.statusTextRes)
            statusView.setTextColor(ContextCompat.getColor(context, item.statusColorRes))
            // Available meetings show the icon URL from the current skin theme; unavailable ones
            // show a fixed drawable.
            if (item.available) {
                Glide.with(itemView)
                        .load(SkinService.getSkinEntity().listCloudAccountTheme.list_video_conference_send)
                        .into(iconView)
            } else {
                Glide.with(itemView)
                        .load(R.drawable.icon_meeting_summary_unavailable)
                        .into(iconView)
            }
            // Each of the three optional lines is GONE when its value is blank, meaning empty or
            // whitespace only; for example, a nickNameOfHost of " " hides the host line.
            if (item.nickNameOfCreator.isBlank()) {
                creatorView.visibility = View.GONE
            } else {
                creatorView.visibility = View.VISIBLE
                creatorView.text = "创建人:${item.nickNameOfCreator}"
            }

            if (item.nickNameOfHost.isBlank()) {
                presenterView.visibility = View.GONE
            } else {
                presenterView.visibility = View.VISIBLE
                presenterView.text = "主持人: ${item.nickNameOfHost}"
            }
            if (item.timeTip.isBlank()) {
                timeView.visibility = View.GONE
            } else {
                timeView.visibility = View.VISIBLE
                timeView.text = item.timeTip
            }
            // Listeners are set again on every bind so they capture the current item rather than
            // one from an earlier binding of this recycled holder.
            deleteLayout.setOnClickListener { onDeleteClick(item, this, it) }
            checkBox.setOnClickListener { onCheckClick(this, item, it) }
            contentLayout.setOnClickListener { onContentClick(item, this, it) }
        }

        override fun unbindView(item: MeetingSummaryViewModel) {
        }

        private fun onCheckClick(holder: ViewHolder, item: MeetingSummaryViewModel, view: View) {
            holder.toggleSelection(item)
        }

        /**
         * While the item is selectable, a tap on the row body acts like a checkbox tap; otherwise
         * it opens the meeting details.
         */
        private fun onContentClick(item: MeetingSummaryViewModel, holder: ViewHolder, view: View) {
            if (item.isSelectable) {
                holder.toggleSelection(item)
            } else {
                val context = holder.context
                holder.openMeetingDetail(context, item)
            }
        }

        /**
         * withSetSelected flips the item's own selected flag, and the checkbox is updated directly
         * instead of rebinding. The listener receives the item type, its adapter position, the
         * item, contentLayout as the clicked child and the flagged Bundle.
         */
        private fun toggleSelection(model: MeetingSummaryViewModel) {
            model.withSetSelected(!model.isSelected)
            checkBox.isChecked = model.isSelected
            model.fastAdapterItemChildClickListener?.onItemChildClick(model.type, adapterPosition, model, contentLayout, itemView, Bundle().apply {
                putBoolean(ACTION_MEETING_SELECT, true)
            })
        }

        /**
         * The detail activity receives the meeting id under the extra key "meetingId".
         */
        private fun openMeetingDetail(context: Context, model: MeetingSummaryViewModel) {
            context.startActivity(Intent(context, VideoMeetingDetailActivity::class.java).apply {
                putExtra("meetingId", model.meetingId)
            })
        }

        /**
         * Reports the delete area as the clicked child with an empty Bundle; any removal is left
         * to the listener.
         */
        private fun onDeleteClick(item: MeetingSummaryViewModel, holder: ViewHolder, view: View) {
            item.fastAdapterItemChildClickListener?.onItemChildClick(item.type, holder.adapterPosition, item, holder.deleteLayout, holder.itemView, Bundle())
        }
    }

}
