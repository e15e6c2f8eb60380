/*
 * Message result listener for an AbstractChatActivity that runs the base handling and logs the
 * message verbosely. For a positive error code, it shows the code through the activity's
 * displayToast.
 */
package zenmeto.cn.xiaohui.im;

import zenmeto.cn.xiaohui.log.LogUtils;

class AbstractChatActivity$17 extends AbstractChatActivity.MessageResultListenerImpl {

	final AbstractChatActivity chatActivity;

	AbstractChatActivity$17(final AbstractChatActivity chatActivity, String sendCT) {
		chatActivity.super(sendCT);
		this.chatActivity = chatActivity;
	}


	@Override
	public void callback(int errorCode, AbstractIMMessage message) {
		super.callback(errorCode, message);
		LogUtils.v("AbstractChatActivity", "callback message:" + message);
		if (0 < errorCode) {
			chatActivity.displayToast(errorCode);
		}
	}
}
