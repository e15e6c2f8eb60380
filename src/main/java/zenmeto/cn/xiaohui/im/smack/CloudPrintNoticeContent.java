/*
 * Message content for a print notice, built like the approval status class from the same five
 * top-level JSON fields. It has its own type tag, and its consulter list shows the raw text
 * instead of the fixed print tip; group lists still show that tip.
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

public class CloudPrintNoticeContent extends AbstractIMMessageContent {
    private String content;
    private MessageType messageType;
    private String createTime;
    private String status;
    private String fileName;
    private String updateTime;
    private String printerActivityId;

    public CloudPrintNoticeContent(String content, MessageType messageType, JSONObject dataTypeObject) {
        super(dataTypeObject);
        this.content = content;
        this.messageType = messageType;
        // optString gives an empty string for a missing key, so each getter returns "" rather than
        // null. The JSON object must not be null.
        createTime = dataTypeObject.optString("createTime");
        status = dataTypeObject.optString("status");
        fileName = dataTypeObject.optString("fileName");
        updateTime = dataTypeObject.optString("updateTime");
        printerActivityId = dataTypeObject.optString("printerActivityId");
    }

    @Override
    public String getMsgType() {
        // Type tag that tells this content apart from "print_approval_status".
        return "print_notice";
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        return CommonUtils.getString(R.string.print_mst_tip);
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        return content;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        return content;
    }


    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        // The body alone is used for tip messages, or when nickName is null or empty. Otherwise
        // the result is nickName, then the localized user_im_says text, then the body.
        // latestChatHistory must be non-null.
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
        // No separator between counter and name: "(1)", "N" and "sent" give "(1)N: sent".
        return counter + targetUserTrueName + ": " + content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getStatus() {
        return status;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPrinterActivityId() {
        return printerActivityId;
    }
}
