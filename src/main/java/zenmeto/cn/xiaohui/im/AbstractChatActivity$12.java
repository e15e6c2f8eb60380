/*
 * Message result listener bound to an AbstractChatActivity that lets the base
 * MessageResultListenerImpl handle the result first, then shows any positive error code as a short
 * toast through ToastUtils.
 */
package zenmeto.cn.xiaohui.im;

import com.blankj.utilcode.util.ToastUtils;

class AbstractChatActivity$12 extends AbstractChatActivity.MessageResultListenerImpl {

	final AbstractChatActivity chatActivity;

	AbstractChatActivity$12(final AbstractChatActivity chatActivity, String sendCT) {
		chatActivity.super(sendCT);
		this.chatActivity = chatActivity;
	}

	@Override
	public void callback(int errorCode, AbstractIMMessage message) {
		super.callback(errorCode, message);
		if (0 < errorCode) {
			ToastUtils.showShort(errorCode);
		}
	}
}
