/*
 * Tip-style chatlet content whose previews and info line come from the display map's "content"
 * value rather than the message text; the notification still uses getText(). A missing display map
 * or content value yields an empty string. Received messages get the consultant wrapper or a
 * sender-nickname prefix.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class IMComplexChatletTipContent extends AbstractIMChatletTipContent {
    public IMComplexChatletTipContent(String text, JSONObject jsonData, Map<String, Serializable> reqExtras, String chatletId, String chatletName) {
        super(text, jsonData, reqExtras, chatletId, chatletName);
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        Map<String, Serializable> display = this.getMapExtra("display");
        String content = "";
        if(display!=null){
            // A missing "content" value gives "", as a missing display map does.
            content = StringUtils.valueOf(display.get("content"));
        }
        if(con.isReceive()){
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content,content);
        }
        return content;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        Map<String, Serializable> display = this.getMapExtra("display");
        String content = "";
        if(display!=null){
            // Same null rule as in the consulter preview, written inline: a null content gives ""
            // rather than "null".
            content = display.get("content") == null ? "" : String.valueOf(display.get("content"));
        }
        if(con.isReceive()){
            // A received tip with a nickname reads, e.g., "Amy: " followed by the content.
            if(!TextUtils.isEmpty(con.getTargetNickName())){
                content = con.getTargetNickName() + ": " + content;
            }
        }
        return content;
    }

    @Override
    public String getMsgType() {
        return "Chatlet_tip";
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        Map<String, Serializable> display = this.getMapExtra("display");
        String content = "";
        if(display!=null){
            content = display.get("content") == null ? "" : String.valueOf(display.get("content"));
        }
        if(con.isReceive()){
            if(!TextUtils.isEmpty(targetUserNickName)){
                content = targetUserNickName + ": " + content;
            }
        }
        return content;
    }

    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        // The nickname and chat history are ignored; the line is just the display content.
        Map<String, Serializable> display = this.getMapExtra("display");
        String content = "";
        if(display!=null){
            content = StringUtils.valueOf(display.get("content"));
        }
        return content;
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {
        // Uses the raw text, not the display content that the previews show.
        return counter + targetUserTrueName + ": " +this.getText();
    }
}
