/*
 * Pulls fields out of an upcoming chatlet's XMPP string, which ResourceUtils.getUpcomingChatletXml
 * turns into a DOM Document on every call. getContentStr and getCreateTime read the value
 * attribute of the first xh-data element as JSON and fall back to "" or 0 when the document,
 * element, attribute or key is missing or the JSON does not parse. getFrom, getMsgId and getTo
 * read the from, id and to attributes of the first message element and return "" when there is no
 * document or no message element. It keeps no state, and one eagerly built instance is shared.
 */
package zenmeto.cn.xiaohui.upcoming;

import zenmeto.cn.xiaohui.utils.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HandleXmppParser {

    private static HandleXmppParser instance = new HandleXmppParser();

    public static HandleXmppParser getInstance() {
        return instance;
    }

    /**
     * Path: xh-data value JSON → response-data → display → content. For example,
     * {"response-data":{"display":{"content":"<b>x</b>"}}} yields "<b>x</b>"; without display it
     * yields "", since each step uses an opt call. contentStr is assigned only after the parse
     * succeeds, so a JSONException leaves "".
     */
    public String getContentStr(String chatletXmpp) {
        Document upcomingChatletXml = ResourceUtils.getUpcomingChatletXml(chatletXmpp);
        String contentStr = "";
        if (upcomingChatletXml != null) {
            NodeList elementsByTagName = upcomingChatletXml.getElementsByTagName("xh-data");
            Node item = elementsByTagName.item(0);
            if (item != null) {
                NamedNodeMap attributes = item.getAttributes();
                Node value = attributes.getNamedItem("value");
                if (value != null) {
                    String conent = "";
                    try {
                        JSONObject contentJson = new JSONObject(value.getNodeValue());
                        JSONObject responseData = contentJson.optJSONObject("response-data");
                        if(responseData != null){
                            JSONObject display = responseData.optJSONObject("display");
                            if(display != null){
                                conent = display.optString("content");
                            }
                        }
                        contentStr = conent;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return contentStr;
    }

    /**
     * Reads create_time from the top-level JSON with optLong, which gives 0 when the key is
     * missing; the number is returned as stored, with no unit conversion.
     */
    public long getCreateTime(String chatletXmpp) {
        Document upcomingChatletXml = ResourceUtils.getUpcomingChatletXml(chatletXmpp);
        long createTime = 0;
        if (upcomingChatletXml != null) {
            NodeList elementsByTagName = upcomingChatletXml.getElementsByTagName("xh-data");
            Node item = elementsByTagName.item(0);
            if (item != null) {
                NamedNodeMap attributes = item.getAttributes();
                Node value = attributes.getNamedItem("value");
                if (value != null) {
                    try {
                        JSONObject contentJson = new JSONObject(value.getNodeValue());
                        createTime = contentJson.optLong("create_time");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return createTime;
    }

    /**
     * Reads the from attribute of the first message element only; any later message elements are
     * ignored.
     */
    public String getFrom(String chatletXmpp) {
        String fromName = "";
        Document upcomingChatletXml = ResourceUtils.getUpcomingChatletXml(chatletXmpp);
        if (upcomingChatletXml != null) {
            NodeList elementsByTagName = upcomingChatletXml.getElementsByTagName("message");
            if (elementsByTagName != null && elementsByTagName.getLength() > 0) {
                Node messageNode = elementsByTagName.item(0);
                NamedNodeMap attributes = messageNode.getAttributes();
                Node item = attributes.getNamedItem("from");
                fromName = item.getNodeValue();
            }
        }
        return fromName;
    }

    /**
     * Same lookup as getFrom, reading the id attribute.
     */
    public String getMsgId(String chatletXmpp) {
        String msgId = "";
        Document upcomingChatletXml = ResourceUtils.getUpcomingChatletXml(chatletXmpp);
        if (upcomingChatletXml != null) {
            NodeList elementsByTagName = upcomingChatletXml.getElementsByTagName("message");
            if (elementsByTagName != null && elementsByTagName.getLength() > 0) {
                Node messageNode = elementsByTagName.item(0);
                NamedNodeMap attributes = messageNode.getAttributes();
                Node item = attributes.getNamedItem("id");
                msgId = item.getNodeValue();
            }
        }
        return msgId;
    }

    /**
     * Same lookup as getFrom, reading the to attribute.
     */
    public String getTo(String chatletXmpp) {
        String to = "";
        Document upcomingChatletXml = ResourceUtils.getUpcomingChatletXml(chatletXmpp);
        if (upcomingChatletXml != null) {
            NodeList elementsByTagName = upcomingChatletXml.getElementsByTagName("message");
            if (elementsByTagName != null && elementsByTagName.getLength() > 0) {
                Node messageNode = elementsByTagName.item(0);
                NamedNodeMap attributes = messageNode.getAttributes();
                Node item = attributes.getNamedItem("to");
                to = item.getNodeValue();
            }
        }
        return to;
    }
}
