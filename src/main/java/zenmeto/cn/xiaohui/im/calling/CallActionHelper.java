/*
 * Sends the outcome of a one-to-one audio or video call to the other party: busy, reject, or
 * hang-up/cancel. Each send picks one of two paths by comparing the call's chat server id with the
 * current user's: CallingService IM messages when they match, AcrossChatUserService requests
 * otherwise. AVCallData's canceled-call set, keyed by room id, lets each room send at most one
 * such notice. busyCall and rejectCall always check and mark it; cancelCall does so only when the
 * local user ends the call. cancelCall also reads the shared call state in AudioVideoCallContext
 * and, when a duration is known, opens AfterAVCallActivity 1.7 s later on the main thread.
 */
package zenmeto.cn.xiaohui.im.calling;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.ThreadUtils;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.audiovideocall.activity.AbstractAVCallActivity;
import zenmeto.cn.xiaohui.audiovideocall.activity.AfterAVCallActivity;
import zenmeto.cn.xiaohui.calling.AVCallData;
import zenmeto.cn.xiaohui.calling.AudioVideoCallHandler;
import zenmeto.cn.xiaohui.calling.CoupleChatNotificationHandler;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail;
import zenmeto.com.xhbizlib.model.call.CallExtra;
import zenmeto.org.jitsi.meet.mysdk.CallingRequest;
import zenmeto.org.jitsi.meet.mysdk.across.AcrossChatUserService;

/**
 * @Feature: 操作单聊音视频通话的管理服务
 */

public class CallActionHelper {
    private static final String TAG = "CallActionHelper";

    /**
     * 发送单聊音视频通话忙线通知
     *
     * @param callExtra 通话基本信息
     */
    public static void busyCall(CallExtra callExtra) {
        // The room key doubles as the dedupe key in AVCallData, so busy, reject and cancel for one
        // call share the same guard.
        String roomId = callExtra.getKey();
        // 如果已经被对方取消，没必要再发拒接通知
        if (AVCallData.isCanceledCall(roomId)) {
            LogUtils.w(TAG, "rejectCall isCanceledCall: " + roomId);
            return;
        }
        // The room is marked before the send is attempted, so a later cancel or reject for the
        // same room returns early even if this send fails.
        AVCallData.addCanceledCall(roomId);
        String toUserName = callExtra.getTargetUserName();
        boolean isAudio = callExtra.isAudio();
        // Same chat server means a direct IM busy message; otherwise a cross-server request is
        // made whose success and failure callbacks only log.
        if (callExtra.getChatServerId() == UserService.getInstance().getCurrentUser().getChatServerId()) {
            CallingService.sendBusyCall(toUserName, roomId, isAudio);
        } else {
            AcrossChatUserService.adcBusyCall(callExtra, "对方忙线中", new ReqCallBackFail() {
                @Override
                public void callback(int i, String s) {
                    LogUtils.v(TAG, "adcCallBusy-Success:" + i + "\t" + s);
                }
            }, new ReqCallBackFail() {
                @Override
                public void callback(int i, String s) {
                    LogUtils.e(TAG, "adcCallBusy-Fail:" + i + "\t" + s);
                }
            });
        }
    }

    /**
     * 得到通话说明文字
     *
     * @param isAudio 是否是音频
     * @param context 上下文
     * @return 通话说明
     */
    private static String getCallTypeName(boolean isAudio, Context context) {
        // The returned label is formatted into every notification body built below, so it must
        // match the call type actually used.
        return context.getString(isAudio ? R.string.calling_audio : R.string.calling_video);
    }

