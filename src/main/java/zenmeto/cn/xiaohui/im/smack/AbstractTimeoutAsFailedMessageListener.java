/*
 * Treats both a send failure and a timeout as an immediate failure callback with code -2 and the
 * send-failed string resource, with no resend attempt.
 */
package zenmeto.cn.xiaohui.im.smack;

import zenmeto.cn.xiaohui.R;

import org.jivesoftware.smack.packet.Message;

public abstract class AbstractTimeoutAsFailedMessageListener extends BaseXMPPMessageListener{
    private void notifySendFailed(){
        Message msg = getMessage();
        callback(-2, msg.getStanzaId(), R.string.user_im_send_failed, msg);
    }
    @Override
    public void sendFailedWithTryAgainOrNot() {
        notifySendFailed();
    }

    @Override
    public void timeout() {
        notifySendFailed();
    }

}
