/*
 * Singleton failure callback for the secret-message state fetch that forwards the error code and
 * info to AssistantDetailActivity.onSecretMsgFailed.
 */
package zenmeto.cn.xiaohui.im.assistant;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public final class SecretMsgFailListener implements BizFailListener {

	public static final SecretMsgFailListener instance = new SecretMsgFailListener();

	private SecretMsgFailListener() {
	}

	@Override
	public final void callback(int errorCode, String errorInfo) {
		AssistantDetailActivity.onSecretMsgFailed(errorCode, errorInfo);
	}
}
