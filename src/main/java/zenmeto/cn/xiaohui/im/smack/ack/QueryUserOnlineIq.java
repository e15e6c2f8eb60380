package zenmeto.cn.xiaohui.im.smack.ack;

import org.jivesoftware.smack.packet.IQ;

public class QueryUserOnlineIq extends IQ {
    String userId;
    /**
     * The namespace is written by hand with single quotes, and userId is inserted exactly as
     * given, without being cut at "@".
     */
    public QueryUserOnlineIq(String userId) {
        super("query");
        this.userId = userId;
    }
    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder buders) {
        buders.append(" xmlns='").append("http://zenmeto.cn/getOnline").append("'>");
        buders.append("<").append("dialogue")
                .append(" id='").append(userId).append("'/>");
        return buders;
    }
}
