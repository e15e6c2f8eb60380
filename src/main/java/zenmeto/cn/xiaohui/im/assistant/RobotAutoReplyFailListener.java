/*
 * Singleton failure callback for the auto-reply state fetch; the private constructor keeps
 * instance the only object, and it forwards errors to onRobotAutoReplyFailed.
 */
package zenmeto.cn.xiaohui.im.assistant;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public final class RobotAutoReplyFailListener implements BizFailListener {

	public static final RobotAutoReplyFailListener instance = new RobotAutoReplyFailListener();

	private RobotAutoReplyFailListener() {
	}

	@Override
	public final void callback(int errorCode, String errorInfo) {
		AssistantDetailActivity.onRobotAutoReplyFailed(errorCode, errorInfo);
	}
}
