package zenmeto.cn.xiaohui.im.smack.provider;

import zenmeto.cn.xiaohui.im.smack.xmpp.iq.provider.SetRcvReadAckIQProvider;

/**
 * 单个会话已读回执(setRcvReadAck) 的解析器，与 SetRcvReadAckIQProvider 相同
 */
public class ReadAckIQProvider extends SetRcvReadAckIQProvider {
}
