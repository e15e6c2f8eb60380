/*
 * Message content for code_digger messages. Besides the text and message type, it reads
 * description, status, time and extra from the top level of the JSON object and exposes them
 * through getters. Group lists show a fixed localized tip, while couple lists and notifications
 * show the raw text.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.CommonUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class CodeDiggerContent extends AbstractIMMessageContent {
    private String content;
    private MessageType messageType;
    private String description;
    private int status;
    private String time;
    private String extra;

    public CodeDiggerContent(String content, MessageType messageType, JSONObject dataTypeObject) {
        super(dataTypeObject);
        this.content = content;
        this.messageType = messageType;
        description = dataTypeObject.optString("description");
        // optInt gives 0 when status is missing or not numeric, so a missing status reads as 0.
        // The string fields fall back to empty strings.
        status = dataTypeObject.optInt("status");
        time = dataTypeObject.optString("time");
        extra = dataTypeObject.optString("extra");
    }

    @Override
    public String getMsgType() {
        return "code_digger";
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        return CommonUtils.getString(R.string.code_digger_mst_tip);
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        return content;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        return null;
    }


    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        // Tip messages show the bare body. Other types put nickName and the localized user_im_says
        // text in front, unless the name is null or empty. latestChatHistory must be non-null.
        if (MessageType.tip.equals(messageType)) {
            return latestChatHistory.getBody();
        } else {
            if (TextUtils.isEmpty(nickName)) {
                return latestChatHistory.getBody();
            } else {
                return nickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + latestChatHistory.getBody();
            }
        }
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {
        // counter is placed directly before the name: "[5]", "N" and "ok" give "[5]N: ok".
        return counter + targetUserTrueName + ": " + content;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getExtra() {
        return extra;
    }
}
