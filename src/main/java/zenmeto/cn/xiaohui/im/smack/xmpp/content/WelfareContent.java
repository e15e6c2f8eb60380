/*
 * Text content for welfare messages, giving the labels shown for them in info lines, notifications
 * and one-to-one conversation lists; text and messageType are set once at construction.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class WelfareContent extends AbstractContent {

    /**
     * Shown in notifications and conversation lists; getInfoText uses the stored ChatHistory body
     * instead.
     */
    private String text;
    private MessageType messageType;

    public WelfareContent(String text, MessageType messageType, JSONObject ext) {
        super(ext);
        this.text = text;
        this.messageType = messageType;
    }

    @NonNull
    @Override
    public String getInfoText(String fromNickName, ChatHistory chatHistory) {
        if(MessageType.tip.equals(this.messageType)){
            return chatHistory.getBody();
        }
        if (TextUtils.isEmpty(fromNickName)) {
            return chatHistory.getBody();
        }
        return fromNickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.getBody();
    }


    @NonNull
    @Override
    public String getNotificationContent(String identifySign, String from, AbstractIMMessage message) {
        return identifySign + from +": "+ this.text;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        if(this.text == null){
            this.text = "";
        }
        return this.text;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        return null;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation,String senderNickname) {
        return null;
    }

    @Override
    public String getMsgType() {
        return "welfare";
    }



}
