/*
 * Fixes QuoteChatMessage's message type to AbstractIMMessage and adds no state or behaviour.
 */
package zenmeto.cn.xiaohui.im.quote.bean;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;

public class QuoteGroupChatMessage extends QuoteChatMessage<AbstractIMMessage> {
    public QuoteGroupChatMessage(AbstractIMMessage message) {
        super(message);
    }
}
