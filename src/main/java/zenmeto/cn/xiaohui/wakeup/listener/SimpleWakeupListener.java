/*
 * Wake-up listener that only logs, all under one tag: success with the matched word, errors with
 * code and message, and stop. The audio callback ignores its data.
 */
package zenmeto.cn.xiaohui.wakeup.listener;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.wakeup.WakeUpResult;

public class SimpleWakeupListener implements IWakeupListener {
    private static final String TAG = "SimpleWakeupListener";

    @Override
    public void onSuccess(String word, WakeUpResult result) {
        LogUtils.i(TAG, "wakeup word: " + word);
    }

    @Override
    public void onError(int errorCode, String errorMessge, WakeUpResult result) {
        LogUtils.e(TAG, "wakeup error " + errorCode + ": " + errorMessge);
    }

    @Override
    public void onStop() {
        LogUtils.i(TAG, "wakeup stopped");
    }

    @Override
    public void onASrAudio(byte[] data, int offset, int length) {
    }
}
