/*
 * Two send kinds, REMOTE and LOCAL; the enum carries no data or behaviour of its own.
 */
package zenmeto.cn.xiaohui.im.smack;

public enum SendType {
	REMOTE,
	LOCAL
}
