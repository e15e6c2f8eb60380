/*
 * Reacts to system phone broadcasts while the meeting connection of the given JanusRequest is
 * really connected. An outgoing-call broadcast is only logged. A phone-state broadcast registers a
 * call-state listener that stops the meeting call when the phone goes off hook and resumes it once
 * the line is idle. Each phone-state broadcast replaces the listener this receiver registered
 * before, and nothing is done when janusRequest is null or not connected.
 */
package zenmeto.cn.xiaohui.audiovideocall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.janus.JanusRequest;
import zenmeto.cn.xiaohui.log.LogUtils;

public class SystemPhoneReceiver extends BroadcastReceiver {

    public static final String TAG = "SystemPhoneReceiver";

    /**
     * Its connection state gates all handling, and it receives the stop and resume actions.
     */
    private final JanusRequest janusRequest;

    /**
     * The listener last registered with TelephonyManager, kept so the next phone-state broadcast
     * can unregister it before adding a new one.
     */
    private PhoneStateListener phoneStateListener;

    public SystemPhoneReceiver(JanusRequest janusRequest) {
        this.janusRequest = janusRequest;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i(TAG, "receive system call..." + intent.getAction());
        if (janusRequest == null)
            return;

        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {// 呼出电话广播
            if (janusRequest.isRealConnected()) {
                LogUtils.i(TAG, "isAudio call :" + AudioVideoCallContext.Companion.isAudioAccept() + "--- system outgoing call");
            }
        } else if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            if (!janusRequest.isRealConnected()) {
                return;
            }

            LogUtils.i(TAG, "receive system call from contact and meeting server still connected");
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (phoneStateListener != null) {
                // LISTEN_NONE unregisters the old listener; without this step, each broadcast
                // would add another listener and every state change would send the action several
                // times.
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            phoneStateListener = new PhoneStateListener() {

                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);
                    LogUtils.i(TAG, "onCallStateChanged:" + state);
                    switch (state) {
                        // Ringing alone changes nothing; the meeting call is stopped only once a
                        // system call is answered or dialled (off hook).
                        case TelephonyManager.CALL_STATE_RINGING:// 响铃状态
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK:// 通话状态
                            janusRequest.doCallAction(JanusRequest.CallAction.STOP_FROM_SYSTEM_CALL);
                            break;
                        // Idle follows the system call hanging up, so the meeting call is asked to
                        // resume.
                        case TelephonyManager.CALL_STATE_IDLE:// 空闲和挂断状态
                            LogUtils.i(TAG, "after system call...try reconnect to meeting server");
                            janusRequest.doCallAction(JanusRequest.CallAction.RESUME_FROM_SYSTEM_CALL);
                            break;
                    }
                }
            };
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
}
