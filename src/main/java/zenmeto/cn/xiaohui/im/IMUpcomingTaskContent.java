/*
 * Specialises IMTextContent for pending-task messages, fixing both the constructor msgType and
 * getMsgType to "pending-task". It reads the inherited text field directly, so the parent's null
 * replacement, newline flattening and call-record rewriting do not apply. Received messages get
 * the consulter wrapper or a nickname prefix; sent ones show the text alone.
 */
package zenmeto.cn.xiaohui.im;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class IMUpcomingTaskContent extends IMTextContent {

    public IMUpcomingTaskContent(String text, MessageType messageType, JSONObject extJson) {
        super(text, messageType, extJson, "pending-task");
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        // Direction is taken from con.getDirect compared with IMMessageDirect.receive rather than
        // from con.isReceive.
        if(IMMessageDirect.receive.equals(con.getDirect())){
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, text);
        }

        return text;
    }
    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        return text;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        // The nickname is prepended with no emptiness check, so an empty one gives ": " followed
        // by the text.
        if (con.isReceive()) {
            return targetUserNickName + ": " + text;
        } else {
            return text;
        }
    }

    @Override
    public String getMsgType() {
        return "pending-task";
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {
        return counter + targetUserTrueName + ": " + text;
    }
}
