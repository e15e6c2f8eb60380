/*
 * Turns recorder callbacks into Handler messages, so the handler's thread receives them in the
 * order sent.
 */
package zenmeto.cn.xiaohui.recog.listener;

import android.os.Handler;
import android.os.Message;

import zenmeto.cn.xiaohui.recog.IStatus;

public class MessageStatusRecordListener implements IStatus {
    private final Handler handler;

    public MessageStatusRecordListener(Handler handler) {
        this.handler = handler;
    }

    public void onAsrVolume(int volumePercent, int volume) {
        // arg1 carries the 0–100 percentage and obj the raw RMS value.
        Message message = handler.obtainMessage(WHAT_VOLUME, volumePercent, 0, volume);
        handler.sendMessage(message);
    }

    public void onAsrFinalResult(String result) {
        // what and arg1 are both STATUS_FINISHED; obj is the result text, which may be null.
        Message message = handler.obtainMessage(STATUS_FINISHED, STATUS_FINISHED, 0, result);
        handler.sendMessage(message);
    }
}
