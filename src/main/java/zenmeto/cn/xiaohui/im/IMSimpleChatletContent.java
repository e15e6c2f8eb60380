/*
 * Represents a simple chatlet bubble message, reported as "chatlet-bubble", whose text, request
 * extras, id and name are held by AbstractIMChatletContent. Each list view treats a null text as
 * empty and adds a sender label only for received messages: the consulter resource, the
 * conversation's target nickname, or the nickname passed in. getOuterExtendData hands the request
 * extras, id and name to ChatLetExtendDataParser to build the outgoing extension data. Chatlets
 * whose name contains 请假 can be neither forwarded nor withdrawn; the rest follow the parent's
 * rules.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class IMSimpleChatletContent extends AbstractIMChatletContent {

    public IMSimpleChatletContent(String text, JSONObject extJson, Map<String, Serializable> reqExtras, String chatletId, String chatletName) {
        super(text, extJson, reqExtras, chatletId, chatletName);
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        String text = getText();
        if (text == null) {
            text = "";
        }

        if (con.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, text);
        }
        return text;
    }

    @Override
    public String getCoupleConversationText(Conversation con) {
        String text = getText();
        if (text == null) {
            text = "";
        }

        // In one-to-one chats the label comes from the conversation itself, e.g. target nickname
        // "N" and text "ok" give "N: ok"; an empty nickname gives just "ok".
        if (con.isReceive()) {
            if (TextUtils.isEmpty(con.getTargetNickName())) {
                return text;
            } else {
                return con.getTargetNickName() + ": " + text;
            }
        }

        return text;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        String text = getText();
        if (text == null) {
            text = "";
        }

        if (con.isReceive()) {
            if (TextUtils.isEmpty(targetUserNickName)) {
                return text;
            } else {
                return targetUserNickName + ": " + text;
            }
        }
        return text;
    }

    /**
     * Unlike the list views this uses the chat history body, so latestChatHistory must not be
     * null; there is no tip case for this type.
     */
    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        if (TextUtils.isEmpty(nickName)) {
            return latestChatHistory.getBody();
        } else {
            return nickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + latestChatHistory.getBody();
        }
    }

    @Override
    public String getMsgType() {
        return  "chatlet-bubble";
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {
        return counter + targetUserTrueName + ": "+ getText();
    }

    /**
     * createTime and this object go to the parser together with the parent's request extras map as
     * the base data.
     */
    public String getOuterExtendData(Long createTime) {
        Map<String, Serializable> baseData = getReqExtras();
        return ChatLetExtendDataParser.getInstance().getSimpleChatLetExtras(createTime, this, baseData, getChatletId(), getChatletName());
    }

    @Override
    public boolean isFrowardable() {
        // Any name containing 请假 matches, the exact name included; the null check keeps contains
        // from throwing when there is no name.
        if ("请假".equals(getChatletName()) || (null != getChatletName() && getChatletName().contains("请假"))) {
            return false;
        }

        return super.isFrowardable();
    }

    @Override
    public boolean isWithdrawable() {
        // Same 请假 rule as forwarding, so the two permissions stay in step.
        if ("请假".equals(getChatletName()) || (null != getChatletName() && getChatletName().contains("请假"))) {
            return false;
        }
        return super.isWithdrawable();
    }
}
