package zenmeto.cn.xiaohui.im;

class AbstractChatActivity$16 extends AbstractChatActivity.MessageResultListenerImpl {

	final AbstractChatActivity chatActivity;

	AbstractChatActivity$16(final AbstractChatActivity chatActivity, String sendCT) {
		chatActivity.super(sendCT);
		this.chatActivity = chatActivity;
	}


	@Override
	public void callback(int errorCode, AbstractIMMessage message) {
		super.callback(errorCode, message);
		// Only positive codes reach the toast. Zero and negative codes produce no message here.
		if (0 < errorCode) {
			chatActivity.displayToast(errorCode);
		}
	}
}
