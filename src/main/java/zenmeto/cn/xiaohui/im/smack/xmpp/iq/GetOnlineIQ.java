/*
 * Get IQ that queries the online status of one dialogue id.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;

public class GetOnlineIQ extends IQ {

    private final String dialogueId;

    public GetOnlineIQ(String dialogueId) {
        super("query");
        this.dialogueId = dialogueId;
        setStanzaId();
        setType(Type.get);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // No namespace goes to the constructor, so this method writes the xmlns attribute and the
        // '>' ending the query start tag itself, then a self-closing dialogue element.
        xml.append(" ").append("xmlns=\'").append("http://im.example/getOnline").append("\'>");
        xml.append("<dialogue").append(" ").append("id=\'").append(dialogueId).append("\'/>");
        return xml;
    }
}
