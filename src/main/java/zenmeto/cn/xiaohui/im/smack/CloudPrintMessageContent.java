/*
 * Message content for a print approval status. The constructor copies the text and message type,
 * then reads createTime, updateTime, status, fileName and printerActivityId from the top level of
 * the JSON object; the getters expose these values. Group and consulter lists show a fixed
 * localized print tip, while couple lists and notifications use the raw text.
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

public class CloudPrintMessageContent extends AbstractIMMessageContent {
    private String content;
    private MessageType messageType;
    private String createTime;
    private String updateTime;
    private String status;
    private String fileName;
    private String printerActivityId;

    public CloudPrintMessageContent(String content, MessageType messageType, JSONObject dataTypeObject) {
        super(dataTypeObject);
        this.content = content;
        this.messageType = messageType;
        // optString returns an empty string, not null, for a missing key, so these getters never
        // return null once the object is built. dataTypeObject itself must be non-null.
        createTime = dataTypeObject.optString("createTime");
        updateTime = dataTypeObject.optString("updateTime");
        status = dataTypeObject.optString("status");
        fileName = dataTypeObject.optString("fileName");
        printerActivityId = dataTypeObject.optString("printerActivityId");
    }

    @Override
    public String getMsgType() {
        // The type tag "print_approval_status" is distinct from the notice class's "print_notice".
        return "print_approval_status";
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
        return CommonUtils.getString(R.string.print_mst_tip);
    }


    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        // Tip messages show the bare body. Other types are prefixed with nickName and the
        // localized user_im_says text when a name is present. latestChatHistory must be non-null.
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
        // counter and the name are joined with no separator: "[3]" and "N" with content "done"
        // give "[3]N: done".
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
