package zenmeto.cn.xiaohui.im.smack;

/**
 * Xmpp连接状态事件
 *
 */
public class XmppStatusEvent {
}
