/*
 * Turns both a timeout and a send failure into one callback, with code -2 and the send-failed
 * string resource, for the message stored on this listener.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.listener;

import zenmeto.cn.xiaohui.R;

import org.jivesoftware.smack.packet.Message;

/**
 * 超时处理实现抽象类
 */

public abstract class AbstractTimeoutMessageListener extends BaseMessageListener {
    public final static int SEND_FAILED_CODE = -2;

    /**
     * 超时回调
     */
    @Override
    public void timeout() {
        notifySendFailed();
    }

    @Override
    public void sendFailedWithTryAgainOrNot() {
        notifySendFailed();
    }

    private void notifySendFailed() {
        // setMessage must have been called beforehand, because a null stored message makes
        // getStanzaId throw.
        final Message message = getMessage();
        callback(SEND_FAILED_CODE, message.getStanzaId(), R.string.user_im_send_failed, message);
    }
}
