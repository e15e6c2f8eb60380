package zenmeto.cn.xiaohui.im;

class AbstractChatActivity$5 extends AbstractChatActivity.MessageResultListenerImpl {

	final AbstractChatActivity chatActivity;

	AbstractChatActivity$5(final AbstractChatActivity chatActivity, String sendCT) {
		chatActivity.super(sendCT);
		this.chatActivity = chatActivity;
	}

	@Override
	public void callback(int errorCode, AbstractIMMessage message) {
		super.callback(errorCode, message);
		if (0 < errorCode) {
			chatActivity.displayToast(errorCode);
		} else if (-1 == errorCode) {
			chatActivity.showUnqualifiedDialog(message.getMessageId());
		}
	}
}
