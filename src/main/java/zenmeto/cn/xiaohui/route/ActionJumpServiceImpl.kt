/*
 * Implements the routing-registered action service that starts outgoing audio or video calls,
 * reopens couple chats and opens contacts. Both doCall variants first refuse to run while a call
 * or meeting is active. They then fill a CallExtra as the host, with a fresh key from
 * SystemTimeService, and hand it to startCallActivity. The second variant reaches that point only
 * after the websocket API step and a successful remote restart request. startCallActivity stores
 * the extra in AVCallData and starts a CallingRequest timeout before launching the activity.
 */
package zenmeto.cn.xiaohui.route

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ImageTextToast
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.Log

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallService
import zenmeto.cn.xiaohui.calling.AVCallData
import zenmeto.cn.xiaohui.calling.AudioVideoCallHandler
import zenmeto.cn.xiaohui.calling.activity.AudioCallActivity
import zenmeto.cn.xiaohui.calling.activity.VideoCallActivity
import zenmeto.cn.xiaohui.helper.SwitchAssociatedAccountHelper
import zenmeto.cn.xiaohui.im.IMRemarkService
import zenmeto.cn.xiaohui.im.calling.CallActionHelper
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.ActionJumpUtils
import zenmeto.cn.xiaohui.utils.SystemTimeService
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.com.xhbizlib.model.call.CallExtra
import zenmeto.com.xhbizlib.route.ActionJumpService
import zenmeto.org.jitsi.meet.mysdk.CallingRequest
import zenmeto.org.jitsi.meet.mysdk.across.AcrossChatUserService

@Route(path = "/service/appjump")
class ActionJumpServiceImpl : ActionJumpService {

    override fun init(context: Context?) {

    }

    companion object {
        const val TAG = "ActionJumpServiceImpl"
    }

    /**
     * Builds the call description from the signed-in user on one side and the given target on the
     * other; the target's remark name is looked up by user name.
     */
    override fun doCall(context: Context, isAudio: Boolean, targetUserName: String, targetAvatar: String, targetNickname: String) {
        if (isBusyWithCallOrMeeting(context)){
            return
        }
        val userData = UserService.getInstance().currentUser
        val sn = SystemTimeService.getInstance().xhAvUUID
        val extra = CallExtra()
        extra.key = sn
        extra.isAudio = isAudio
        extra.isHost = true
        extra.chatServerId = userData.chatServerId
        extra.domainName = userData.companyName
        extra.currentImUserName = userData.imUser
        extra.currentNickName = userData.trueName
        extra.currentUserAvatar = userData.avatarURL
        extra.targetNickName = targetNickname
        extra.targetUserName = targetUserName
        extra.targetAvatar = targetAvatar
        extra.targetRemarkName = IMRemarkService.instance.getTargetUserDomainName(targetUserName)
        startCallActivity(context, extra)
    }

    override fun floatWindowIsShow(isShow: Boolean) {
        AudioVideoCallHandler.getInstance().isFloatWindowIsShow = isShow
    }

    /**
     * With switchAccount set, the helper switches to the associated account before opening the
     * chat, and a failure is only logged; otherwise the chat opens directly with the ids already
     * in callExtra.
     */
    override fun jumpToCouple(context: Context, switchAccount: Boolean, callExtra: CallExtra) {
        if (switchAccount){
            SwitchAssociatedAccountHelper.switchAssociateAccountAndGoToOtherCoupleChat(context,callExtra){
                isSuccess,message ->
                if (!isSuccess){
                    LogUtils.i(TAG,"jumpToCouple  fail..:$message")
                }
            }
        }else{
            SwitchAssociatedAccountHelper.goToCoupleChatActivity(context,callExtra.chatServerId,callExtra.targetUserName,callExtra.currentImUserName)
        }
    }

    override fun toContacts(context: Context) {
        ActionJumpUtils.toContacts(context)
    }

    /**
     * Changes the caller's CallExtra in place, so the caller sees the reset fields; if the restart
     * request fails, it is only logged and no call screen opens.
     */
    override fun doCall(activity: Context, callExtra: CallExtra, body: String) {

        if (isBusyWithCallOrMeeting(activity)){
            return
        }
        // Resets the API endpoints and the per-call flags so that this call starts as a new
        // outgoing host call with a fresh key that is not auto-accepted.
        callExtra.callingApi = ""
        callExtra.wssApi = ""
        callExtra.key = SystemTimeService.getInstance().xhAvUUID
        callExtra.isHost = true
        callExtra.isAutoAccept = false
        callExtra.msgCreateTime = 0
        callExtra.isOpenUnDisturb = false
        // The restart request is sent only from inside the setWsApi callback, and that callback's
        // argument is ignored.
        AudioVideoCallService.getInstance().setWsApi(callExtra) { _ ->
            //客户端请求重新发起呼叫
            AcrossChatUserService.adcReStartCall(callExtra, body, { response ->
                LogUtils.v(TAG,"adcReStartCall-Success:${response.code()}\t${response.message()}")
                startCallActivity(activity, callExtra)
            },{response ->
                Log.e(TAG,"adcReStartCall-Fail:${response.code()}\t${response.message()}")
            })
        }


    }

    /**
     * The cancel listener passes all three cancel flags unchanged to CallActionHelper.cancelCall.
     */
    private fun startCallActivity(context: Context, extra: CallExtra) {
        val request = CallingRequest()
        request.setCancelCallListener { sendRemote: Boolean, channelId: Long?, returnUI: Boolean ->
            cancelCall(sendRemote, channelId, returnUI)
        }
        // The timeout task is started and the extra is stored before either activity is launched,
        // so the extra is already in AVCallData when the activity starts.
        request.startTimeoutTask()
        AVCallData.putCallExtra(extra)
        if (extra.isAudio) {
            LogUtils.i(TAG, "start audio activity from action jump service")
            AudioCallActivity.startActivity(context, extra)
        } else {
            LogUtils.i(TAG, "start video activity from action jump service")
            VideoCallActivity.startActivity(context, extra)
        }
    }

    private fun cancelCall(sendRemote: Boolean, channelId: Long?, returnUI: Boolean) {
        CallActionHelper.cancelCall(sendRemote, channelId, returnUI)
    }

    /**
     * An ongoing call is checked before a meeting, so when both are active only the calling toast
     * appears; a true result makes both doCall variants return without doing anything more.
     */
    private fun isBusyWithCallOrMeeting(activity: Context) : Boolean{
        if (CallingRequest.isCallingNow()) {
            ImageTextToast.showRoundToast(activity, Cxt.getStr(R.string.setting_login_out_with_calling))
            return true
        }
        if (MeetingContext.isInMeeting) {
            ImageTextToast.showRoundToast(activity, Cxt.getStr(R.string.setting_login_out_with_meeting))
            return true
        }
        return false
    }
}
