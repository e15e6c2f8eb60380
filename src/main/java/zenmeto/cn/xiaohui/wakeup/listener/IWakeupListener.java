package zenmeto.cn.xiaohui.wakeup.listener;

import zenmeto.cn.xiaohui.wakeup.WakeUpResult;

/**
 * 唤醒事件的回调
 *
 */
public interface IWakeupListener {

    // 唤醒成功
    void onSuccess(String word, WakeUpResult result);

    // 唤醒出错
    void onError(int errorCode, String errorMessge, WakeUpResult result);

    // 唤醒停止
    void onStop();

    // 唤醒录音数据
    void onASrAudio(byte[] data, int offset, int length);
}
