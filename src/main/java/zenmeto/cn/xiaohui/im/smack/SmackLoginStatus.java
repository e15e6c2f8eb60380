package zenmeto.cn.xiaohui.im.smack;

/**
 * Connection state of the chat client. The note beside each value is the label shown for it.
 */
public enum SmackLoginStatus {
	INIT,//核心提示，初始化中
	LOGINING,//核心提示，连接中
	AUTHENTICATED,//核心提示，已连接
	LOST_CONNECTION,//核心提示,连接中断
	CLOSE_BY_USER//核心提示，已登出
}
