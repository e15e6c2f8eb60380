/*
 * Forwards a successful wake-up to a Handler: onSuccess runs the parent's success handling and
 * then sends message 7001, so the Handler's owner reacts on the Handler's own thread.
 */
package zenmeto.cn.xiaohui.wakeup.listener;

import android.os.Handler;

import zenmeto.cn.xiaohui.recog.IStatus;
import zenmeto.cn.xiaohui.wakeup.WakeUpResult;

/**
 * 唤醒成功时通过 Handler 发送消息
 */
public class RecogWakeupListener extends SimpleWakeupListener  implements IStatus{

    private static final String TAG = "RecogWakeupListener";
    private Handler handler;

    /**
     * The handler must not be null, since onSuccess uses it without a check.
     */
    public RecogWakeupListener(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void onSuccess(String word, WakeUpResult result) {
        super.onSuccess(word, result);
        // 7001: 唤醒成功消息
        handler.sendMessage(handler.obtainMessage(7001));
    }
}
