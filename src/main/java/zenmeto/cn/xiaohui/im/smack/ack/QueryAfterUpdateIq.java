package zenmeto.cn.xiaohui.im.smack.ack;

import org.jivesoftware.smack.packet.IQ;

/**
 * 上报客户端版本信息的用户设置查询
 */
public class QueryAfterUpdateIq extends IQ {
    private static final String NAMESPACE = "http://zenmeto.cn/userSetting";

    /**
     * Built with the element name only; the namespace is written by hand in the builder, which
     * also closes the opening tag.
     */
    public QueryAfterUpdateIq() {
        super("query");
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder buders) {
        buders.append(" xmlns=\"").append(NAMESPACE).append("\">");
        // Source, version and client side are fixed literals and do not follow the installed app
        // version.
        buders.append("<").append("item")
                .append(" source=\"").append("xiaohui")
                .append("\" version=\"").append("4.9.7")
                .append("\" rcvFlag=\"").append("1\"")
                .append(" clientSide=\"").append("android\"")
                .append("/>");
        return buders;
    }
}
