/*
 * Opens the audio call screen for a CallExtra and, once the call starts on the calling side, sends
 * the audio call invitation. startActivity checks permissions only for the receiving side,
 * launches this activity in a new task with CLEAR_TOP, then closes any call or post-call screen
 * that was on top without animation. onCallStarted runs after the base class has handled the
 * start, and it sends the invitation only when this device started the call with the IM account
 * that is still logged in.
 */
package zenmeto.cn.xiaohui.calling.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvalor.xhcommonlib.utils.TopActivityUtils;

import zenmeto.cn.xiaohui.audiovideocall.activity.AVCallAudioCallActivity;
import zenmeto.cn.xiaohui.audiovideocall.activity.AbstractAVCallActivity;
import zenmeto.cn.xiaohui.audiovideocall.activity.AfterAVCallActivity;
import zenmeto.cn.xiaohui.calling.AVCallPermissionHelper;
import zenmeto.cn.xiaohui.im.calling.CallingService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhwebrtclib.AVCallLog;
import zenmeto.com.xhbizlib.model.call.CallExtra;

public class AudioCallActivity extends AVCallAudioCallActivity {

    public static void startActivity(Context context, CallExtra callExtra) {
        if (callExtra == null) {
            return;
        }
        Activity topActivity = TopActivityUtils.getTopActivity();
        // The host skips the permission check; for the receiver, a true result from
        // checkCallNoPermission aborts the launch.
        if (!callExtra.isHost()) {
            if (AVCallPermissionHelper.checkCallNoPermission(topActivity, callExtra)) {
                return;
            }
        }
        Intent intent = new Intent(context, AudioCallActivity.class);
        intent.putExtra("call_extra", callExtra);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // The old call screen is finished only after the new one has been requested. The zero
        // transitions before and after finish suppress the close animation, so the two screens
        // switch without a visible flash.
        if (topActivity instanceof AbstractAVCallActivity || topActivity instanceof AfterAVCallActivity) {
            topActivity.overridePendingTransition(0, 0);
            topActivity.finish();
            topActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCallStarted(long startTime) {
        super.onCallStarted(startTime);
        CallExtra callExtra = getCallExtra();
        String currentImUserName = UserService.getInstance().getCurrentImUserName();
        // Comparing the logged-in IM user name with the one stored in the extra keeps the
        // invitation from being sent under a different account than the one that created the call.
        if (callExtra != null && callExtra.isHost()
                    && currentImUserName.equals(callExtra.getCurrentImUserName())) {
                String targetAtDomain = callExtra.getTargetAtDomain();
                String currentTrueName = UserService.getInstance().getCurrentUser().getTrueName();
                String key = callExtra.getKey();
                AVCallLog.i("发送音频邀请");
                CallingService.sendAudioCallMsg(callExtra.getTargetNickName(),
                        targetAtDomain, currentTrueName, key, startTime);
        }
    }
}
