/*
 * Wraps a print-notice message: the constructor keeps the message text and type, then copies five
 * string fields from the JSON payload for the getters to expose. The overridden text methods build
 * the strings shown in info lines, system notifications and one-to-one and group conversation
 * lists. getMsgType reports the tag "print_notice".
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

public class CloudNoticeContent extends AbstractContent {

    private String content;

    private String createTime;
    private String status;
    private String fileName;
    private String printerActivityId;
    private String updateTime;

    private MessageType messageType;

    public CloudNoticeContent(String content, MessageType type, JSONObject data) {
        super(data);
        this.content = content;
        this.messageType = type;
        // optString returns an empty string, not null, for a missing key, so each of these five
        // fields is non-null after construction, even for an empty payload.
        createTime = data.optString("createTime");
        status = data.optString("status");
        fileName = data.optString("fileName");
        updateTime = data.optString("updateTime");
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
        // Tip messages show the stored body alone, as does a null or empty nickname; otherwise the
        // body is prefixed, e.g. nickname "nick" and body "done" give "nick" + the localized
        // says-string + "done".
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
        // No separator is inserted between type and sender, so any spacing must already be in
        // type; e.g. "[Print]" and "Desk" give "[Print]Desk: " plus the content.
        return type + sender + ": " + content;
    }

    @Override
    @NonNull
    public String getCoupleConversationText(Conversation conversation) {
        return content;
    }

    @Override
    @NonNull
    public String getGroupConversationText(Conversation conversation, String conversationHostNickName) {
        // Group lists ignore both arguments and the content and show one fixed localized print
        // tip.
        return CommonUtils.getString(R.string.print_mst_tip);
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        return null;
    }

    @Override
    public String getMsgType() {
        return "print_notice";
    }
}
