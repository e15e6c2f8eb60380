/*
 * Text content for to-do messages: an IMTextContent built with the tag "backlog", which getMsgType
 * also returns.
 */
package zenmeto.cn.xiaohui.im;

import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class IMBacklogContent extends IMTextContent {

    public IMBacklogContent(String text, MessageType type, JSONObject extJsonObject){
        super(text,type,extJsonObject,"backlog");
    }

    @Override
    public String getMsgType() {
        return "backlog";
    }

}
