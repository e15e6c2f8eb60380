/*
 * Get IQ that requests user settings, sending the given version together with fixed source,
 * rcvFlag and clientSide values on one item element.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;

public class UserSettingIQ extends IQ {

    private final String version;

    public UserSettingIQ(String version) {
        super("query");
        this.version = version;
        setStanzaId();
        setType(Type.get);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // With no namespace from the constructor, the xmlns attribute and '>' are appended here,
        // and the attribute values are appended as given.
        xml.append(" ").append("xmlns=\"").append(IQKeyConstants.USER_SETTING_NAMESPACE).append("\">");
        //<item source="xiaohui" version="" rcvFlag="1" clientSide="android"/>
        xml.append("<item").append(" ");
        xml.append("source=\"").append("xiaohui").append("\"");
        xml.append(" version=\"").append(this.version).append("\"");
        xml.append(" rcvFlag=\"").append("1").append("\"");
        xml.append(" clientSide=\"").append("android").append("\"");
        xml.append("/>");
        return xml;
    }
}
