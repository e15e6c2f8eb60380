package zenmeto.cn.xiaohui.im.smack.provider;

import zenmeto.cn.xiaohui.im.smack.xmpp.iq.provider.GetAllRcvReadAckIQProvider;

/**
 * 查询已读回执的结果(getAllRcvReadAck) 的解析器，与 GetAllRcvReadAckIQProvider 相同
 */
public class GetRecReadAckIQProvider extends GetAllRcvReadAckIQProvider {
}
