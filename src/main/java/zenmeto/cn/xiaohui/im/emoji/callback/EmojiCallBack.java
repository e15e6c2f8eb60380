/*
 * Listener interface for reporting an operation's start, its result of type T, or an error
 * message.
 */
package zenmeto.cn.xiaohui.im.emoji.callback;

public interface EmojiCallBack<T> {
    void onStart();

    void onComplete(T t);

    void onError(String msg);
}
