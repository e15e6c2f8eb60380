/*
 * Singleton that forwards each message send result, with its code and message, to
 * BaseChatInfoActivity.onMessageResult.
 */
package zenmeto.cn.xiaohui.im.groupchat.multi;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;

public final class ChatInfoMessageResultListener implements AbstractIMMessageService.MessageResultListener {
    public final static ChatInfoMessageResultListener INSTANCE = new ChatInfoMessageResultListener();

    private ChatInfoMessageResultListener() {
    }

    @Override
    public final void callback(int code, AbstractIMMessage message) {
        BaseChatInfoActivity.onMessageResult(code,message);
    }
}
