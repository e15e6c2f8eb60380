/*
 * Static helpers that build a CoupleMessageService for one peer and send call-signalling IM
 * messages: audio or video invitations, busy, cancel, and reject with an optional auto-reply text.
 * sendBusyCall and sendRejectCall append the fixed domain to a bare user name. The invitation and
 * cancel methods pass the given address through as is, so callers must already supply the full
 * address, as CallActionHelper.cancelCall does. Send results reach callbacks that only log or
 * ignore them.
 */
package zenmeto.cn.xiaohui.im.calling;

import android.text.TextUtils;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.CoupleMessageService;
import zenmeto.cn.xiaohui.im.smack.AbstractTimeoutAsFailedMessageListener;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

/**
 * @Feature: 负责单聊音视频聊天的IM消息通知相关
 */
public class CallingService {
    private static final String TAG = "CallingService";
    /**
     * Private constructor: the class is used only through its static methods.
     */
    private CallingService() {
    }
    /**
     * 当发送忙线通知之后的回调
     *
     * @param errModuleId 如果发送失败，显示该错误信息
     * @param message 发送的消息实体
     */
    private static void onBusyCallSent(int errModuleId, AbstractIMMessage message) {
        LogUtils.i(TAG, "send busy message success!!");
        // errModuleId is a string resource id; 0 means no error, and any other value is resolved
        // to text and logged as an error.
        if (errModuleId != 0) {
            String s = XiaohuiApp.getApp().getString(errModuleId);
            LogUtils.e(TAG, s);
        }
    }
    /**
     * 当发送拒绝通知之后的回调
     *
     * @param errModuleId 如果发送失败，显示该错误信息
     * @param message 发送的消息实体
     */
    private static void onRejectCallSent(int errModuleId, AbstractIMMessage message) {
        // Same resource-id rule as the busy callback, but the error text is logged at info level.
        if (errModuleId != 0) {
            String s = XiaohuiApp.getApp().getString(errModuleId);
            LogUtils.i(TAG, s);
        }
    }
    /**
     * 发起语音通话消息
     */
    public static void sendAudioCallMsg(String fromUserNick, String targetImUserName, String myNick, String targetRoomId, long time){
        // A new message service is created for each send. The body is the caller's nickname
        // followed by the fixed invitation text, and the send result is ignored.
        CoupleMessageService coupleMessageService = new CoupleMessageService(targetImUserName);
        coupleMessageService.sendAudioCall(fromUserNick, myNick+"邀请你语音通话", targetRoomId,time,new AbstractTimeoutAsFailedMessageListener() {
            @Override
            public void callback(int errCode, String messageId, int errModuleId, Message message) {

            }
        });
    }
    /**
     * 发送忙线通知
     *
     * @param toUserName 接收忙线通知的人
     */
    public static void sendBusyCall(String toUserName, String roomId, boolean isAudio) {
        // A bare user name is turned into the full address by appending the fixed domain.
        CoupleMessageService coupleMessageService = new CoupleMessageService(toUserName + "@im.example");
        coupleMessageService.sendCurrentBusyToReceiveNewCall(roomId, isAudio, (errModuleId, message) -> onBusyCallSent(errModuleId, message));
    }
    /**
     * 发送取消通话消息
     */
    public static void sendCancelCall(String myBody,String toUserName,String nickname, String roomId, Long lastTime, boolean isAudio, boolean isOutTime) {
        // Here toUserName is expected to be the full address already; it is used both as the
        // conversation target and inside the cancel message.
        CoupleMessageService coupleMessageService = new CoupleMessageService(toUserName);
        coupleMessageService.sendCancelCall(myBody,toUserName,nickname,roomId,lastTime,isAudio,isOutTime);
    }
    /**
     * 发送拒绝通话消息
     *
     * @param rejectCallMyBody   自己接受到的通知消息内容
     * @param rejectCallToBody   发送给对方的通知消息内容
     * @param replyMsg   拒绝接通电话时的自动回复内容
     * @param roomIdStr  聊天室的ID
     * @param isAudio    是否是音频拒接
     */
    public static void sendRejectCall(String toUserName, String rejectCallMyBody, String rejectCallToBody, String replyMsg, String roomIdStr, boolean isAudio) {
        CoupleMessageService coupleMessageService = new CoupleMessageService(toUserName + "@im.example");
        // The reject notice goes out first, and the auto-reply reuses the same service instance,
        // so both reach the same conversation.
        coupleMessageService.sendRejectCall(rejectCallMyBody, rejectCallToBody, roomIdStr, isAudio, (errModuleId, message) -> onRejectCallSent(errModuleId, message));
        // A null or empty replyMsg sends no text; otherwise it is sent as a normal text message
        // with an empty JSON extra.
        if (!TextUtils.isEmpty(replyMsg)) {
            coupleMessageService.sendTextMessage(replyMsg, new JSONObject(), ((errModuleId, message) -> onTextMessageSent(errModuleId, message)));
        }
    }

    /**
     * Text-send results are ignored.
     */
    private static void onTextMessageSent(int errModuleId, AbstractIMMessage message) {
    }

    /**
     * Same as sendAudioCallMsg but with the video invitation text and sendVideoCall.
     */
    public static void sendVideoCallMsg(String fromUserNick, String targetImUserName, String myNick, String targetRoomId, long time) {
        CoupleMessageService coupleMessageService = new CoupleMessageService(targetImUserName);
        coupleMessageService.sendVideoCall(fromUserNick, myNick+"邀请你视频通话", targetRoomId,time,new AbstractTimeoutAsFailedMessageListener() {
            @Override
            public void callback(int errCode, String messageId, int errModuleId, Message message) {

            }
        });
    }
}
