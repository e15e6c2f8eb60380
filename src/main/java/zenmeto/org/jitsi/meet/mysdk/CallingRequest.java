/*
 * Runs a ring timeout for a call. startTimeoutTask stamps the start time and schedules a local
 * TIME_OUT_ACTION broadcast after the configured ring timeout. It also hooks cancel and accept
 * callbacks on AbstractAVCallActivity. Accepting only removes the pending timeout, while
 * cancelling also dismisses the app float window tagged AUDIO_CALL_PIP_FLOAT_WINDOW and forwards
 * to the CancelCallListener. The handler and the listener belong to each instance, while
 * lastCallStartTime and isCallingNow are shared statics.
 */
package zenmeto.org.jitsi.meet.mysdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lzf.easyfloat.EasyFloat;

import java.util.concurrent.atomic.AtomicLong;

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallService;
import zenmeto.cn.xiaohui.audiovideocall.activity.AbstractAVCallActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseApplication;

import org.jitsi.meet.sdk.JitsiMeetActivity;

public class CallingRequest {
    private static final String TAG = "CallingRequest";//启动通话的请求
    public static final String CANCEL_CALLING_ACTION = "zenmeto.cn.xiaohui.JitsiMeetActivity.cancel_calling";//主动挂断通话
    public static final String BUSY_CALLING_ACTION = "zenmeto.cn.xiaohui.JitsiMeetActivity.busy_calling";//被叫方忙线中
    public static final String TIME_OUT_ACTION = "CALLING_TIME_OUT";//通话超时
    public static final String CALLING_EXTRA = "calling";
    public static final String IS_AUDIO_EXTRA = "is_audio";

    /**
     * Handler() binds to the Looper of the thread that builds this object, so an instance must be
     * created on a thread with a Looper, usually the main thread; the timeout then runs on that
     * thread.
     */
    private final Handler handler = new Handler();//定时器
    public static final int DEFAULT_TIMEOUT_MS = 60000;//默认超时时间：1分钟
    public static final int CALL_TIMEOUT_MS = 60000;
    public static volatile boolean active;
    /**
     * Shared by all instances; stays 0 until the first startTimeoutTask and holds epoch
     * milliseconds afterwards.
     */
    public static AtomicLong lastCallStartTime = new AtomicLong(0);//上次通话开始时间
    private CancelCallListener cancelCallListener;//取消通话listener
    /**
     * Kept as one final instance because removeCallbacks only drops posts of the exact same
     * Runnable object; a fresh lambda would never match what postDelayed queued.
     */
    private final Runnable timeoutRunnable = CallingRequest::sendTimeoutBroadcast;

    /**
     * 超时发广播，结束通话
     */
    private static void sendTimeoutBroadcast(){
        // Static, so it reaches a Context through the application instead of an instance; the
        // broadcast carries no extras and only reaches receivers registered with
        // LocalBroadcastManager in this process.
        LogUtils.i(TAG, "time out runnable run...send broad cast --"+ TIME_OUT_ACTION);
        Context context= BaseApplication.getBaseApp().getApplicationContext();
        Intent timeOutIntent=new Intent(TIME_OUT_ACTION);
        LocalBroadcastManager localBroadcastManager=LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(timeOutIntent);
    }

    /**
     * 取消通话：移除超时任务，关闭悬浮窗并回调
     */
    private void onCancelCall(boolean self, Long callId, boolean isGroup) {
        // Clearing the timeout first keeps a cancelled call from also raising a time-out broadcast
        // later.
        handler.removeCallbacks(timeoutRunnable);
        EasyFloat.dismissAppFloat("AUDIO_CALL_PIP_FLOAT_WINDOW");
        // setCancelCallListener has to be called before a cancel arrives, since the listener is
        // invoked without a null check.
        this.cancelCallListener.callback(self, callId, isGroup);
    }

    /**
     * 取消超时定时任务
     */
    private void cancelTimeoutTask() {
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * 检查通话状态
     */
    public static boolean isCallingNow() {
        // True if either the Jitsi meeting screen or the other audio/video call context reports an
        // active call.
        return JitsiMeetActivity.getCallingStatus() || AudioVideoCallContext.Companion.isCallingNow();
    }

    /**
     * 设置取消通话的listener
     */
    public void setCancelCallListener(CancelCallListener cancelCallListener) {
        this.cancelCallListener = cancelCallListener;
    }

    /**
     * 开启超时任务
     */
    public void startTimeoutTask() {
        lastCallStartTime.set(System.currentTimeMillis());
        LogUtils.i(TAG, "startJanusCall invoked...enqueue timeout runnable..delay:"+ AudioVideoCallService.getInstance().getCallingConfig().getRingTimeout());
        // Each call posts the runnable again; a single removeCallbacks later clears every pending
        // copy.
        handler.postDelayed(timeoutRunnable,AudioVideoCallService.getInstance().getCallingConfig().getRingTimeout());
        // Cancel and accept from AbstractAVCallActivity are routed back to this instance, so its
        // own handler is the one whose timeout gets cleared.
        AbstractAVCallActivity.setAbstractCancelListener((self, callId, isGroup) -> onCancelCall(self, callId, isGroup));
        AbstractAVCallActivity.setAbstractAcceptListener(() -> cancelTimeoutTask());
    }
}
