/*
 * Binds meeting participants to a RecyclerView, either as a grid of video cells or as a list of
 * avatar rows; layoutMode 0 selects the grid and any other value selects the list. The caller
 * supplies the members and the local user through setList. Speaking, hand-raise and connection
 * events then update those member objects in place and trigger full or partial rebinds. Connection
 * changes are sent as payloads, so a grid cell redraws only its network icon. Clicks go through
 * onMemberClick, where a host can acknowledge a raised hand before the view shows the member
 * dialog, and speaking animations started while binding are collected so stopAnimation can halt
 * them together.
 */
package zenmeto.cn.xiaohui.videomeeting.adapter.members

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.view.ImageViewCricle
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderView
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.SomeoneHandupData
import zenmeto.cn.xiaohui.videomeeting.bean.SomeoneSpeakingData
import zenmeto.cn.xiaohui.videomeeting.bean.event.HandupKnownAsHostEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingConnectionEvent
import zenmeto.cn.xiaohui.videomeeting.common.HandupHolder
import zenmeto.cn.xiaohui.videomeeting.presenter.members.MembersProtocol
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.utils.MeetingUtils
import org.greenrobot.eventbus.EventBus
import java.util.Collections

/**
 * layoutMode never changes for an adapter instance, so the holders built in onCreateViewHolder
 * always match the casts in the bind methods.
 */