    /**
     * 取消通话 (主动挂断)
     */
    public static void cancelCall(boolean isFriendCanceled, Long time, boolean isOutTime) {
        // isFriendCanceled true means the other side ended the call, so only the after-call screen
        // may be shown and nothing is sent. time is a length in seconds, as passed to
        // getSecondsTimeStr, and is null when no duration is known. isOutTime selects the timeout
        // wording.
        AudioVideoCallContext.Companion companion = AudioVideoCallContext.Companion;
        CallExtra callExtra = companion.getCallExtra();
        // With no call context there is nothing to report, so the method returns before any UI or
        // message work.
        if(callExtra==null){
            LogUtils.e(TAG,"callExtra is null");
            return;
        }
        if (!callExtra.isAudio()) {//如果原来是视频调用，现在可能用户已经点击了语音
            boolean audioAccept = companion.isAudioAccept();
            LogUtils.d(TAG, "doCancel VideoCall： audioAccept=" + audioAccept);
            // This writes back into the shared CallExtra, so the after-call screen and the message
            // sent below both see the downgraded type.
            callExtra.setAudio(audioAccept);
        }
        String k = callExtra.getKey();
        //如果是音频的话，videoCall一直返回的true
        boolean isAudioAccept = callExtra.isAudio();
        long chatServerId = callExtra.getChatServerId();
        String oppositeName = callExtra.getTargetUserName();
        LogUtils.d(TAG, "isFriendCanceled=" + isFriendCanceled + ", lastTime=" + time + ", isTimeout=" + isOutTime + ", isAudioAccept=" + isAudioAccept + ", roomId=" + k);
        //如果是自己结束的，要发送取消通知，如果是对方主动拒绝的，那么直接结束这次活动
        boolean shouldProcess = !isFriendCanceled;
        Application app = XiaohuiApp.getApp();
        String callType = getCallTypeName(isAudioAccept, app);
        //如果已经连上了，时间只不过是0，那么直接设置为1，这样才会显示挂断按钮
        Long duration = companion.getHasAccept() && time == null ? Long.valueOf(1L) : time;
        if (duration != null) {
            // Posted before the dedupe check and regardless of who ended the call, so the
            // after-call screen appears even when no cancel message is sent.
            ThreadUtils.getMainHandler().postDelayed(() -> startAfterCallActivity(duration, callExtra), 1700);
        }
        if (shouldProcess) {
            // Stays 0 unless a duration exists; only the cross-server cancel uses it.
            int callTime = 0;
            String myBody;
            if (duration != null) {
                // Narrows the long seconds value to int for the cross-server request.
                callTime = duration.intValue();
                // Body priority: a known duration wins over timeout, and timeout wins over plain
                // cancel. For example, duration 65 yields the call-time text formatted by
                // getSecondsTimeStr.
                myBody = app.getString(R.string.calling_calling_time,callType,TimeFormatUtil.getSecondsTimeStr(duration));
            } else if (isOutTime) {
                myBody = app.getString(R.string.calling_others_timeout_accept,callType);
            } else {
                myBody = app.getString(R.string.calling_cancel_calling_request,callType);
            }
            // The body is built first, but nothing is sent if this room was already rejected,
            // marked busy or canceled.
            if (AVCallData.isCanceledCall(k)) {
                LogUtils.w(TAG, "cancelCall isCanceledCall: " + k);
                return;
            }
            AVCallData.addCanceledCall(k);
            if (chatServerId == UserService.getInstance().getCurrentUser().getChatServerId()) {
                // The peer name gets the fixed domain appended here, because
                // CallingService.sendCancelCall passes its address through unchanged. duration may
                // still be null for a call that never connected.
                CallingService.sendCancelCall(myBody, oppositeName + "@im.example", callExtra.getTargetNickName(), k, duration, isAudioAccept, isOutTime);
            } else {
                AcrossChatUserService.adcCancelCall(callTime, callExtra, myBody, new ReqCallBackFail() {
                    @Override
                    public void callback(int i, String s) {
                        LogUtils.v(TAG, "adcEndCall-Success:" + i + "\t" + s);
                    }
                }, new ReqCallBackFail() {
                    @Override
                    public void callback(int i, String s) {
                        LogUtils.e(TAG, "adcEndCall-Fail:" + i + "\t" + s);
                    }
                });
            }
        }
    }

    /**
     * 结束之后的显示
     */
    private static void startAfterCallActivity(Long time, CallExtra callExtra) {
        // The top activity is captured before the new activity starts, so the finish below targets
        // the call screen rather than AfterAVCallActivity.
        Activity topActivity = TopActivityUtils.getTopActivity();
        String imIdentify = AudioVideoCallContext.Companion.getCompanyDepartPosition();
        LogUtils.d(TAG, "start AfterAVCallActivity: time = " + time);
        AfterAVCallActivity.Companion.start(XiaohuiApp.getApp(), callExtra, time, imIdentify);
        // Only call screens are closed; any other top activity is left alone.
        if (topActivity instanceof AbstractAVCallActivity) {//如果当前显示的是通话UI，那么需要finish掉
            topActivity.finish();
        }
    }

    /**
     * The success handler for the cross-server reject only logs.
     */
    private static void onAdcRejectCallSuccess(JsonRestResponse response) {
        LogUtils.i(TAG, "adcRejectCall success");
    }

    /**
     * 拒绝接听单聊音视频通话
     *
     * @param callExtra 通话基本信息
     * @param replyMsg  拒绝接听之后回复的内容
     */
    public static void rejectCall(CallExtra callExtra, String replyMsg) {
        // Same guard as busyCall: return if the room is already handled, otherwise mark it before
        // any cleanup or send.
        String roomId = callExtra.getKey();
        // 如果已经被对方取消，没必要再发拒接通知
        if (AVCallData.isCanceledCall(roomId)) {
            LogUtils.w(TAG, "rejectCall isCanceledCall: " + roomId);
            return;
        }
        AVCallData.addCanceledCall(roomId);
        String toUserName = callExtra.getTargetUserName();
        String to = callExtra.getCurrentImUserName();
        long chatServerId = callExtra.getChatServerId();
        boolean isAudio = callExtra.isAudio();
        // 把来电通知清除
        CoupleChatNotificationHandler.getInstance().cancelNotification(toUserName + "@im.example", CoupleChatNotificationHandler.NotificationType.CALLING);
        // 从正在响铃列表中把该人的通话通知移除
        AudioVideoCallHandler.getInstance().removeSomeoneCalling(toUserName, roomId);
        // The local ringing state is cleared first (notification, ringing list,
        // CallingRequest.active), so the phone stops ringing whatever the send result.
        CallingRequest.active = false;
        Context context = XiaohuiApp.getApp();
        String callType = getCallTypeName(isAudio, context);
        // myBody is the text for the local side and toBody the text for the peer. Only the
        // same-server path carries toBody and replyMsg; the cross-server request gets myBody
        // alone.
        String myBody = context.getString(R.string.calling_reject_others,callType);
        String toBody = context.getString(R.string.calling_others_reject,callType);
        if (callExtra.getChatServerId() == UserService.getInstance().getCurrentUser().getChatServerId()) {
            CallingService.sendRejectCall(toUserName, myBody, toBody, replyMsg, roomId, isAudio);
        } else {
            AcrossChatUserService.adcRejectCall(callExtra,myBody,response -> onAdcRejectCallSuccess(response), new ReqCallBackFail() {
                @Override
                public void callback(int i, String s) {
                    LogUtils.e(TAG,"adcRejectCall-Fail:"+i+"\t"+s);
                }
            });
        }
    }
}
