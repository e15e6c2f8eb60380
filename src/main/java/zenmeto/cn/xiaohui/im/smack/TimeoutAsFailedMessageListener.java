/*
 * Treats a send timeout exactly like a send failure, reporting both through callback with result
 * code -2 and the send-failed text.
 */
package zenmeto.cn.xiaohui.im.smack;

import zenmeto.cn.xiaohui.R;

import org.jivesoftware.smack.packet.Message;

public abstract class TimeoutAsFailedMessageListener extends XMPPMessageListener {

	@Override
	public void timeout() {
		reportSendFailed();
	}

	@Override
	public void sendFailedWithTryAgainOrNot() {
		reportSendFailed();
	}

	private void reportSendFailed() {
		// setMessage must have been called first; otherwise getMessage returns null and the next
		// line throws.
		Message message = getMessage();
		this.callback(-2, message.getStanzaId(), R.string.user_im_send_failed,message);
	}
}
