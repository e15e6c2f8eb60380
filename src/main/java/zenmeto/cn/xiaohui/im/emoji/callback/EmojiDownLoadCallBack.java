/*
 * Listener for progress as a count done out of a total, and for a bare error with no details.
 */
package zenmeto.cn.xiaohui.im.emoji.callback;

public interface EmojiDownLoadCallBack {
    void onProcess(int downCount,int total);

    void onError();
}
