package zenmeto.cn.xiaohui.im;

class AbstractChatActivity$25 extends AbstractChatActivity.MessageResultListenerImpl {
	final AbstractChatActivity chatActivity;

	AbstractChatActivity$25(final AbstractChatActivity chatActivity, String sendCT) {
		chatActivity.super(sendCT);
		this.chatActivity = chatActivity;
	}

	@Override
	public void callback(int errorCode, AbstractIMMessage message) {
		super.callback(errorCode, message);
		// Whether a toast appears is decided by displayToastIfNeeded, not by a code check here.
		chatActivity.displayToastIfNeeded(errorCode);
	}
}
