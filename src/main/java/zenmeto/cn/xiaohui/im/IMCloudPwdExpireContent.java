/*
 * Content of a cloud password expiry notice with the same "cloud/pwd_expire" type as
 * IMCloudPasswordExpireContent but without name or expire fields. Couple and notification texts
 * come from the stored text; info text comes from the chat history body, bare for tip messages or
 * an empty nickname, otherwise prefixed by the nickname and the user_im_says string resource.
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

public class IMCloudPwdExpireContent extends AbstractIMMessageContent {
    private String text;
    private MessageType messageType;

    public IMCloudPwdExpireContent(String text, MessageType messageType, JSONObject extJsonObject) {
        super(extJsonObject);
        this.text = text;
        this.messageType = messageType;
    }

    @Override
    @NonNull
    public String getConsulterConversationText(Conversation conversation) {
        return null;
    }

    @Override
    @NonNull
    public String getCoupleConversationText(Conversation conversation) {
        // A null text is swapped for "" and kept, so a later notification reads "" instead of
        // "null".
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
        // Before any couple-text call, a null text appears here as "null".
        return senderNickName+targetName+": "+text;

    }

    @Override
    public String getMsgType() {
        return "cloud/pwd_expire";
    }

}
