package zenmeto.cn.xiaohui.im;

class AbstractChatActivity$19 extends AbstractChatActivity.MessageResultListenerImpl {

	final AbstractChatActivity chatActivity;

	AbstractChatActivity$19(final AbstractChatActivity chatActivity, String sendCT) {
		chatActivity.super(sendCT);
		this.chatActivity = chatActivity;
	}


	@Override
	public void callback(int errorCode, AbstractIMMessage message) {
		super.callback(errorCode, message);
		if (0 < errorCode) {
			// Posting to the UI thread lets the toast show even when this callback arrives on a
			// background thread.
			chatActivity.runOnUiThread(()-> displayToastOnUiThread(errorCode));
		}
	}

	private void displayToastOnUiThread(int errorCode) {
		chatActivity.displayToast(errorCode);
	}
}
