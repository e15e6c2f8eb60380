/*
 * Holds a print-approval status message. The constructor stores the message text and type and
 * reads five string fields from the JSON payload, which the getters expose. The overridden text
 * methods produce the info-line, notification and conversation-list strings, and getMsgType
 * returns "print_approval_status" as the tag for this kind.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.CommonUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class CloudPrintContent extends AbstractContent {

    private String content;

    private String createTime;
    private String updateTime;
    private String status;
    private String fileName;
    private String printerActivityId;

    private MessageType messageType;

    public CloudPrintContent(String content, MessageType type, JSONObject data) {
        super(data);
        this.content = content;
        this.messageType = type;
        // Each optString yields "" when the key is absent, so a payload without these keys still
        // leaves every field non-null.
        createTime = data.optString("createTime");
        updateTime = data.optString("updateTime");
        status = data.optString("status");
        fileName = data.optString("fileName");
        printerActivityId = data.optString("printerActivityId");
    }

    public String getPrinterActivityId() {
        return printerActivityId;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    @NonNull
    public String getInfoText(String senderNickName, ChatHistory chatHistory) {
        // A tip-type message or an empty sender nickname shows just the stored body; any other
        // case reads as nickname, then the localized says-string, then the body.
        if (MessageType.tip.equals(messageType)) {
            return chatHistory.getBody();
        } else if (TextUtils.isEmpty(senderNickName)) {
            return chatHistory.getBody();
        } else {
            return senderNickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.getBody();
        }
    }

    @Override
    @NonNull
    public String getNotificationContent(String type, String sender, AbstractIMMessage msg) {
        // Plain concatenation: the notification reads type, then sender, then ": " and the text
        // passed to the constructor.
        return type + sender + ": " + content;
    }

    @Override
    @NonNull
    public String getCoupleConversationText(Conversation conversation) {
        // One-to-one lists show the raw text with no sender prefix, whichever side sent it.
        return content;
    }

    @Override
    @NonNull
    public String getGroupConversationText(Conversation conversation, String conversationHostNickName) {
        // Group lists always show the fixed localized print tip, whatever the content.
        return CommonUtils.getString(R.string.print_mst_tip);
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        return null;
    }

    @Override
    public String getMsgType() {
        return "print_approval_status";
    }
}
