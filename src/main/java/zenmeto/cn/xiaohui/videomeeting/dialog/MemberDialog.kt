/*
 * A bottom dialog for one meeting member that shows their name and role, mic and camera state and
 * network quality, and offers host actions: move their live feed to the main window, make them
 * host, or kick them out. A factory method packs the member, a host-mode flag and a self flag into
 * the arguments, and initData binds the views and wires clicks to MemberPresenter. The presenter
 * answers through the MemberProtocol.View callbacks, which update memberInfo, icons and toasts and
 * post EventBus events. Between onViewCreated and onDestroyView, bus events for the same member
 * refresh it or close the dialog. Outside callers can push network and render data at any time
 * through updateNetStatus and updateRenderInfo.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep

import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.utils.TopActivityUtils
import com.lanvalor.xhcommonlib.widget.BaseBottomMvpDialog

import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.AudioVideoStatusControlEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingConnectionCameraEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingConnectionEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MemberAudioVideoChangedEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MemberCountChanged
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneDropEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneKickedEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneLeaveEvent
import zenmeto.cn.xiaohui.videomeeting.presenter.members.MemberPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.members.MemberProtocol

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberDialog : BaseBottomMvpDialog<MemberPresenter>(),MemberProtocol.View {
    companion object {
        const val debug = false
        private const val moduleName = "xhmeeting"
        @JvmStatic
        fun newInstance(member: LiveSwitcherInfo, isMy: Boolean): MemberDialog {
            val args = Bundle()
            args.putSerializable("memberInfo", member)
            args.putBoolean("isHost", false)
            args.putBoolean("isMy", isMy)

            val fragment = MemberDialog()
            fragment.setCancelable(true)
            fragment.setArguments(args)
            return fragment
        }

        @JvmStatic
        fun newInstance(member: LiveSwitcherInfo, isMy: Boolean,hostChangedListener: HostChangedListener,someoneKickListener: SomeoneKickListener): MemberDialog {
            val args = Bundle()
            args.putSerializable("memberInfo", member)
            args.putBoolean("isHost", true)
            args.putBoolean("isMy", isMy)

            val fragment = MemberDialog()
            fragment.hostChangedListener = hostChangedListener
            fragment.someoneKickListener = someoneKickListener
            fragment.setCancelable(true)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Popup offset from the network row: 18 dp converted to pixels once, when the companion is
         * first loaded.
         */
        var DEFAULT_MARGIN = DensityUtils.dp2px(18f)
    }

    /**
     * Read once on first use; if there are no arguments or no key, it is false.
     */
    private val isHostLazy: Lazy<Boolean> = lazy {
        arguments?.getBoolean("isHost") ?: false
    }
    private val isMyLazy: Lazy<Boolean> = lazy {
        arguments?.getBoolean("isMy") ?: false
    }
    /**
     * Reference frame for popup placement: row positions are measured relative to this view's
     * window location.
     */
    private lateinit var mainContent: RelativeLayout
    private var hostChangedListener: HostChangedListener? = null
    private var someoneKickListener: SomeoneKickListener? = null
    /**
     * Created on the first network-row click and reused after that; only updated while it is
     * showing.
     */
    private var netStatusPopup: NetWorkStatusDetailPopupWindow? = null
    /**
     * Latest render info for this member, kept so a popup opened later can show it immediately.
     */
    private var cameraEvent: MeetingConnectionCameraEvent? = null

    /**
     * Applies a connection event to memberInfo when it belongs to this member, then pushes it to a
     * visible popup. Example: the event carries the fixed name "janus" and memberInfo.myself is
     * true, so it counts as the local member's event even though the user names differ.
     */
    private fun applyConnectionEvent(event: MeetingConnectionEvent, isValid: Boolean = true) {
        val matched = (event.userName == "janus" && memberInfo.myself) || memberInfo.userName == event.userName
        if (!matched) return

        if (isValid) {
            memberInfo.connectionEvent = event
            if (memberInfo.netWorkStatus != event.netWorkStatus) {
                memberInfo.netWorkStatus = event.netWorkStatus
            }
        } else {
            // An invalid event resets the status to 0, which updateNetStatusViews renders as the
            // unknown-network icon and text.
            memberInfo.netWorkStatus = 0
        }

        netStatusPopup?.let {
            if (it.isShowing) {
                it.updateNetInfo(event)
                // The popup is refreshed with the net event and also re-given the cached camera
                // event, so both sections stay in step.
                cameraEvent?.let { camera -> it.updateRenderInfo(camera) }
            }
        }
    }

    /**
     * Used for events about other members: only the popup's upload section changes, and memberInfo
     * is left as it is.
     */
    private fun applyUploadInfo(event: MeetingConnectionEvent) {
        netStatusPopup?.let {
            if (it.isShowing) {
                it.updateUploadInfo(event)
            }
        }
    }

    /**
     * Lets updateNetStatus and updateRenderInfo run before initData has set memberInfo. The cast
     * requires the arguments to hold the member.
     */
    private fun loadMemberInfo() {
        if (!this::memberInfo.isInitialized) {
            memberInfo = arguments?.getSerializable("memberInfo") as LiveSwitcherInfo
        }
    }

    private val isMy: Boolean get() = isMyLazy.value
    private val isHost: Boolean get() = isHostLazy.value

    /**
     * Callback run after the presenter reports that setting a new host succeeded.
     */
    interface HostChangedListener {
        fun callback()
    }
    /**
     * Callback run after the presenter reports that kicking a member succeeded.
     */
    interface SomeoneKickListener {
        fun callback()
    }

    @Override
    override fun initPresenter(): MemberPresenter {
        return MemberPresenter(this)
    }

    private lateinit var closeImage: ImageView
    private lateinit var participantView: TextView
    private lateinit var functionFirstRow: LinearLayout

    private lateinit var functionSecondRow: LinearLayout

    private lateinit var setLiveLayout: LinearLayout
    private lateinit  var toggleMicroPhoneLayout: LinearLayout
    private lateinit  var microPhoneActiveImage: ImageView
    private lateinit  var toggleCameraLayout: LinearLayout
    private lateinit  var cameraActiveImage: ImageView
    private lateinit  var setHostLayout: LinearLayout
    private lateinit  var netStatusLayout: LinearLayout
    private lateinit  var netStatusImage: ImageView
    private lateinit  var netStatusText: TextView
    private lateinit  var netStatusOneLayout: LinearLayout
    private lateinit  var netStatusOneImage: ImageView
    private lateinit  var netStatusOneText: TextView
    private lateinit  var kickOutLayout: LinearLayout

    private lateinit var memberInfo: LiveSwitcherInfo


    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_meeting_setting_participant
    }

    /**
     * Copies both the track flag and the allow flag from the event, then redraws the camera icon
     * from the updated memberInfo.
     */
    private fun updateCameraStatus(caseFlag: AudioVideoStatusControlEvent){
        memberInfo.videoTrackFlag = caseFlag.videoTrackFlag
        memberInfo.allowCamera = caseFlag.allowCamera
        refreshCameraIcon()
    }

    /**
     * Same as updateCameraStatus but for the microphone fields and icon.
     */
    private fun updateMicStatus(caseFlag: AudioVideoStatusControlEvent){
        memberInfo.audioTrackFlag = caseFlag.audioTrackFlag
        memberInfo.allowMic = caseFlag.allowMic
        refreshMicIcon()
    }

    private fun updateNetStatusViews(masterView: View, memberInfo :LiveSwitcherInfo){
        // The host view, or any view of another member, uses the row in the second function row; a
        // non-host looking at themselves uses the standalone row that updateFunctionRows shows
        // only in that case.
        val activeTargetImage = if (isHost || !isMy) netStatusImage else netStatusOneImage
        val activeTargetText = if (isHost || !isMy) netStatusText else netStatusOneText
        // Quality is shown only while the member publishes something they are allowed to. Example:
        // audioTrackFlag true with allowMic 0 and the camera off gives the unknown icon, even when
        // netWorkStatus is 1.
        if ((memberInfo.audioTrackFlag == true && memberInfo.allowMic == 1) || (memberInfo.videoTrackFlag == true && memberInfo.allowCamera == 1)){
            when (memberInfo.netWorkStatus) {
                1 -> {
                    //网络良好
                    activeTargetImage.setImageResource(R.drawable.icon_net_status_good)
                    activeTargetText.text = Cxt.getStr(R.string.meeting_net_status_good)
                }
                2 -> {
                    //网络一般
                    activeTargetImage.setImageResource(R.drawable.icon_net_status_normal)
                    activeTargetText.text = Cxt.getStr(R.string.meeting_net_status_normal)
                }
                3 -> {
                    //网络较差
                    activeTargetImage.setImageResource(R.drawable.icon_net_status_bad)
                    activeTargetText.text = Cxt.getStr(R.string.meeting_net_status_bad)
                }
                else -> {
                    //未知网络
                    activeTargetImage.setImageResource(R.drawable.icon_net_status_none)
                    activeTargetText.text = Cxt.getStr(R.string.meeting_net_status)
                }
            }
        }else{
            activeTargetImage.setImageResource(R.drawable.icon_net_status_none)
            activeTargetText.text = Cxt.getStr(R.string.meeting_net_status)
        }

        // Both rows get a handler on every call, whichever one is visible, and each handler opens
        // the popup for the passed member.
        netStatusLayout.clickWithTrigger {
            showNetStatusPopup(memberInfo)
        }

        netStatusOneLayout.clickWithTrigger {
            showNetStatusPopup(memberInfo)
        }
    }

    /**
     * The host flag wins over the audience flag. The text is the nickname followed by the role
     * label in parentheses.
     */
    private fun updateParticipantText(memberInfo: LiveSwitcherInfo,masterView: View){
        var identity = if (memberInfo.host) "主持" else if (memberInfo.audience) "旁听" else "参会"
        participantView.text = memberInfo.nickName+"($identity)"
    }

    /**
     * Four layouts: host on self, host on others, member on self, member on others. Set-host and
     * kick are hidden with INVISIBLE, not GONE, so the other buttons keep their places in the row,
     * and they are also made unclickable.
     */
    private fun updateFunctionRows(){
        if (isHost){
            if (isMy){
                functionFirstRow.visibility = View.VISIBLE
                functionSecondRow.visibility = View.VISIBLE
                netStatusOneLayout.visibility = View.GONE
                setHostLayout.visibility = View.INVISIBLE
                setHostLayout.isClickable = false
                kickOutLayout.visibility = View.INVISIBLE
                kickOutLayout.isClickable = false
            }else{
                functionFirstRow.visibility = View.VISIBLE
                functionSecondRow.visibility = View.VISIBLE
                netStatusOneLayout.visibility = View.GONE
                setHostLayout.visibility = View.VISIBLE
                setHostLayout.isClickable = true
                kickOutLayout.visibility = View.VISIBLE
                kickOutLayout.isClickable = true
            }
        }else{
            if (isMy){
                functionFirstRow.visibility = View.VISIBLE
                functionSecondRow.visibility = View.GONE
                setLiveLayout.visibility = View.GONE
                netStatusOneLayout.visibility = View.VISIBLE
            }else{
                functionFirstRow.visibility = View.GONE
                functionSecondRow.visibility = View.VISIBLE
                netStatusOneLayout.visibility = View.GONE
                setHostLayout.visibility = View.INVISIBLE
                setHostLayout.isClickable = false
                kickOutLayout.visibility = View.INVISIBLE
                kickOutLayout.isClickable = false
            }
        }
    }

    /**
     * A null audioTrackFlag while the mic is allowed leaves the current icon unchanged, unlike
     * initData, which treats null as closed.
     */
    private fun refreshMicIcon(){
        if (memberInfo.allowMic == 1){
            if (memberInfo.audioTrackFlag == true) {
                microPhoneActiveImage.setImageResource(R.drawable.icon_mkf_sxt_open)
            }else if (memberInfo.audioTrackFlag == false){
                microPhoneActiveImage.setImageResource(R.drawable.icon_mkf_sxt_close)
            }
        }else{
            microPhoneActiveImage.setImageResource(R.drawable.icon_mkf_sxt_disable)
        }
    }

    /**
     * Same rules as refreshMicIcon: allowCamera 1 with a true or false flag picks open or closed;
     * any other allowCamera value picks disabled.
     */
    private fun refreshCameraIcon(){
        if (memberInfo.allowCamera == 1){
            if (memberInfo.videoTrackFlag == true){
                cameraActiveImage.setImageResource(R.drawable.icon_video_sxt_open)
            }else if (memberInfo.videoTrackFlag == false){
                cameraActiveImage.setImageResource(R.drawable.icon_video_sxt_close)
            }
        }else{
            cameraActiveImage.setImageResource(R.drawable.icon_video_sxt_disable)
        }
    }

    /**
     * Binds the member with the current orientation, replays any cached render info, then places
     * the popup next to whichever network row is visible.
     */
    private fun showNetStatusPopup(memberInfo: LiveSwitcherInfo){
        if (netStatusPopup == null){
            netStatusPopup = NetWorkStatusDetailPopupWindow(iContext)
        }
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        netStatusPopup?.bindData(memberInfo,isPortrait)
        cameraEvent?.let {
            netStatusPopup?.updateRenderInfo(it)
        }
        val locate = IntArray(2)
        val mainLocate = IntArray(2)
        mainContent.getLocationInWindow(mainLocate)
        if (netStatusLayout.visibility == View.VISIBLE) {
            netStatusLayout.getLocationInWindow(locate)
        }else{
            netStatusOneLayout.getLocationInWindow(locate)
        }
        // Offsets are relative to mainContent. Example: row top at 900 and mainContent top at 300
        // in the window give locateY 600, so in portrait the popup is placed at y = 600 −
        // DEFAULT_MARGIN.
        val locateY = locate[1] - mainLocate[1]
        val locateX = locate[0] - mainLocate[0]
        val appendTarget = if (netStatusLayout.visibility == View.VISIBLE) {netStatusLayout} else {netStatusOneLayout}
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            netStatusPopup?.showAtLocation(appendTarget,Gravity.TOP,0,locateY - DEFAULT_MARGIN)
        } else {
            // In landscape the popup is placed at the row's x offset plus the margin, with y left
            // at 0.
            netStatusPopup?.showAtLocation(appendTarget,Gravity.START,locateX + DEFAULT_MARGIN,0)
        }
    }

    /**
     * Binds views and reads the member, wires the buttons, then draws the initial state.
     * updateFunctionRows must run after the listeners are set, because setOnClickListener makes a
     * view clickable again.
     */
    override fun initData(masterView: View) {


        closeImage = masterView.findViewById(R.id.ivClose)
        participantView = masterView.findViewById(R.id.tvParticipantView)
        functionFirstRow = masterView.findViewById(R.id.llFunctionFirstRow)

        functionSecondRow = masterView.findViewById(R.id.llFunctionSecondRow)

        setLiveLayout = masterView.findViewById(R.id.liSetLive)
        toggleMicroPhoneLayout = masterView.findViewById(R.id.liToggleMicroPhone)
        microPhoneActiveImage = masterView.findViewById(R.id.ivMicroPhoneActive)
        toggleCameraLayout = masterView.findViewById(R.id.lrToggleCamera)
        cameraActiveImage = masterView.findViewById(R.id.ivCameraActive)
        setHostLayout = masterView.findViewById(R.id.liSet2Host)
        netStatusLayout = masterView.findViewById(R.id.llNetStatus)
        netStatusImage = masterView.findViewById(R.id.ivNetStatus)
        netStatusText = masterView.findViewById(R.id.tvNetStatus)
        netStatusOneLayout = masterView.findViewById(R.id.llNetStatusOne)
        netStatusOneImage = masterView.findViewById(R.id.ivNetStatusOne)
        netStatusOneText = masterView.findViewById(R.id.tvNetStatusOne)
        kickOutLayout = masterView.findViewById(R.id.lrKickOut)
        mainContent = masterView.findViewById(R.id.main_content)

        // Always re-read from the arguments here, replacing any value loadMemberInfo set earlier.
        // The cast throws if the key is missing.
        memberInfo = arguments?.getSerializable("memberInfo") as LiveSwitcherInfo
        closeImage.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                dismiss()
            }
        })

        setLiveLayout.setOnClickListener(object : NoDoubleClickListener(){
            override fun noDoubleClick(v: View?) {
                // The live feed is selected before the confirm dialog, so this selection happens
                // even if the user cancels. Confirming shares the feed and closes both dialogs.
                presenter.selectShareLive(memberInfo)
                AlertsDialog.newInstance(iContext,"切换视频窗口","您是否立即将该直播显示在主视频窗口").setRightListener {dlg ->
                    presenter.shareLive()
                    dlg.dismiss()
                    this@MemberDialog.dismiss()
                }.show()
            }
        })

        toggleMicroPhoneLayout.setOnClickListener(object : NoDoubleClickListener(){
            override fun noDoubleClick(v: View?) {

                // The host acting on another member flips permission: allowMic 1 sends false
                // (revoke), and anything else sends true (grant).
                if (isHost && !isMy){
                    presenter.toggleMemberMicroPhone(memberInfo.userName,!(memberInfo.allowMic == 1))
                }else{
                    // Acting on oneself does nothing while the mic is not allowed.
                    if (memberInfo.allowMic == 1){
                        val currentActivity = TopActivityUtils.getTopActivity()
                        val localMic = memberInfo.audioTrackFlag
                        if (currentActivity is BaseActivity
                            && !currentActivity.isFinishing
                            && !currentActivity.isDestroyed
                        ) {
                            // Turning the mic off needs no permission. Turning it on (flag false
                            // or null) first asks the top activity for mic permission and toggles
                            // only from that callback.
                            if (localMic == true) {
                                presenter.toggleMemberMicroPhone(
                                    memberInfo.userName,
                                    false
                                )
                                return
                            } else {
                                currentActivity.requestMicrophonePermission {
                                    presenter.toggleMemberMicroPhone(
                                        memberInfo.userName,
                                        true
                                    )
                                }
                                return
                            }
                        }
                        // Fallback when the top activity is not a live BaseActivity: it sends true
                        // only when the flag is exactly false, so a null flag sends false.
                        presenter.toggleMemberMicroPhone(memberInfo.userName, memberInfo.audioTrackFlag == false)
                    }
                }
            }
        })

        toggleCameraLayout.setOnClickListener(object : NoDoubleClickListener(){
            override fun noDoubleClick(v: View?) {
                if (isHost && !isMy){
                    // Mirror of the mic logic: the host on another member flips allowCamera, and
                    // acting on oneself turns the camera off directly or requests camera
                    // permission before turning it on.
                    presenter.toggleMemberCamera(memberInfo.userName,!(memberInfo.allowCamera == 1))
                }else{
                    if (memberInfo.allowCamera == 1){
                        val currentActivity = TopActivityUtils.getTopActivity()
                        val localCamera = memberInfo.videoTrackFlag
                        if (currentActivity is BaseActivity
                            && !currentActivity.isFinishing
                            && !currentActivity.isDestroyed
                        ) {
                            if (localCamera == true) {
                                presenter.toggleMemberCamera(
                                    memberInfo.userName,
                                    false
                                )
                                return
                            } else {
                                currentActivity.requestCameraPermission {
                                    presenter.toggleMemberCamera(
                                        memberInfo.userName,
                                        true
                                    )
                                }
                                return
                            }
                        }
                        // Fallback without a usable BaseActivity. As with the mic, a null
                        // videoTrackFlag sends false.
                        presenter.toggleMemberCamera(memberInfo.userName, memberInfo.videoTrackFlag == false)
                    }
                }

            }
        })

        setHostLayout.setOnClickListener(object : NoDoubleClickListener(){
            override fun noDoubleClick(v: View?) {
                // Reads screen-share state through the hosting XhMeetingActivity. Any other
                // activity, or a null anywhere in the chain, counts as not sharing.
                val isScreenShareOpened = (activity is XhMeetingActivity).takeIf { it }?.let{activity as XhMeetingActivity}?.presenter?.mediaCaptureService?.screenShareStatus ?: false
                if (isScreenShareOpened){
                    showToastMsg(getString(R.string.string_meeting_please_close_samescreen))
                    return
                }
                val description = "您是否将${memberInfo.nickName}设置为主持人？"
                val style = SpannableStringBuilder(description)
                // The colour span runs from the first occurrence of the nickname's first character
                // to the last occurrence of its last character. Example: "Tom" after a 4-character
                // prefix gives indexes 4 to 6, so the end of 7 is exclusive.
                val startIndex = description.indexOf(memberInfo.nickName.first())
                val endIndex = description.lastIndexOf(memberInfo.nickName.last())
                val color = ForegroundColorSpan(Color.parseColor("#4178FF"))
                style.setSpan(color,startIndex,endIndex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                AlertsDialog.newInstance(iContext,"设为主持人","").setSSBContent(style)
                    .setRightListener {
                    presenter.setSomeoneForHost(memberInfo.userName)
                    it.dismiss()
                }.show()
            }
        })

        kickOutLayout.setOnClickListener(object : NoDoubleClickListener(){
            override fun noDoubleClick(v: View?) {
                AlertsDialog.newInstance(iContext,"踢出会议","您是否将${memberInfo.nickName}踢出该视频会议？")
                    .setRightListener {
                        // The confirm dialog closes before the kick request. The result comes back
                        // through kickSomeoneSucc or kickSomeoneFail.
                        it.dismiss()
                        presenter.kickSomeone(memberInfo.userName)
                    }.show()
            }
        })

        //需要根据传入的角色不同初始化成员数据

        updateParticipantText(memberInfo,masterView)


        // Initial mic icon: when the mic is allowed, a null track flag counts as closed; a non-1
        // allowMic shows disabled.
        if (memberInfo.allowMic == 1){
            memberInfo.audioTrackFlag?.let {
                if (it) {
                    microPhoneActiveImage.setImageResource(R.drawable.icon_mkf_sxt_open)
                }else {
                    microPhoneActiveImage.setImageResource(R.drawable.icon_mkf_sxt_close)
                }
            }?: kotlin.run {//去设置状态
                microPhoneActiveImage.setImageResource(R.drawable.icon_mkf_sxt_close)
            }
        }else{
            microPhoneActiveImage.setImageResource(R.drawable.icon_mkf_sxt_disable)
        }

        // Initial camera icon, with the same rules as the mic above.
        if (memberInfo.allowCamera == 1){
            memberInfo.videoTrackFlag?.let {
                if (it) {
                    cameraActiveImage.setImageResource(R.drawable.icon_video_sxt_open)
                }else {
                    cameraActiveImage.setImageResource(R.drawable.icon_video_sxt_close)
                }
            }?: kotlin.run {//去设置状态
                cameraActiveImage.setImageResource(R.drawable.icon_video_sxt_close)
            }
        }else{
            cameraActiveImage.setImageResource(R.drawable.icon_video_sxt_disable)
        }


        updateFunctionRows()

        updateNetStatusViews(masterView,memberInfo)



    }


    override fun isActivityFinish(): Boolean {
        // A dialog with no attached activity counts as finished.
        return activity?.isFinishing ?: true
    }

    override fun kickSomeoneFail() {
        showToastMsg("踢出失败")
    }

    override fun kickSomeoneSucc() {
        // Announces the smaller member count before the toast, the caller's callback and the
        // close.
        EventBus.getDefault().post(MemberCountChanged())
        showToastMsg("踢出成功")
        someoneKickListener?.callback()
        dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onAudioVideoStatusChanged(audioVideoStatusControlEvent: AudioVideoStatusControlEvent){
        if (memberInfo.userName == audioVideoStatusControlEvent.from){
            audioVideoStatusControlEvent.audioTrackFlag?.let {
                updateMicStatus(audioVideoStatusControlEvent)
            }
            audioVideoStatusControlEvent.videoTrackFlag?.let {
                updateCameraStatus(audioVideoStatusControlEvent)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so the bus only delivers to a dialog that
        // has a view.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    fun onSomeoneDrop(event: SomeoneDropEvent) {
        // Closes the dialog when the member shown has dropped. The kick and leave handlers below
        // match on the user name the same way.
        if (memberInfo.userName == event.userName) {
            dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    fun onSomeoneKick(event: SomeoneKickedEvent) {
        if (memberInfo.userName == event.userName) {
            dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    fun onSomeoneLeave(event: SomeoneLeaveEvent) {
        if (memberInfo.userName == event.userName) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun preSetSwitchCameraStatus(currentStatus: Boolean) {
        // A true status shows the closed icon and a false one shows the disabled icon. The open
        // icon is never chosen here.
        cameraActiveImage.setImageResource(if (currentStatus) R.drawable.icon_video_sxt_close else R.drawable.icon_video_sxt_disable)
    }

    override fun preSetSwitchMicroPhoneStatus(currentStatus: Boolean) {
        // Microphone version of the rule above.
        microPhoneActiveImage.setImageResource(if (currentStatus) R.drawable.icon_mkf_sxt_close else R.drawable.icon_mkf_sxt_disable)
    }

    override fun setSomeoneForHostFail() {
        showToastMsg("设置主持人失败")
    }

    override fun setSomeoneForHostSucc() {
        showToastMsg("设置主持人成功")
        // The listener runs before dismiss, and only when the host factory set it.
        hostChangedListener?.callback()
        dismiss()
    }

    /**
     * currentStatus is the requested state. In the host view, a failed close or revoke redraws
     * from the unchanged memberInfo, while a failed open or grant shows disabled.
     */
    override fun toggleMemberCameraFail(currentStatus: Boolean) {
        if (isHost){//主持人视角
            if (isMy){
                showToastMsg(if (!currentStatus) "关闭失败" else "开启失败")
            }else{
                showToastMsg(if (currentStatus) "开放失败" else "禁用失败")
            }
            if (!currentStatus) refreshCameraIcon()
            else cameraActiveImage.setImageResource(R.drawable.icon_video_sxt_disable)
        }else{//参会人视角,只能开启和关闭自己的摄像头
            showToastMsg(if (currentStatus) "开启失败" else "关闭失败")
            // A member's own failed toggle always leaves the camera marked off, whichever way was
            // requested.
            memberInfo.videoTrackFlag = false
            refreshCameraIcon()
        }
    }

    override fun toggleMemberCameraSucc(currentStatus: Boolean) {
        if (isHost){//主持人视角
            if (isMy){
                showToastMsg(if (!currentStatus) "关闭成功" else "开启成功")
            }else{
                showToastMsg(if (currentStatus) "开放成功" else "禁用并关闭成功")
            }
            // In the host view only memberInfo changes: grant sets allowCamera 1; revoke sets it
            // to 0 and also marks the track off.
            if (currentStatus) memberInfo.allowCamera = 1
            else memberInfo.allowCamera = 0
            if (!currentStatus ) memberInfo.videoTrackFlag = false

        }else{//参会人视角,只能开启和关闭自己的摄像头
            showToastMsg(if (!currentStatus) "关闭成功" else "开启成功")
            // A member's own toggle stores the requested state and redraws.
            memberInfo.videoTrackFlag = currentStatus
            refreshCameraIcon()
        }
        // Posted after every success, host or not, so other screens can refresh their audio and
        // video state.
        EventBus.getDefault().post(MemberAudioVideoChangedEvent())
    }

    override fun toggleMemberMicroPhoneFail(currentStatus: Boolean) {
        // Same failure rules as the camera: a failed close or revoke redraws, a failed open or
        // grant shows disabled.
        if (isHost){//主持人视角
            if (isMy){
                showToastMsg(if (currentStatus) "开启失败" else "关闭失败")
            }else{
                showToastMsg(if (currentStatus) "开放失败" else "禁用失败")
            }
            if (!currentStatus){
                refreshMicIcon()
            }else{
                microPhoneActiveImage.setImageResource(R.drawable.icon_mkf_sxt_disable)
            }
        }else{//参会人视角,只能开启和关闭自己的麦克风
            // A member's own failure marks the mic off before redrawing, so the icon never shows
            // open after a failed request.
            memberInfo.audioTrackFlag = false
            refreshMicIcon()
            showToastMsg(if (currentStatus) "开启失败" else "关闭失败")
        }
    }

    override fun toggleMemberMicroPhoneSucc(currentStatus: Boolean) {
        if (isHost){//主持人视角
            if (isMy){
                showToastMsg(if (!currentStatus) "关闭成功" else "开启成功")
            }else{
                showToastMsg(if (currentStatus) "开放成功" else "禁用并关闭成功")
            }
            // Example: revoking with currentStatus false sets allowMic 0 and audioTrackFlag false;
            // the icon is not redrawn in this branch.
            memberInfo.allowMic = if (currentStatus) 1 else 0
            if (!currentStatus) memberInfo.audioTrackFlag = false
            EventBus.getDefault().post(MemberAudioVideoChangedEvent())
        }else{//参会人视角,只能开启和关闭自己的麦克风
            showToastMsg(if (!currentStatus) "关闭成功" else "开启成功")
            memberInfo.audioTrackFlag = currentStatus
            refreshMicIcon()
            EventBus.getDefault().post(MemberAudioVideoChangedEvent())

        }
    }

    /**
     * 更新网络
     */
    fun updateNetStatus(connectionEvent: MeetingConnectionEvent){
        loadMemberInfo()
        val matched = (connectionEvent.userName == "janus" && memberInfo.myself) || memberInfo.userName == connectionEvent.userName
        if (!matched){
            // 其他成员的连接事件只刷新弹窗中的上行信息
            if (view != null) applyUploadInfo(connectionEvent)
            return
        }
        val masterView = view ?: return
        connectionEvent.userNickName = memberInfo.nickName
        applyConnectionEvent(connectionEvent, connectionEvent.isValid)
        updateNetStatusViews(masterView,memberInfo)
    }

    /**
     * Matches by user name only. The event is cached even when no popup is showing, so
     * showNetStatusPopup can replay it later.
     */
    fun updateRenderInfo(event: MeetingConnectionCameraEvent) {
        loadMemberInfo()
        if (memberInfo.userName != event.userName) {
            return
        }
        cameraEvent = event
        netStatusPopup?.let {
            if (it.isShowing) {
                it.updateRenderInfo(event)
            }
        }
    }
}
