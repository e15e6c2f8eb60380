/*
 * Sends chat-server requests for cross-domain calling: one looks up a user's profile, and the rest
 * post call signals. The public call methods differ only in the sub-type constant they pass down.
 * sendCall fixes the talk time at 0, while adcCancelCall passes the caller's call time. Both paths
 * end in sendCallRequest, which builds the single call request from a CallExtra. Every request
 * delivers its success and failure callbacks on the main thread.
 */
package zenmeto.org.jitsi.meet.mysdk.across;

import com.blankj.utilcode.util.GsonUtils;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;
import zenmeto.com.xhbizlib.model.call.CallExtra;

public class AcrossChatUserService {

    /**
     * These values go out as the call_sub_type parameter and are the only thing that tells one
     * call signal from another.
     */
    private static final int CALL_RESTART = 0;
    private static final int CALL_CANCEL = 1;
    private static final int CALL_REJECT = 2;
    private static final int CALL_BUSY = 3;
    private static final int CALL_CLEAR_UNREAD = 4;


    public interface AcrossDomainChatUserListener {
        void callback(AcrossDomainChatUser imChatUserAcross);
    }


    /**
     * Parses the response body with Gson into AcrossDomainChatUser and hands the result to the
     * listener; this runs on the main thread because the request sets successOnMainThread.
     */
    private static void onUserInfoSuccess(AcrossDomainChatUserListener listener,
                                          JsonRestResponse response) {
        String body = response.getBody();
        AcrossDomainChatUser domainChatUser = GsonUtils.fromJson(body, AcrossDomainChatUser.class);
        listener.callback(domainChatUser);
    }

    /**
     * Passes the response code and message to the failure listener unchanged.
     */
    private static void onUserInfoFail(BizFailListener listener, JsonRestResponse response) {
        listener.callback(response.code(), response.message());
    }


    /**
     * Looks up one user by chat server id and user name; check_online is always sent as false.
     */
    public static void getAcrossDomainUserInfo(long chatServerId, String userName,
                                               AcrossDomainChatUserListener chatUserAcrossListener,
                                               BizFailListener bizFailListener) {
        ChatServerRequest.build().url("/outer/business/user/getUser").param("chatserver_id",
                chatServerId).param("im_user_name", userName).param("check_online", Boolean.FALSE)
                .successOnMainThread(true).failOnMainThread(true).success(response -> onUserInfoSuccess(chatUserAcrossListener,
                response)).fail(response -> onUserInfoFail(bizFailListener, response)).get();
    }


    public static void adcReStartCall(CallExtra callExtra, String content, ReqCallback success,
                                      ReqCallback fail) {
        sendCall(CALL_RESTART, callExtra, content, success, fail);
    }

    /**
     * This is the only signal that reports a call length: callTime goes out as talk_time. For
     * example, cancelling an audio call with callTime 35 sends call_type 1, call_sub_type 1 and
     * talk_time 35.
     */
    public static void adcCancelCall(int callTime, CallExtra callExtra, String content,
                                     ReqCallback success, ReqCallback fail) {
        sendCallRequest(CALL_CANCEL, callExtra, content, callTime, success, fail);
    }

    public static void adcRejectCall(CallExtra callExtra, String content, ReqCallback success,
                                     ReqCallback fail) {
        sendCall(CALL_REJECT, callExtra, content, success, fail);
    }

    public static void adcBusyCall(CallExtra callExtra, String content, ReqCallback success,
                                   ReqCallback fail) {
        sendCall(CALL_BUSY, callExtra, content, success, fail);
    }

    public static void adcCallClearUnreadCount(CallExtra callExtra, String json,
                                               ReqCallback success, ReqCallback fail) {
        sendCall(CALL_CLEAR_UNREAD, callExtra, json, success, fail);
    }


    /**
     * Shared path for the signals that carry no call length, so talk_time is sent as 0.
     */
    private static void sendCall(int type, CallExtra callExtra, String json, ReqCallback success,
                                 ReqCallback fail) {
        sendCallRequest(type, callExtra, json, 0, success, fail);
    }

    private static void sendCallRequest(int type, CallExtra callExtra, String json, int time,
                                        ReqCallback success, ReqCallback fail) {
        // Audio calls map to call_type 1 and anything else to 2. For example, rejecting a video
        // call sends call_type 2, call_sub_type 2 and talk_time 0.
        int outAudioMsg = callExtra.isAudio() ? 1 : 2;
        // The same json string is sent twice, as body and as content. data_type is fixed to
        // new_calling, and call_room_id comes from the CallExtra key.
        ChatServerRequest.build().url("/outer/business/user/call").param("chatserver_id"
                , callExtra.getChatServerId()).param("call_type", outAudioMsg).param(
                "call_sub_type", type).param("call_room_id", callExtra.getKey()).param("from"
                , callExtra.getCurrentImUserName()).param("data_type", "new_calling").param(
                "to", callExtra.getTargetUserName()).param("body", json).param("content", json).param("talk_time", time).successOnMainThread(true).failOnMainThread(true).success(success)
                .fail(fail).get();
    }


}
