/*
 * Singleton that forwards each relay send result, with its code and message, to
 * BaseChatInfoActivity.onRelayMessageResult.
 */
package zenmeto.cn.xiaohui.im.groupchat.multi;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;

public final class ChatInfoMessageResultRelay implements AbstractIMMessageService.MessageResultListener {
    public final static ChatInfoMessageResultRelay INSTANCE = new ChatInfoMessageResultRelay();

    private ChatInfoMessageResultRelay() {
    }

    @Override
    public final void callback(int code, AbstractIMMessage message) {
        BaseChatInfoActivity.onRelayMessageResult(code,message);
    }
}
