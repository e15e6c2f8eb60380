/*
 * Shows a grid of live participants' video cells. Each cell shows a name, a showing tag and tick
 * when the presenter reports it as displaying, a speaking icon, and an animated raised-hand icon,
 * and the presenter attaches the participant's video to the cell's render view. Speaking and
 * hand-up updates come through the two notifyItemChanged overloads, which rebind only rows whose
 * userName matches the sender. A tap first settles any raised hand when hostInfo has its host flag
 * set, then selects the live feed and asks for the alert dialog. setList calls no notify method,
 * so the caller must refresh the grid.
 */
package zenmeto.cn.xiaohui.videomeeting.adapter.switcher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderView
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.SomeoneHandupData
import zenmeto.cn.xiaohui.videomeeting.bean.SomeoneSpeakingData
import zenmeto.cn.xiaohui.videomeeting.bean.event.HandupKnownAsHostEvent
import zenmeto.cn.xiaohui.videomeeting.common.HandupHolder
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchLiveProtocol
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import org.greenrobot.eventbus.EventBus

class LiveSwitcherAdapter(
    private val presenter: SwitchLiveProtocol.Presenter,
    private val view: SwitchLiveProtocol.View
) : RecyclerAdapterSafe<LiveSwitcherAdapter.LiveViewHolder>() {

    /**
     * Starts empty, so the grid shows zero items until setList is called.
     */
    private var lives = emptyList<LiveSwitcherInfo>()
    /**
     * While null, every hand icon stays hidden and taps skip the hand-up handling.
     */
    private var hostInfo: LiveSwitcherInfo? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_switch_live_grid, parent, false)
        return LiveViewHolder(itemView)
    }

    override fun getItemCount(): Int = lives.size

    /**
     * Stores the speaking flag on each matching item so that later binds also show it, then
     * rebinds that row; if several rows share the userName, all of them are updated.
     */
    fun notifyItemChanged(someoneSpeakingData: SomeoneSpeakingData) {
        lives.forEachIndexed { index, liveSwitcherInfo ->
            if (someoneSpeakingData.from == liveSwitcherInfo.userName) {
                liveSwitcherInfo.isSpeaking = someoneSpeakingData.speaking
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Changes no data: the rebind makes onBindViewHolderSafe read the hand-up state from
     * HandupHolder again.
     */
    fun notifyItemChanged(someoneHandupData: SomeoneHandupData) {
        lives.forEachIndexed { index, liveSwitcherInfo ->
            if (someoneHandupData.from == liveSwitcherInfo.userName) {
                notifyItemChanged(index)
            }
        }
    }

    fun setList(list: List<LiveSwitcherInfo>, info: LiveSwitcherInfo?) {
        lives = list
        hostInfo = info
    }

    override fun onBindViewHolderSafe(holder: LiveViewHolder, position: Int) {
        lives.getOrNull(position)?.run {
            holder.itemView.setOnClickListener { onItemClicked(this, it) }
            val displaying = presenter.isDisplaying(this)
            val visibility = if (displaying) View.VISIBLE else View.GONE
            holder.ivSelected.visibility = visibility
            holder.tvShowingOrHostTag.visibility = visibility
            // The tag text is set again on every bind, so a recycled cell always shows the showing
            // text.
            holder.tvShowingOrHostTag.setText(R.string.meeting_showing)
            val audienceStr = if (audience) "【旁听】" else ""
            // The cell of the current IM user reads "我" instead of a nickname; audience members
            // get the bracketed marker appended in both cases.
            if (userName == UserService.getInstance().getCurrentUser().imUser) {
                holder.tvTrueName.text = "我$audienceStr"
            } else {
                holder.tvTrueName.text = "$nickName$audienceStr"
            }

            // The hand shows only when hostInfo is set, its host flag is true, and HandupHolder
            // reports this user as raising a hand. Both other paths set GONE, so a recycled cell
            // never keeps the animation.
            hostInfo?.let { info ->
                if (HandupHolder.getInstance().isHandingup(userName) && info.host) {
                    holder.ivHand.visibility = View.VISIBLE
                    Glide.with(holder.itemView).load(R.drawable.app_icon_js_c_gif).into(holder.ivHand)
                } else {
                    holder.ivHand.visibility = View.GONE
                }
            } ?: let {
                holder.ivHand.visibility = View.GONE
            }

            holder.ivSpeakingTag.visibility = if (isSpeaking) View.VISIBLE else View.GONE
            // The network status icon is hidden on every bind.
            holder.ivNetStatus.visibility = View.GONE
            // Render views are recycled, so the presenter is called on every bind to attach this
            // participant's video to whichever cell now holds the item.
            presenter.setVideoRenderView(holder.videoRenderView, this)
        }
    }

    /**
     * Order: clear the hand locally, tell the participant it was seen, post
     * HandupKnownAsHostEvent, then select and show the dialog. When there is no hand up, or
     * hostInfo is not host, only the selection and dialog run.
     */
    private fun onItemClicked(liveSwitcherInfo: LiveSwitcherInfo, clickedView: View) {
        hostInfo?.run {
            if (host) {
                if (HandupHolder.getInstance().isHandingup(liveSwitcherInfo.userName)) {
                    HandupHolder.getInstance().clearHandup(liveSwitcherInfo.userName)
                    MeetingService.getInstance().sendKnownHandupToParticipant(liveSwitcherInfo.userName)
                    EventBus.getDefault().post(HandupKnownAsHostEvent())
                }
            }
        }
        presenter.selectShareLive(liveSwitcherInfo)
        view.showAlertDialog()
    }

    inner class LiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTrueName: TextView = itemView.findViewById(R.id.tvTrueName)
        val videoRenderView: VideoRenderView = itemView.findViewById(R.id.flVideoContent)
        val tvShowingOrHostTag: TextView = itemView.findViewById(R.id.tvShowingOrHostTag)
        val ivHand: ImageView = itemView.findViewById(R.id.ivHand)
        val ivSpeakingTag: ImageView = itemView.findViewById(R.id.ivSpeakingTag)
        val ivNetStatus: ImageView = itemView.findViewById(R.id.ivNetStatus)
        val ivSelected = itemView.findViewById<ImageView>(R.id.ivSelected)
    }
}
