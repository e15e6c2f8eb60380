package zenmeto.cn.xiaohui.im;

class AbstractChatActivity$14 extends AbstractChatActivity.MessageResultListenerImpl {

	final AbstractChatActivity chatActivity;

	AbstractChatActivity$14(final AbstractChatActivity chatActivity, String sendCT) {
		chatActivity.super(sendCT);
		this.chatActivity = chatActivity;
	}

	@Override
	public void callback(int errorCode, AbstractIMMessage message) {
		// Adds nothing beyond the base handling. Every error code is left to the superclass.
		super.callback(errorCode, message);
	}
}
