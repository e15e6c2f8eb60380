/*
 * Smack IQ provider for GetAllRcvReadAckIQ whose parse method reads nothing from the parser and
 * returns null for every input.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.iq.provider;

import zenmeto.cn.xiaohui.im.smack.xmpp.iq.GetAllRcvReadAckIQ;

import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class GetAllRcvReadAckIQProvider extends IQProvider<GetAllRcvReadAckIQ> {

    @Override
    public GetAllRcvReadAckIQ parse(XmlPullParser parser, int initialDepth) throws Exception {
        return null;
    }
}
