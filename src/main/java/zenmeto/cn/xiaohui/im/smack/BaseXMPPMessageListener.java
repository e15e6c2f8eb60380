/*
 * Abstract listener for a sent XMPP message. Subclasses handle the result, send failure and
 * timeout, while the base class keeps the Message and a timeout Runnable that callers store and
 * read back.
 */
package zenmeto.cn.xiaohui.im.smack;

import org.jivesoftware.smack.packet.Message;

public abstract class BaseXMPPMessageListener {
    public abstract void callback(int code,String command, int responseCode,Message packet);
    public abstract void sendFailedWithTryAgainOrNot();

    
    public abstract void timeout();

    private Runnable timeoutRunnable;

    public Message getMessage() {
        return message;
    }

    public Runnable getTimeoutRunnable() {
        return timeoutRunnable;
    }

    private Message message;

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setTimoutRunnable(Runnable timeoutRunnable) {
        this.timeoutRunnable = timeoutRunnable;
    }
}
