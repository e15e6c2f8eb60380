/*
 * Joins an audio or video call described by a CallExtra in the launching intent. As soon as WebRTC
 * reports it is initialized, it sends a REJECT action and notifies the reject listener. Both
 * onCreate and onNewIntent pass through handleIntent, which finishes at once when the extra is
 * missing or the permission check fails. Otherwise the current user is registered with the call
 * service, a call context is created if needed and the join action runs; its status callback then
 * drives the reject step. If registration fails, the server message is shown and the activity
 * finishes.
 */
package zenmeto.cn.xiaohui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallService;
import zenmeto.cn.xiaohui.audiovideocall.PersonAddUserNameListener;
import zenmeto.cn.xiaohui.audiovideocall.activity.AbstractAVCallActivity;
import zenmeto.cn.xiaohui.audiovideocall.model.CallExtra;
import zenmeto.cn.xiaohui.audiovideocall.model.Person;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.helper.DialogHelper;
import zenmeto.cn.xiaohui.janus.JanusListener;
import zenmeto.cn.xiaohui.janus.JanusRequest;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class EmptyTranslucentActivity extends FragmentActivity {
    /**
     * Intent extra key under which the serialized CallExtra is expected.
     */
    public static final String CALL_EXTRA = "CallExtra";
    private static final String TAG = "noPermissionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_translucent);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a reused instance's new intent the same way; getIntent is not updated, since
        // setIntent is not called.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        CallExtra callExtra = (CallExtra) intent.getSerializableExtra(CALL_EXTRA);
        // The call starts only when the extra exists and the permission check returns true; any
        // other case finishes the activity.
        if (callExtra != null && DialogHelper.getHelper().checkCallNoPermission(this,callExtra.isAudio(),true)) {
            startCall(callExtra);
        } else {
            finish();
        }
    }

    private void startCall(CallExtra callExtra) {
        User currentUser = UserService.getInstance().getCurrentUser();
        ChatServerInfo currentChatServer = ChatServerService.getInstance().getCurrentChatServer();
        // A blank calling API falls back to a fixed base address used as is; otherwise the
        // person-add path is appended to the server's base.
        String callingApi = StringUtils.isBlank(currentChatServer.callingApi) ? "https://videocall.vendor.example" : currentChatServer.callingApi + "/meeting/subject/person/add";
        Person person = new Person();
        person.setUrl(callingApi);
        person.setBizType("VideoCall");
        person.setKey(callExtra.getKey());
        // The current time in milliseconds serves as the business id.
        person.setBizId(System.currentTimeMillis());
        person.setAvatar(currentUser.getAvatar());
        person.setCompanyName(currentChatServer.getCompanyName());
        person.setChatServerId(currentChatServer.getChatServerId());
        person.setXiaoHuiId(currentUser.getImUser());
        person.setNickname(currentUser.getTrueName());
        person.setTel(currentUser.getMobile());
        person.setDepartment(currentUser.getBranch());
        // The host flag decides below which service method registers the person.
        person.setCaller(callExtra.isHost());
        PersonAddUserNameListener success = (timestamp, userName) -> onPersonAddSuccess(callExtra, timestamp, userName);
        // The host goes through personAddWithCheckStatus with the whole CallExtra. Others use
        // plain personAdd. Both failure handlers toast and log, then the activity finishes.
        if (person.isCaller()) {
            AudioVideoCallService.getInstance()
                    .personAddWithCheckStatus(person, callExtra,callExtra.isAudio(), success, (code, msg) -> { onPersonAddFailure(code, msg); finish(); });
        } else {
            AudioVideoCallService.getInstance()
                    .personAdd(person,callExtra.isAudio(), success, (code, msg) -> { onPersonAddError(code, msg); finish(); });
        }
    }

    /**
     * After registration, stores the assigned user name and timestamp on the CallExtra, builds the
     * join parameters from it and joins by audio or video.
     */
    private void onPersonAddSuccess(CallExtra callExtra, long timestamp, String userName) {
        LogUtils.i(TAG, "Person Add success :${userName}-$timestamp");
        callExtra.setXhAVuserName(userName);
        callExtra.setTimestamp(timestamp);
        HashMap<String, Object> joinChannelParameter = new HashMap<>();
        joinChannelParameter.put("key", callExtra.getKey());
        joinChannelParameter.put("timestamp", callExtra.getTimestamp());
        joinChannelParameter.put("url", "wss://videocall.vendor.example/connection");
        joinChannelParameter.put("bizType", callExtra.isAudio() ? "audio_call" : "video_call");
        joinChannelParameter.put("userId", callExtra.getXhAVuserName());
        joinChannelParameter.put("userType", 2);
        // Creates the shared call context only when none exists, preferring the JanusRequest held
        // on the companion over a new one. The call below uses getInstanceOrNull without a check.
        if (AudioVideoCallContext.getInstanceOrNull() == null) {
            JanusRequest staticJanusRequest = AudioVideoCallContext.Companion.getJanusRequest();
            if (staticJanusRequest != null) {
                AudioVideoCallContext.initInstance(staticJanusRequest);
            } else {
                AudioVideoCallContext.initInstance(new JanusRequest());
            }
        }
        JanusRequest.CallAction callAction = callExtra.isAudio() ? JanusRequest.CallAction.JOIN_BY_AUDIO : JanusRequest.CallAction.JOIN_BY_VIDEO;
        // The status callback gets the same parameter map so the reject step can reuse it.
        AudioVideoCallContext.getInstanceOrNull().doCallAction(
                this,
                callAction,
                AudioVideoCallContext.Companion.getVideoRenderViewFriend(),
                AudioVideoCallContext.Companion.getVideoRenderViewSelf(),
                joinChannelParameter,
                (result, e) -> onWebrtcInitialized(joinChannelParameter, callExtra, result, e)
        );
    }

    /**
     * Ignores every status except WEBRTC_INITIALIZED; only on that one does it send REJECT with
     * the join parameters and notify the reject listener.
     */
    private void onWebrtcInitialized(HashMap joinChannelParameter, CallExtra callExtra, JanusListener.StatusResult result, HashMap<String, Object> statusMap) {
        if (result != JanusListener.StatusResult.WEBRTC_INITIALIZED) {
            return;
        }
        // The REJECT completion resets the shared context whatever its result.
        AudioVideoCallContext.getInstanceOrNull().doCallAction(
                this,
                JanusRequest.CallAction.REJECT,
                AudioVideoCallContext.Companion.getVideoRenderViewFriend(),
                AudioVideoCallContext.Companion.getVideoRenderViewSelf(),
                joinChannelParameter,
                (iResult, e) -> resetCallContext(iResult, e)
        );
        // Across domains the listener needs the sender's chat server, the media type, the call
        // key, the current IM user and the target's account name.
        if (callExtra.isAcrossDomainCall()) {
            //取出域名账户
            String targetAtDomain = callExtra.getTargetAtDomain();
            if (TextUtils.isEmpty(targetAtDomain)) {
                return;
            }
            // For a target like user@domain, split[0] is user; with no @ the whole string is used.
            String[] split = targetAtDomain.split("@");
            if (split.length <= 0) {
                return;
            }
            AbstractAVCallActivity.Companion.getRejectListener()
                    .rejectAcrossDomainCall(callExtra.getSenderChatServerId(),
                            callExtra.isAudio(),
                            callExtra.getKey(),
                            callExtra.getCurrentImUserName(),
                            split[0]);
        } else {
            // Within one domain the listener is only called back with null.
            AbstractAVCallActivity.Companion.getRejectListener().callback(null);
        }
    }

    /**
     * Both arguments are ignored; the context is reset only if one exists.
     */
    private static void resetCallContext(JanusListener.StatusResult result, HashMap<String, Object> statusMap) {
        if (AudioVideoCallContext.getInstanceOrNull() == null) {
            return;
        }
        AudioVideoCallContext.getInstanceOrNull().reset();
    }

    /**
     * Shows the server message. The caller then finishes the activity.
     */
    private static void onPersonAddFailure(int code, String msg) {
        ToastUtil.getInstance().showToast(msg);
        LogUtils.i(TAG, "finish by person add failure--code:$code---msg:$msg");
    }

    /**
     * Failure handler for the non-host path; it shows and logs the message the same way as
     * onPersonAddFailure.
     */
    private static void onPersonAddError(int code, String msg) {
        ToastUtil.getInstance().showToast(msg);
        LogUtils.i(TAG, "finish by person add failure--code:$code---msg:$msg");
    }
}
