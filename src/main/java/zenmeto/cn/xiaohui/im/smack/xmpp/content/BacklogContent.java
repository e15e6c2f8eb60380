/*
 * Text content tagged as backlog: it passes "backlog" to TextContent as its type and also reports
 * "backlog" from getMsgType.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class BacklogContent extends TextContent {

    public BacklogContent(String text, MessageType messageType, JSONObject json) {
        super(text, messageType, json, "backlog");
    }

    @Override
    public String getMsgType() {
        return "backlog";
    }
}
