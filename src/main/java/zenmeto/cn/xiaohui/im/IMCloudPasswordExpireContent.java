/*
 * Content of a cloud password expiry notice, type "cloud/pwd_expire". The constructor keeps the
 * text and message type and reads name and expire from the extension JSON. Couple text and
 * notification use the stored text, while info text uses the chat history body, prefixed with the
 * nickname and the user_im_says string unless the message is a tip or the nickname is empty.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class IMCloudPasswordExpireContent extends AbstractIMMessageContent {
    private String text;
    private MessageType messageType;
    private String name;
    private String expire;


    public IMCloudPasswordExpireContent(String text, MessageType type, JSONObject extJsonObject) {
        super(extJsonObject);
        this.text = text;
        // Missing keys give "", so getName and getExpire return "" until a setter changes them; a
        // null JSON object throws here.
        this.name = extJsonObject.optString("name","");
        this.expire = extJsonObject.optString("expire","");
        this.messageType = type;
    }

    public String getExpire() {
        return expire;
    }

    public String getName() {
        return name;
    }

    @Override
    @NonNull
    public String getConsulterConversationText(Conversation conversation) {
        return null;
    }


    @Override
    @NonNull
    public String getCoupleConversationText(Conversation conversation) {
        // Replaces a null text with "" in the field itself, so a later notification also reads ""
        // rather than "null".
        if (this.text == null)
            this.text = "";
        return this.text;
    }

    @Override
    @NonNull
    public String getGroupConversationText(Conversation conversation,String nickName) {
        return null;
    }

    @Override
    @NonNull
    public String getInfoText(String nickName,ChatHistory chatHistory) {
        // Tip messages show the body alone, with no nickname.
        if (MessageType.tip.equals(messageType)){
            return chatHistory.getBody();
        }
        if(TextUtils.isEmpty(nickName)){
            return chatHistory.getBody();
        }else {
            return nickName+ XiaohuiApp.getApp().getString(R.string.user_im_says)+chatHistory.getBody();
        }
    }

    @Override
    @NonNull
    public String getNotificationContent(String senderNickName, String targetName, AbstractIMMessage message) {
        return senderNickName+targetName+": "+text;

    }

    @Override
    public String getMsgType() {
        return "cloud/pwd_expire";
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setName(String name) {
        this.name = name;
    }
}
