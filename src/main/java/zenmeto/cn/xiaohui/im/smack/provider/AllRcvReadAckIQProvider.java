package zenmeto.cn.xiaohui.im.smack.provider;

import zenmeto.cn.xiaohui.im.smack.xmpp.iq.provider.SetAllRcvReadAckIQProvider;

/**
 * 全部会话已读回执(setAllRcvReadAck) 的解析器，与 SetAllRcvReadAckIQProvider 相同
 */
public class AllRcvReadAckIQProvider extends SetAllRcvReadAckIQProvider {
}
