/*
 * Base for per-message send listeners: it carries the outgoing message, and subclasses decide how
 * timeouts, failures and results are handled.
 */
package zenmeto.cn.xiaohui.im.smack;

import org.jivesoftware.smack.packet.Message;

public abstract class XMPPMessageListener {
	private Message message;
	public void setMessage(Message message) {
		this.message = message;
	}

	public Message getMessage() {
		return message;
	}
	
	public abstract void timeout();
	public abstract void sendFailedWithTryAgainOrNot();
	public abstract  void callback(int resultCode, String response, int resultNotifyMsg, Message message);
}
