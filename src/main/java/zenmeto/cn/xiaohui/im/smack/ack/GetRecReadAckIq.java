/*
 * Forwards its target list to the GetAllRecReadAckIq constructor and declares no fields or
 * overrides.
 */
package zenmeto.cn.xiaohui.im.smack.ack;

import java.util.List;

/**
 * 查询多个会话的已读回执，与 GetAllRecReadAckIq 相同
 */
public class GetRecReadAckIq extends GetAllRecReadAckIq {

    public GetRecReadAckIq(List<String> targetAtDomains) {
        super(targetAtDomains);
    }
}
