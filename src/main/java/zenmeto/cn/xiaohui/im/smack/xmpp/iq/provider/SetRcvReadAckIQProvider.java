/*
 * Smack IQ provider that moves to the first dialogue element of a read-ack IQ and logs its id,
 * iq-id, lastMsgid, lastMsgtime and type attributes as a multi-line summary. Parse returns null in
 * every case, including when parsing throws, because the exception is caught and logged.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.iq.provider;

import zenmeto.cn.xiaohui.im.smack.xmpp.iq.SetRcvReadAckIQ;
import zenmeto.cn.xiaohui.log.LogUtils;

import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class SetRcvReadAckIQProvider extends IQProvider<SetRcvReadAckIQ> {
    private static final String LOG_TAG = "SetRcvReadAckIQProvider";

    @Override
    public SetRcvReadAckIQ parse(XmlPullParser  parser, int initialDepth) throws Exception {
        try {
            // Skips events until a tag named dialogue or the document end; attributes are then
            // read from wherever the parser stopped.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT && !"dialogue".equals(parser.getName())) {
                parser.next();
            }
            // A null namespace makes XmlPullParser match the attribute by name alone. A missing
            // attribute yields null, which appears as "null" in the logged text.
            final String id = parser.getAttributeValue(null, "id");
            final String iqId = parser.getAttributeValue(null, "iq-id");
            final String lastMsgid = parser.getAttributeValue(null, "lastMsgid");
            final String lastMsgtime = parser.getAttributeValue(null, "lastMsgtime");
            final String type = parser.getAttributeValue(null, "type");
            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append("xmpp receive read ack iq");
            queryBuilder.append("---").append("\n");
            queryBuilder.append("id:"+id).append("\n");
            queryBuilder.append("iqId:"+iqId).append("\n");
            queryBuilder.append("lastMsgId:"+lastMsgid).append("\n");
            queryBuilder.append("lastMsgTime:"+lastMsgtime).append("\n");
            queryBuilder.append("type:"+type);
            LogUtils.i(LOG_TAG, queryBuilder.toString());
        }catch (Exception e){
            // Parser and I/O errors are logged here instead of propagating, so a malformed stanza
            // never reaches the caller as an exception.
            LogUtils.e(LOG_TAG, e);
        }
        return null;
    }
}
