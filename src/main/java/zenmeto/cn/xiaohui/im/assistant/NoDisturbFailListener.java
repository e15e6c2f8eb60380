/*
 * Singleton failure callback for the no-disturb state fetch that forwards the error code and info
 * to AssistantDetailActivity.onNoDisturbFailed.
 */
package zenmeto.cn.xiaohui.im.assistant;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public final class NoDisturbFailListener implements BizFailListener {

	public static final NoDisturbFailListener instance = new NoDisturbFailListener();

	private NoDisturbFailListener() {
	}

	@Override
	public final void callback(int errorCode, String errorInfo) {
		AssistantDetailActivity.onNoDisturbFailed(errorCode, errorInfo);
	}
}