class MembersAdapter(private val layoutMode: Int, private val presenter: MembersProtocol.Presenter,
                     private val view: MembersProtocol.View) : RecyclerAdapterSafe<RecyclerView.ViewHolder>() {
    /**
     * The adapter changes fields on these elements (isSpeaking, netWorkStatus, connectionEvent)
     * and sorts the list in place, so the list object handed to setList sees every change.
     */
    var list = mutableListOf<LiveSwitcherInfo>()
        private set
    /**
     * Stays null until setList supplies it; while null, every hand icon is hidden and member
     * clicks do nothing.
     */
    var mySelf:LiveSwitcherInfo? = null
        private set
    private val gridLayoutId = R.layout.item_switch_live_grid
    private val listLayoutId = R.layout.item_switch_live_list
    /**
     * Each bind of a speaking member adds its mic animation here, and entries pile up until
     * stopAnimation clears them.
     */
    private val animations = mutableListOf<AnimationDrawable>()

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Every member whose userName matches the sender gets the new speaking flag and a rebind of
     * its row only; if no member matches, nothing changes.
     */
    fun notifyItemChanged(someoneSpeakingData: SomeoneSpeakingData) {
        list.forEachIndexed { index, listBean ->
            if (someoneSpeakingData.from == listBean.userName) {
                listBean.isSpeaking = someoneSpeakingData.speaking
                notifyItemChanged(index)
            }
        }
    }

    /**
     * The contents of the event are not read; the list is re-sorted with
     * MeetingUtils.memeberSortCompare and every row is rebound, because sorting can move rows.
     */
    fun notifyItemChanged(someoneHandupData: SomeoneHandupData) {
        Collections.sort(list,MeetingUtils.memeberSortCompare)
        notifyDataSetChanged()
    }

    /**
     * 通知网络状况变化
     */
    fun notifyNetWorkStatusChanged(connectionEvent: MeetingConnectionEvent) {
        // An event from the user "janus" is applied to the local member's row; any other event is
        // applied to the row whose userName matches it.
        list.forEachIndexed { index, listBean ->
            if (connectionEvent.userName == "janus" && listBean.myself){
                // A valid event is always stored, but the row is rebound only when the level
                // changes, e.g. 2 to 3; a repeated 2 causes no redraw.
                if (connectionEvent.isValid) {//连接成功
                    listBean.connectionEvent = connectionEvent
                    if (listBean.netWorkStatus != connectionEvent.netWorkStatus) {
                        listBean.netWorkStatus = connectionEvent.netWorkStatus
                        // Sending the event as a payload routes the rebind through
                        // updateViewPartly in grid mode instead of a full bind.
                        notifyItemChanged(index,connectionEvent)
                        updateConnectionEvent(connectionEvent,listBean)
                    }
                }else{//断开连接
                    // On disconnect the level is forced to 0, which updateNetStatusIcon shows as
                    // the "none" icon, and the row is always refreshed.
                    listBean.netWorkStatus = 0
                    notifyItemChanged(index,connectionEvent)
                    updateConnectionEvent(connectionEvent,listBean)
                }
                // This ends handling for the current row only; the loop moves on to the next
                // member.
                return@forEachIndexed
            }
            if (listBean.userName == connectionEvent.userName) {
                if (connectionEvent.isValid) {//连接成功
                    listBean.connectionEvent = connectionEvent
                    if (listBean.netWorkStatus != connectionEvent.netWorkStatus) {
                        listBean.netWorkStatus = connectionEvent.netWorkStatus
                        notifyItemChanged(index,connectionEvent)
                        updateConnectionEvent(connectionEvent,listBean)
                    }
                }else{//断开连接
                    listBean.netWorkStatus = 0
                    notifyItemChanged(index,connectionEvent)
                    updateConnectionEvent(connectionEvent,listBean)
                }
            }
        }
    }

    /**
     * Copies the member's nickname onto the event and logs the event together with whether the
     * member is sending allowed audio or video, using the same test as updateNetStatusIcon.
     */
    private fun updateConnectionEvent(event: MeetingConnectionEvent,fromUser: LiveSwitcherInfo){
        //仅连接可用或正在传输图像或音频时为有效的
        val isAudioValid = (fromUser?.audioTrackFlag?:false)&&fromUser?.allowMic==1
        val isVideoValid = (fromUser?.videoTrackFlag?:false)&&fromUser?.allowCamera==1
        val userValid = isAudioValid||isVideoValid
        event.userNickName = fromUser.nickName
        LogUtils.v("MeetingConnectionEvent" ,"Event:$event \nUserValid:$userValid")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Full bind; the cast relies on onCreateViewHolder having built the holder type for this
     * layoutMode.
     */
    override fun onBindViewHolderSafe(holder: RecyclerView.ViewHolder, position: Int) {
        if (layoutMode == 0) {
            (holder as GridMemberHolder).bindGrid(position)
        } else {
            (holder as ListMemberHolder).bindList(position)
        }
    }

    /**
     * Only grid holders respond to payloads; list holders get nothing beyond the superclass call.
     */
    override fun onBindViewHolderSafe(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolderSafe(holder, position, payloads)
        if (layoutMode == 0) {
            (holder as GridMemberHolder).updateViewPartly(position,payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val holder :RecyclerView.ViewHolder
        if (layoutMode == 0) {
            val inflate = LayoutInflater.from(context).inflate(gridLayoutId, parent, false)
            holder = GridMemberHolder(inflate)
        } else {
            val inflate = LayoutInflater.from(context).inflate(listLayoutId, parent, false)
            holder = ListMemberHolder(inflate)
        }
        return holder
    }

    /**
     * Replaces the list reference and the local member without sending any notification, so the
     * caller must request a refresh afterwards.
     */
    fun setList(list: MutableList<LiveSwitcherInfo>,mySelf:LiveSwitcherInfo?) {
        this.list = list
        this.mySelf = mySelf
    }

    /**
     * Does nothing until mySelf is known. When a host clicks a member with a raised hand, the hand
     * is cleared locally, that participant is told it was noticed, and HandupKnownAsHostEvent is
     * posted. The member dialog opens on any click once mySelf is set.
     */
    private fun onMemberClick(adapter: MembersAdapter, member: LiveSwitcherInfo, view: View) {
        if (adapter.mySelf == null) {
            return
        }

        if (adapter.mySelf!!.host) {
            val instance = HandupHolder.getInstance()
            if (instance.isHandingup(member.userName)) {
                instance.clearHandup(member.userName)
                MeetingService.getInstance().sendKnownHandupToParticipant(member.userName)
                EventBus.getDefault().post(HandupKnownAsHostEvent())
            }
        }
        adapter.view.showMemberDialog(member)
    }

    fun setListener(member: LiveSwitcherInfo, itemView:View) {
        // Each bind sets a new listener, so a recycled view always clicks through to the member
        // currently bound to it.
        itemView.setOnClickListener { onMemberClick(this, member, it) }
    }

    /**
     * 停止动画
     */
    fun stopAnimation() {
        // Only running animations are stopped, but the list is cleared in every case.
        for (ad in animations) {
            if (ad.isRunning) {
                ad.stop()
            }
        }
        animations.clear()
    }

    inner class GridMemberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val videoView: VideoRenderView = itemView.findViewById(R.id.flVideoContent)//视屏容器
        private val  nameText: TextView = itemView.findViewById(R.id.tvTrueName)
        private val  phoneIcon: ImageView = itemView.findViewById(R.id.ivPhone)
        private val  hostTag: TextView = itemView.findViewById(R.id.tvShowingOrHostTag)//主持中/旁听中标签
        private val  speakingIcon: ImageView = itemView.findViewById(R.id.ivSpeakingTag)//说话状态图标
        private val  handIcon: ImageView = itemView.findViewById(R.id.ivHand)
        private val  netStatusIcon: ImageView = itemView.findViewById(R.id.ivNetStatus)//连接状态图标
        private val  selectedIcon: ImageView = itemView.findViewById(R.id.ivSelected)//选中标签图标

        fun bindGrid(position: Int) {
            // A position outside the current list leaves the cell unchanged.
            if (position < 0 || position >= list.size) {
                return
            }
            val member = list.getOrNull(position)?:return
            setListener(member,itemView)
            val userTypeStr = if (member.audience) "【旁听】" else ""
            updateHandupIcon(handIcon,member.userName)
            // The local user is shown as "我", and audience members get the "【旁听】" suffix; for
            // example, an audience member with nickname "A" shows as "A【旁听】".
            val myselfStr = if (member.myself) "我" else member.nickName
            nameText.text = myselfStr + userTypeStr//昵称

            presenter.setMemberVideoContent(videoView, member.userName)//设置视频内容
            // Host cells show both the host tag and the selected marker; all other cells hide
            // both.
            if (member.host){
                hostTag.visibility = View.VISIBLE
                selectedIcon.visibility = View.VISIBLE
            }else{
                hostTag.visibility = View.GONE
                selectedIcon.visibility = View.GONE
            }
            phoneIcon.visibility = if (member.isMobileUser) View.VISIBLE else View.GONE
            if (member.audience) { //旁听用户不会显示说话状态，
                speakingIcon.visibility = View.GONE
            } else {
                speakingIcon.visibility = View.VISIBLE
                updateMicIcon(speakingIcon,member)
            }

            updateNetStatusIcon(netStatusIcon,member)
        }

        /**
         * Only a MeetingConnectionEvent in the first payload is handled: it is stored on the
         * member and just the network icon is redrawn. Empty or other payloads change nothing.
         */
        fun updateViewPartly(position:Int, payloads: MutableList<Any>) {
            val member = list.getOrNull(position) ?: return

            if (payloads.isNotEmpty()) {
                if (payloads[0] is MeetingConnectionEvent) {
                    member.connectionEvent = payloads[0] as MeetingConnectionEvent
                    updateNetStatusIcon(netStatusIcon,member)
                }
            }
        }
    }

    inner class ListMemberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val avatarView: ImageViewCricle = itemView.findViewById(R.id.avatarImage)
        private val nameText: TextView = itemView.findViewById(R.id.tvTrueName)
        private val handIcon: ImageView = itemView.findViewById(R.id.ivHand)
        private val userTypeText: TextView = itemView.findViewById(R.id.tv_user_type)
        private val micIcon: ImageView = itemView.findViewById(R.id.iv_mic)
        private val videoIcon: ImageView = itemView.findViewById(R.id.iv_video)
        private val netStatusIcon: ImageView = itemView.findViewById(R.id.ivNetStatus)
        private val phoneIcon: ImageView = itemView.findViewById(R.id.ivPhone)

        fun bindList(position: Int) {
            if (position < 0 || position >= list.size) {
                return
            }

            val member = list.getOrNull(position)?:return

            setListener(member,itemView)
            val userTypeStr = if (member.audience) "【旁听】" else ""
            // Glide loads the avatar asynchronously into the circular image view.
            Glide.with(itemView).load(member.avatar).into(avatarView)
            updateHandupIcon(handIcon,member.userName)
            val myselfStr = if (member.myself) "我" else member.nickName
            nameText.text = myselfStr + userTypeStr
            if (member.host){
                userTypeText.visibility = View.VISIBLE
            }else{
                userTypeText.visibility = View.GONE
            }
            phoneIcon.visibility = if (member.isMobileUser) View.VISIBLE else View.GONE
            // The camera and mic helpers called below also hide both icons for audience members.
            if (member.audience) {//旁听
                videoIcon.visibility = View.GONE
                micIcon.visibility = View.GONE
            }
            updateCameraIcon(videoIcon,member)
            updateMicIcon(micIcon,member)
            updateNetStatusIcon(netStatusIcon,member)
        }
    }


    /**
     * The hand icon appears only when the local user is a host and HandupHolder reports this
     * user's hand as raised; without mySelf it is always hidden.
     */
    private fun updateHandupIcon(handIcon: ImageView, userNameStr: String) {
        val selfInfo = mySelf ?: run {
            handIcon.visibility = View.GONE
            return
        }
        if (HandupHolder.getInstance().isHandingup(userNameStr) && selfInfo.host) {
            handIcon.visibility = View.VISIBLE
            handIcon.setImageResource(R.drawable.app_icon_js_c)
        } else {
            handIcon.visibility = View.GONE
        }
    }

    /**
     * 更新摄像头图标
     */
    private fun updateCameraIcon(videoIcon: ImageView, info: LiveSwitcherInfo) {
        // Audience members get no icon. With allowCamera 1, the open or closed icon follows
        // videoTrackFlag, and null counts as off. For any other value, non-hosts see the disabled
        // icon and hosts see nothing; for example, allowCamera 0 with host false shows the
        // disabled icon.
        val allowCamera = info.allowCamera
        val videoTrack = info.videoTrackFlag ?: false
        val host = info.host
        if (info.audience) {//旁听直接隐藏摄像头图标
            videoIcon.visibility = View.GONE
        } else {//非旁听
            if (allowCamera == 1) {//允许操作摄像头
                videoIcon.visibility = View.VISIBLE
                if (videoTrack) {//视频图标
                    videoIcon.setImageResource(R.drawable.app_icon_sxt_open)
                } else {//视频已关闭
                    videoIcon.setImageResource(R.drawable.app_icon_sxt_close)
                }
            } else if (!host) {//不允许操作，并且不是主持人
                videoIcon.visibility = View.VISIBLE
                videoIcon.setImageResource(R.drawable.app_icon_sxt_disable)
            } else {
                videoIcon.visibility = View.GONE
            }
        }
    }

    /**
     * 更新麦克风图标
     */
    private fun updateMicIcon(voiceIcon: ImageView, info: LiveSwitcherInfo) {
        // Follows the same decision tree as updateCameraIcon but uses allowMic and audioTrackFlag
        // and draws on the background; an open mic on a speaking member gets the animated
        // drawable.
        val allowMic = info.allowMic
        val audioTrack = info.audioTrackFlag ?: false
        val speaking = info.isSpeaking
        val host = info.host
        if (info.audience) {//旁听
            voiceIcon.visibility = View.GONE
        } else {//非旁听
            if (allowMic == 1) {//允许操作麦克风
                voiceIcon.visibility = View.VISIBLE
                if (audioTrack) {//麦克风打开
                    if (speaking) {//说话
                        // The animated drawable must be set as the background first, because
                        // startSpeakingAnimation reads it back from the view's background.
                        voiceIcon.setBackgroundResource(R.drawable.voice_anim)
                        startSpeakingAnimation(voiceIcon)
                    } else {//麦克风打开
                        voiceIcon.setBackgroundResource(R.drawable.app_icon_mkf4_n)
                    }
                } else {//麦克风关闭
                    voiceIcon.setBackgroundResource(R.drawable.app_icon_mkf_close)
                }
            } else if (!host) {//不允许操作，并且不是主持人
                voiceIcon.visibility = View.VISIBLE
                voiceIcon.setBackgroundResource(R.drawable.app_icon_mkf_disable)
            } else {
                voiceIcon.visibility = View.GONE
            }
        }
    }

    private fun startSpeakingAnimation(viewById: ImageView) {
        // A missing background means no animation is started or recorded.
        val animation = viewById.background as AnimationDrawable?
        if (animation != null) {
            animation.start()
            animations.add(animation)
        }
    }

    /**
     * 更新网络状况图标
     */
    private fun updateNetStatusIcon(netStatusIcon: ImageView, info: LiveSwitcherInfo) {
        // The icon shows only for non-audience members sending allowed audio or video; for
        // example, audioTrackFlag true with allowMic 1 qualifies even with the camera off.
        val audience = info.audience
        //仅连接可用或正在传输图像或音频时为有效的
        val isAudioValid = (info.audioTrackFlag?:false)&&info.allowMic==1
        val isVideoValid = (info.videoTrackFlag?:false)&&info.allowCamera==1
        val userValid = isAudioValid||isVideoValid
        if (userValid && !audience) {
            // Levels 1, 2 and 3 map to the good, normal and bad icons; 0, which is set on
            // disconnect, and any other value show the none icon.
            when (info.netWorkStatus) {
                1 -> {
                    netStatusIcon.setImageResource(R.drawable.app_icon_net_good)
                    netStatusIcon.visibility = View.VISIBLE
                }
                2 -> {
                    netStatusIcon.setImageResource(R.drawable.app_icon_net_normal)
                    netStatusIcon.visibility = View.VISIBLE
                }
                3 -> {
                    netStatusIcon.setImageResource(R.drawable.app_icon_net_bad)
                    netStatusIcon.visibility = View.VISIBLE
                }
                else -> {
                    netStatusIcon.setImageResource(R.drawable.app_icon_net_none)
                    netStatusIcon.visibility = View.VISIBLE
                }
            }
        } else {
            netStatusIcon.visibility = View.GONE
        }

    }
}
