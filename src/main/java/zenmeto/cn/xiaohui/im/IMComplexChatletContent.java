/*
 * Chatlet message content that carries plain text: each override turns the text into the preview
 * line for one conversation kind (consultant, couple, group), a chat-info line or a notification.
 * In the three conversation previews a null text counts as empty. The delete and withdraw checks
 * first look up a per-chatlet access descriptor by chatletId and fall back to the superclass rule
 * when there is none.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService;
import zenmeto.cn.xiaohui.model.AccessDescriptor;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class IMComplexChatletContent extends AbstractIMChatletContent {

    public IMComplexChatletContent(String text, JSONObject extras, Map<String, Serializable> reqExtras, String chatletId, String chatletName) {
        super(text, extras, reqExtras, chatletId, chatletName);
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        String text = this.getText();
        // A null text becomes empty, so the preview does not read "null".
        if(text == null){
            text = "";
        }
        // Only received messages are wrapped in the consultant format string; sent ones show the
        // bare text.
        if(con.isReceive()){
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content,text);
        }
        return text;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        String text = this.getText();
        if(text == null){
            text = "";
        }
        if(con.isReceive()){
            // A received message with a known nickname gets a sender prefix, e.g. nickname "Amy"
            // and text "hi" give "Amy: hi"; an empty nickname leaves the text bare.
            if(!TextUtils.isEmpty(con.getTargetNickName())){
                text=con.getTargetNickName()+": "+text;
            }
        }
        return text;
    }

    @Override
    public String getMsgType() {
        return "Chatlet_message";
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        String text = this.getText();
        if(text == null){
            text = "";
        }
        if(con.isReceive()){
            if(!TextUtils.isEmpty(targetUserNickName)){
                text=targetUserNickName+": "+text;
            }
        }
        return text;
    }

    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        // Uses the body of the latest stored chat history, not this content's own text.
        if(TextUtils.isEmpty(nickName))
            return latestChatHistory.getBody();
        else
            return nickName+ XiaohuiApp.getApp().getString(R.string.user_im_says) +latestChatHistory.getBody();
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {
        return counter + targetUserTrueName + ": " +this.getText();
    }

    @Override
    public boolean isDeletable() {
        // A descriptor registered for this chatlet decides; with none, the superclass default
        // applies.
        AccessDescriptor descriptor = AccessDescriptorService.getInstance().findById(chatletId);
        if(descriptor!=null){
            return descriptor.isMsgDeletable();
        }
        return super.isDeletable();
    }

    @Override
    public boolean isFrowardable() {
        // Forwarding is refused only when display.forward reads "disable" in any letter case; a
        // missing key gives String.valueOf(null) = "null", so the message stays forwardable.
        return !"disable".equalsIgnoreCase(String.valueOf(this.getMapExtra("display").get("forward")));
    }

    @Override
    public boolean isWithdrawable() {
        AccessDescriptor descriptor = AccessDescriptorService.getInstance().findById(chatletId);
        if(descriptor!=null){
            return descriptor.isMsgWithdrawable();
        }
        return super.isWithdrawable();
    }
}
