/*
 * Message result listener for an AbstractChatActivity that runs the base handling, then fires an
 * IntegralToolRouteServiceImpl request and logs the message. For a positive error code, it shows
 * the code through displayToast.
 */
package zenmeto.cn.xiaohui.im;

import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl;
import zenmeto.cn.xiaohui.log.LogUtils;

class AbstractChatActivity$21 extends AbstractChatActivity.MessageResultListenerImpl {

	final AbstractChatActivity chatActivity;

	AbstractChatActivity$21(final AbstractChatActivity chatActivity, String sendCT) {
		chatActivity.super(sendCT);
		this.chatActivity = chatActivity;
	}


	@Override
	public void callback(int errorCode, AbstractIMMessage message) {
		super.callback(errorCode, message);
		// This request is sent on every callback, whatever the error code.
		IntegralToolRouteServiceImpl.newInstance().doRequest("P1500","T1512");
		LogUtils.v("AbstractChatActivity", "callback message:" + message);
		if (0 < errorCode) {
			chatActivity.displayToast(errorCode);
		}
	}
}
