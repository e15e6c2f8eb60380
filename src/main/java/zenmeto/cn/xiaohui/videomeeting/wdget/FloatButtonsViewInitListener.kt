/*
 * Drives the content of the floating button bar shown under the EasyFloat tag
 * "meetingFloatButton". invoke binds its views when the float is built. EventBus events then add
 * or remove user ids in speakingUsers, and each change ends in refreshMeetingTitle, which shows
 * either the generic label or the nickname of the latest speaker. The object registers with
 * EventBus on construction and unregisters in destroyView. Events that refresh the title need
 * invoke to have run first, because the views are lateinit.
 */
package zenmeto.cn.xiaohui.videomeeting.wdget

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.disposables.CompositeDisposable
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.AllMutedEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.AudioVideoStatusControlEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MemberListEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.ShowFloatWindow
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneSpeakEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.BaseFloatViewPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.FloatButtonsPresenter
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FloatButtonsViewInitListener: BaseFloatViewListener(), OnInvokeView {
    init {
        EventBus.getDefault().register(this)
    }

    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    private lateinit var parentView: View
    override val presenter = FloatButtonsPresenter(this)
    private lateinit var floatButtonsLayout: LinearLayout
    private lateinit var ivSwitch2Activity: ImageView
    private lateinit var tvMeetingName:TextView

    /**
     * 讲话的用户id列表，值的最后一个就是当前讲话的用户
     */
    private val speakingUsers = mutableSetOf<String>()

    private fun refreshMeetingTitle(){
        if (speakingUsers.size==0){
            ivSwitch2Activity.setImageResource(R.drawable.app_icon_sxt_f)
            tvMeetingName.text = "会议中"
        }else{
            val allAroundMeetingOperationService = MeetingService.getInstance().meetingOperationService
            // Returns early, leaving the current icon and text unchanged, when the service or its
            // member list is null.
            val meetingMembers = allAroundMeetingOperationService?.meetingMembers ?: return
            // Each member is turned into a string and parsed as LiveSwitcherInfo, and the one
            // whose userName equals the latest speaker id is picked.
            val user = meetingMembers.find { GsonUtil.gsonToBean(it.toString(),LiveSwitcherInfo::class.java).userName == speakingUsers.last() }
            val info = GsonUtil.gsonToBean(user.toString(), LiveSwitcherInfo::class.java)

            // A found member shows the microphone icon and their nickname; otherwise the camera
            // icon and the generic label come back.
            if (user != null){
                ivSwitch2Activity.setImageResource(R.drawable.app_icon_mkf4_n)
                tvMeetingName.text = info.nickName
            }else{
                ivSwitch2Activity.setImageResource(R.drawable.app_icon_sxt_f)
                tvMeetingName.text = "会议中"
            }
        }
    }

    /**
     * 与会人员列表
     */
    private val memberList = mutableListOf<LiveSwitcherInfo>()


    /**
     * clear disposes the current subscriptions but leaves the container usable, unlike dispose in
     * destroyView, after which added disposables are disposed at once.
     */
    fun clearDisposable(){
        compositeDisposable.clear()
    }

    override fun destroyView(force: Boolean) {
        compositeDisposable.dispose()
        EventBus.getDefault().unregister(this)
        EasyFloat.dismissAppFloat("meetingFloatButton")
    }


    override fun invoke(v: View?) {
        // Throws if EasyFloat passes a null view.
        parentView = v!!
        floatButtonsLayout = parentView.findViewById(R.id.liFloatButtons)
        ivSwitch2Activity = parentView.findViewById(R.id.ivSwitch2Activity)
        tvMeetingName = parentView.findViewById(R.id.tvMeetingName)
        parentView.findViewById<ImageView>(R.id.ivSwitch2Activity).setOnClickListener { switch2WindowMode() }
    }
    companion object {
        const val TAG = "FloatButtonsViewInitListener"
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onAllMuted(allMutedEvent: AllMutedEvent){
        LogUtils.i("xhmeeting","onAllMuted="+allMutedEvent)
        val meetingContext = MeetingContext.getInstanceOrNull()
        // Nothing is stored when no MeetingContext exists, and the speaker list is then left
        // alone.
        meetingContext?.muted = allMutedEvent.muted
        meetingContext?.disableCamera = allMutedEvent.disableCamera
        meetingContext?.muted?.let {
            if (it) {
                // Muting everyone drops all speakers, so the title falls back to the generic
                // label.
                speakingUsers.clear()
                refreshMeetingTitle()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onAudioVideoStatusControlEvent(audioVideoStatusControlEvent: AudioVideoStatusControlEvent){
        LogUtils.i("xhmeeting","onAudioVideoStatusControlEvent="+audioVideoStatusControlEvent)
        val meetingContext = MeetingContext.getInstanceOrNull()
        val userName = meetingContext?.meetingKey?.userName
        if (userName == audioVideoStatusControlEvent.userId||userName == audioVideoStatusControlEvent.from){
            audioVideoStatusControlEvent.videoTrackFlag?.let {
            }
            audioVideoStatusControlEvent.audioTrackFlag?.let {
            }
        }

        val from = audioVideoStatusControlEvent.from
        // The sender stays in the speaker list only if audioTrackFlag is true and allowMic is 1.
        // For example, flag true with allowMic 0, or a null flag, removes them.
        if (audioVideoStatusControlEvent.audioTrackFlag!=true||audioVideoStatusControlEvent.allowMic!=1){
            speakingUsers.remove(from)
        }
        refreshMeetingTitle()

    }

    /**
     * Being sticky, the last posted member list is delivered on registration, queued on the main
     * thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onMemberList(event: MemberListEvent){
        memberList.clear()
        memberList.addAll(event.list)
    }
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onSomeoneSpeak(event: SomeoneSpeakEvent){
        if (event.someoneSpeakingData.speaking==true) {
            // A null sender is stored as an empty-string id, and a later stop event with a null
            // sender removes that same entry.
            speakingUsers.add(event.someoneSpeakingData.from?:"")
        }else{
            speakingUsers.remove(event.someoneSpeakingData.from?:"")
        }
        refreshMeetingTitle()
    }

    fun switch2WindowMode(){
        // Hides rather than dismisses the float, so it can be shown again, and posts
        // ShowFloatWindow for the subscriber that opens the other window.
        EasyFloat.hideAppFloat("meetingFloatButton")
        EventBus.getDefault().post(ShowFloatWindow())
    }

    override fun onDestoryView() {

    }

}
