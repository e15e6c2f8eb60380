package zenmeto.cn.xiaohui.im.smack.xmpp.listener;

import org.jivesoftware.smack.packet.Message;

/**
 * 消息监听基类
 */

public abstract class BaseMessageListener {

    /**
     * Null until setMessage is called. Subclasses read it on timeout or send failure, so it must
     * be set before sending.
     */
    private Message message;

    /**
     * 设置消息
     * @param message
     */
    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * 获取消息
     * @return
     */
    public Message getMessage() {
        return message;
    }

    /**
     * 消息返回处理
     * @param msgCallbackCode
     * @param stanzaId
     * @param warnMsgId
     * @param message
     */
    public abstract void callback(int msgCallbackCode, String stanzaId, int warnMsgId, Message message);


    /**
     * 超时处理
     */
    public abstract void timeout();

    /**
     * 发送失败是否重试
     */
    public abstract void sendFailedWithTryAgainOrNot();
}
