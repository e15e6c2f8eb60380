/*
 * Wraps an ActionHandler built from a context and CallExtra, and forwards call actions, speaker
 * switching and cleanup to it. setJanusListener installs a wrapper listener that records each
 * status before passing it on. isRealConnected reads that recorded status, so it only changes
 * after a listener has been set. getCallingTime works out the elapsed seconds from the handler's
 * start time.
 */
package zenmeto.cn.xiaohui.janus;

import android.content.Context;

import java.util.HashMap;

import zenmeto.cn.xiaohui.janus.sdk.ActionHandler;
import zenmeto.com.xhbizlib.model.call.CallExtra;

public class JanusRequest {
    private ActionHandler actionHandler;

    //保存上一次的状态
    private JanusListener.StatusResult lastStatus;

    public JanusRequest(Context context, CallExtra extra) {
        actionHandler = new ActionHandler(context, extra);
    }

    public void clear(){
        if (actionHandler != null) {
            actionHandler.clear();
        }
    }


    public void doCallAction(CallAction action) {
        if (actionHandler != null) {
            actionHandler.handler(action);
        }
    }


    /**
     * Gives whole seconds since the start, truncated: a start 90500 ms ago gives 90. A start time
     * of 0 or less counts as not started and yields 0.
     */
    public long getCallingTime() {
        if (actionHandler != null) {
            long startTime = actionHandler.getStartTime();
            if (startTime > 0) {
                long curTime = System.currentTimeMillis();
                return (curTime - startTime) / 1000;
            }
        }
        return 0;
    }

    public boolean isBluetoothOrHeadsetEnable(){
        if (actionHandler != null) {
            return actionHandler.isBluetoothOrHeadsetEnable();
        }
        return false;
    }

    /**
     * True only while the latest status is ANSERED, PLAY_SUCCESS or CALLING_TIME. Any later
     * status, such as STREAM_STATE or ERROR, makes it false again.
     */
    public boolean isRealConnected() {
        if (actionHandler != null) {
            return this.lastStatus == JanusListener.StatusResult.ANSERED
                    || this.lastStatus == JanusListener.StatusResult.PLAY_SUCCESS
                    || this.lastStatus == JanusListener.StatusResult.CALLING_TIME;
        }
        return false;
    }

    /**
     * Holds the wrapper built below, not the listener the caller passed in.
     */
    private JanusListener listener;

    public void setJanusListener(JanusListener listener) {
        if (actionHandler != null) {
            // The lambda captures the caller's listener so that every status goes through
            // notifyStatus first.
            this.listener = (status, outParams) -> this.notifyStatus(listener, status, outParams);
            actionHandler.setJanusListener(this.listener);
        }
    }


    public boolean switchSpeakerAction(boolean enabled) {
        if (actionHandler != null) {
           return actionHandler.switchSpeakerAction(enabled);
        }
        return false;
    }

    public enum CallAction {
        JOIN_BY_AUDIO, // 音频入会
        JOIN_BY_VIDEO,//视频入会
        CANCEL,//取消
        ANSWER_BY_AUDIO,//音频接听
        ANSWER_BY_VIDEO,//视频接听
        HANGUP,//挂断
        REJECT,//拒绝
        MEDIA_CONTROL,//媒体控制
        SWITCH_CAMERA,//切换摄像头
        RESUME_FROM_SYSTEM_CALL, //中断后，恢复会话
        STOP_FROM_SYSTEM_CALL, //被中断
        ;
    }

    /**
     * Stores the status before notifying, so a listener that calls isRealConnected inside
     * onStatusChange already sees the new state.
     */
    private void notifyStatus(JanusListener janusListener, JanusListener.StatusResult status, HashMap outParams) {
        this.lastStatus = status;
        janusListener.onStatusChange(status, outParams);
    }
}
