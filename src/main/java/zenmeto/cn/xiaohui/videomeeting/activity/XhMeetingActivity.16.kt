package zenmeto.cn.xiaohui.videomeeting.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import java.util.concurrent.ArrayBlockingQueue
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingPhoneLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingTemporaryChatBean
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingBeginEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingConnectionEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingDelayEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MemberCountChanged
import zenmeto.cn.xiaohui.videomeeting.bean.event.MemberListEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QrCodeEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitDesktopShareMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitFileShareMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitLiveEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitPhoneLiveEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitProjectScreenShareMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneDropEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneHandupEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneJoinEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneKickedEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.Switch2LiveEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.QrCodeShareDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.TempChatDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor.MeetingCloseEvent
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.utils.RotationObserverUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

open class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {

    companion object {
        var isNeedReopen: Boolean = false

        @JvmStatic
        fun goActivity(context: Context, loginRequest: LoginRequest) {
            // This is a process-wide flag that is set on every launch, before the activity starts.
            isNeedReopen = true
            val intent = Intent(context, XhMeetingActivity::class.java)
            intent.putExtra("login_request", loginRequest)
            // NEW_TASK lets callers pass a non-Activity context, such as the application context.
            // Without it, startActivity from such a context throws.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    private var lastNetToastTime: Long = 0
    private var exitPending: Boolean = false
    private lateinit var tvMeetingHostName: TextView
    private var isTouchEnabled: Boolean = false
    private var qrCodeEvent: QrCodeEvent? = null
    private var isFlagSet: Boolean = false
    private var qrCodeShareDialog: QrCodeShareDialog? = null
    private lateinit var ivStateIcon: ImageView
    private var stateValue: Int = 0
    private var isAudioMuted: Boolean = false
    private var rotationObserver: RotationObserverUtils? = null

    private var messageQueue: ArrayBlockingQueue<MessageEvent> = ArrayBlockingQueue(20)
    private var tempChatDialog: TempChatDialog = TempChatDialog.newInstance()

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onMeetingClose(event: MeetingCloseEvent){
        LogUtils.i("xhmeeting", "onMeetingClose=$event")
        // A null host counts as not host, so the close dialog is shown.
        if(event.host == true){
            MeetingService.getInstance().destroyMeeting(applicationContext)
            MeetingService.getInstance().clearContext()
        }else{
            val activity = this
            val closeMsg = when {
                // A null or false cancel shows the end-meeting text.
                event.cancel == true -> getString(R.string.string_host_cancel_meeting_hint)
                else -> getString(R.string.string_host_end_meeting_hint)
            }
            AlertsDialog.newInstance(activity,"提示",closeMsg)
                    .setOneButtonOnly(true).setRightButtonClickAutoDismiss(true)
                    .setRightButtonText("确定")
                    .setDismissListener { dialogInterface: DialogInterface -> onMeetingDialogDismissed(this, dialogInterface) }
                    .show()
        }
    }



    /**
     * BACKGROUND mode runs this off the main thread when posted from it, so presenter.someoneDrop
     * must not touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    open fun onSomeoneDrop(event: SomeoneDropEvent){
        LogUtils.i("xhmeeting", "onSomeoneDrop=$event")
        presenter.someoneDrop(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onSomeoneKicked(event: SomeoneKickedEvent){
        LogUtils.i("xhmeeting", "onSomeoneKicked=$event")
        // Clear exitPending before finish so the kicked user leaves without a pending exit.
        if(event.myself == true){
            exitPending = false
            finish()
        }else{
            presenter.someoneKicked(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onQuitLiveShare(event: QuitLiveEvent){
        LogUtils.i("xhmeeting", "onQuitLiveShare=$event")
        if(event.id != null){
            presenter.displayEmptyPanelIfQuitTopLive(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onQuitDesktopShare(event: QuitDesktopShareMaterialEvent){
        LogUtils.i("xhmeeting", "onQuitDesktopShare=$event")
        // The item is removed from the displaying list before the presenter decides whether the
        // top panel must be emptied.
        event.id?.let { removeDisplayingItemById(it) }
        event.id?.let {
            presenter.displayEmptyPanelIfQuitTopDesktop(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onQuitProjectScreenEvent(event: QuitProjectScreenShareMaterialEvent){
        LogUtils.i("xhmeeting", "onQuitProjectScreenEvent=$event")
        event.id?.let {
            presenter.displayEmptyPanelIfQuitTopScreen(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onQuitFileShare(event: QuitFileShareMaterialEvent){
        LogUtils.i("xhmeeting", "onQuitFileShare=$event")
        event.id?.let { removeDisplayingItemById(it) }
        MeetingContext.instanceOrNull?.displayingDesktopInfoList
        presenter.displayEmptyPanelIfQuitTopFile(event)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    open fun onMemberCountChanged(event: MemberCountChanged){
        presenter.reloadMembersSize()
    }

    /**
     * @param event 成员列表变化的广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onMemberList(event: MemberListEvent){
        val list: List<LiveSwitcherInfo> = event.list

        // The first host entry sets the name. With no host, the old name stays.
        list.find { it.host }?.let {
            tvMeetingHostName.text = it.nickName
        }

        // Self-host wins over audience. Anyone who is neither gets the participant UI.
        val selfHost = list.find { it.myself && it.host }
        when {
            selfHost != null -> setHostUi()
            list.any { it.myself && it.audience } -> switchToAudienceMode()
            else -> applyParticipantUi()
        }

        requestMediaFlags()

        // The count includes every entry, the host and audience as well.
        showMemberListSize(list.size)

        // isAudioMuted works as a one-shot flag here. It is cleared first, so only the first
        // member list after it was set runs this refresh.
        if(isAudioMuted){
            isAudioMuted = false
            hideSwitchLoading()
            showMessage(MessageEvent(1, getString(R.string.meeting_refresh_successfull)))
            val context = MeetingContext.instanceOrNull
            // Only the host re-posts the current live item to reselect it. Only the live and
            // phone-live material types are re-posted, and only userName is filled in.
            if(context?.isHost == true){
                val currentDisplayingItem = MeetingContext.instanceOrNull?.displayingMaterialInfo

                if (currentDisplayingItem != null) {
                    if (currentDisplayingItem is DisplayingLiveInfo) {
                        val selectedLive = LiveSwitcherInfo()

                        currentDisplayingItem.let { item ->
                            // 使用 let 确保 item 非空
                            selectedLive.userName = item.id
                            EventBus.getDefault().post(Switch2LiveEvent(selectedLive))
                        }
                    } else if (currentDisplayingItem is DisplayingPhoneLiveInfo) {
                        val selectedLive = LiveSwitcherInfo()

                        currentDisplayingItem.let { item ->
                            // 使用 let 确保 item 非空
                            selectedLive.userName = item.id
                            EventBus.getDefault().post(Switch2LiveEvent(selectedLive))
                        }
                    }
                }
            }
        }
        // Temp chat data is restored last, after the role UI has been applied.
        recoverTempChatData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onSelectLive2Display(event: Switch2LiveEvent){
        showLiveContent()
        presenter.setDirectPlayVideoContainer()
        presenter.displayLiveInMainWindow(event.selectedLive)
    }

    override fun onPause() {
        super.onPause()
        // isTouchEnabled is true while paused and false once resumed.
        isTouchEnabled = true
        pauseVideoIfPlaying()
    }

    override fun onResume() {
        super.onResume()
        isTouchEnabled = false
        rotationObserver?.startObserver()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    @Throws(JSONException::class)
    open fun onSomeoneJoined(event: SomeoneJoinEvent){
        LogUtils.i("xhmeeting", "onSomeoneJoined=$event")
        presenter.someoneJoined(event)
        tempChatDialog.someoneRealJoin(event,tempChatDialog.isVisible)
        val instance = MeetingContext.instanceOrNull
        if(instance != null){
            if(instance.isWhiteboardOpen){
                sendMembersList()
                presenter.getWhiteboardTeamwork(MeetingContext.instanceOrNull?.whiteboardInstanceId ?: "")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onSomeoneHandup(event: SomeoneHandupEvent){
        LogUtils.i("xhmeeting", "onSomeoneHandup=$event")
        val instance = MeetingContext.instanceOrNull
        val someoneHandupData = event.someoneHandupData
        // Lower the hand in the UI only when it is this user's own hand going down and the user is
        // a participant. The hand-up list is refreshed for every event.
        if(!someoneHandupData.handup && someoneHandupData.from == instance?.myUserName){
            if(instance?.isParticipant == true){
                setHandUpDown()
            }
        }
        refreshHandupList()
        presenter.findHandupMemberForToast(event)
    }

    /**
     * MAIN mode runs this synchronously when posted from the main thread, unlike the MAIN_ORDERED
     * handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    open fun onQuitPhoneLiveEvent(event: QuitPhoneLiveEvent){
        LogUtils.i("xhmeeting", "onQuitPhoneLiveEvent=$event")
        // The displaying material and sameScreen are always reset. Only types 98 and 6 also switch
        // to the empty panel.
        MeetingContext.instanceOrNull?.displayingMaterialInfo = null
        MeetingContext.instanceOrNull?.sameScreen=false
        MeetingService.getInstance().serviceImpl?.resetScreenShareInfo()
        when {
            event.type == 98 -> {
                displayEmptyPanel()
            }
            event.type == 6 -> {
                displayEmptyPanel()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onShowQrCodeEvent(event: QrCodeEvent){
        LogUtils.i("xhmeeting", "onShowQrCodeEvent=$event")
        // Clear any earlier deferred event first so that at most the latest one is kept.
        qrCodeEvent = null
        val needDefer = isQrCodeDeferred()
        // When deferred, the event is stored with code set to 1 and returns before the image and
        // dialog checks run.
        if(needDefer){
            qrCodeEvent = event
            event.code = 1
            return
        }
        if (TextUtils.isEmpty(event.img) ) {
            return
        }

        // Skip the event if a QR dialog is already showing, so a second dialog is never stacked on
        // top.
        if (qrCodeShareDialog?.dialog?.isShowing == true){
            return
        }
        showQrCodeDialog(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onMeetingBegin(event: MeetingBeginEvent){
        LogUtils.i("xhmeeting", "onMeetingBegin=$event")
        showMessage(MessageEvent(2,getString(R.string.meeting_begin), 30))
        val string = getString(R.string.meeting_begin)
        tempChatDialog.someoneRealNotice(string,1L,tempChatDialog.isVisible)
        // 会议开始时重新启动定时器
        presenter.reloadMeetingInfoForRestartTimer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    open fun onNetStatusChange(connectionEvent: MeetingConnectionEvent) {
        // Only valid events for the "janus" user count. Status 3 shows the bad-network toast for
        // 3000 ms, at most once per 6000 ms. For example, a toast at t=0 suppresses another status
        // 3 at t=4000, but one at t=7000 shows again.
        if (connectionEvent.userName != "janus" || !connectionEvent.isValid) return
        if (connectionEvent.netWorkStatus == 3) {
            val now = System.currentTimeMillis()
            if (now - lastNetToastTime > 6000) {
                ToastUtils.showCustomTimeToast(Cxt.getStr(R.string.meeting_net_status_bad_hint), 3000)
                lastNetToastTime = now
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onMeetingDelay(event: MeetingDelayEvent){
        val meeting_delay = getString(R.string.meeting_delay)
        showMessage(MessageEvent(2,meeting_delay))
        // 重新启动定时器
        presenter.reloadMeetingInfoForRestartTimer()
        LogUtils.i("xhmeeting", "onMeetingDelay=$meeting_delay")
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onQuitMaterialEvent(event: QuitMaterialEvent){
        LogUtils.i("xhmeeting", "onQuitMaterialEvent=$event")
        event.id
        presenter.quitMaterialDisplay(event.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onSomeoneChat(temporaryChatBean: MeetingTemporaryChatBean) {
        tempChatDialog.someoneChat(temporaryChatBean,tempChatDialog.isVisible)
    }

}
