/*
 * Message content for a template card. The constructor copies the text and message type, then
 * reads the card fields from a nested "data" object of the JSON: url, title, thumb image, icon,
 * subtitle, status, type, time, content, status colour and an arrow flag. Getters expose these
 * fields, and setters let callers replace them after parsing. Group lists show a fixed localized
 * card tip, while couple lists and notifications show the raw text.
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

public class CommonCarForFriendAndAssistantContent extends AbstractIMMessageContent {
    public static final String FRIEND_APPROVE = "friendApprove";
    public static final String ASSISTANT_APPROVE = "assistantApprove";
    public static final String FRIEND_NOTICE = "friendNotice";
    public static final String ASSISTANT_NOTICE = "assistantNotice";
    private String content;
    private MessageType messageType;
    private String templateUrl;
    private String templateTitle;
    private String templateThumbImage;
    private String templateIcon;
    private String templateSubTitle;
    private String templateStatus;
    /**
     * Filled from the JSON key "type" and exposed as getTemplateType and setTemplateType.
     */
    private String type;
    private String templateTime;
    private String templateContent;
    /**
     * Read from the JSON key "status_color", which has no template_ prefix.
     */
    private String tempStatusColor;
    private boolean isShowArrow;

    public String getTemplateUrl() {
        return templateUrl;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public String getTemplateThumbImage() {
        return templateThumbImage;
    }

    public String getTemplateIcon() {
        return templateIcon;
    }

    public String getTemplateSubTitle() {
        return templateSubTitle;
    }

    public String getTemplateStatus() {
        return templateStatus;
    }

    public String getTemplateTime() {
        return templateTime;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public CommonCarForFriendAndAssistantContent(String content, MessageType messageType, JSONObject dataTypeObject) {
        super(dataTypeObject);
        this.content = content;
        this.messageType = messageType;
        // The fields come from the nested "data" object, not the top level. If that object is
        // absent or not an object, every string field stays null and isShowArrow stays false. If
        // it exists, a missing key gives an empty string instead.
        JSONObject jsonObject = dataTypeObject.optJSONObject("data");
        if(jsonObject!=null){
            templateUrl = jsonObject.optString("template_url");
            templateTitle = jsonObject.optString("template_title");
            templateThumbImage = jsonObject.optString("template_thumb_image");
            templateIcon = jsonObject.optString("template_icon");
            // The key is spelled "template_subTitle" with a capital T and must match the payload
            // exactly.
            templateSubTitle = jsonObject.optString("template_subTitle");
            templateStatus = jsonObject.optString("template_status");
            type = jsonObject.optString("type");
            templateTime = jsonObject.optString("template_time");
            templateContent = jsonObject.optString("template_content");
            tempStatusColor = jsonObject.optString("status_color");
            // Defaults to false when the key is missing or can't be read as a boolean.
            isShowArrow = jsonObject.optBoolean("isShowArrow",false);
        }
    }

    @Override
    public String getMsgType() {
        // Type tag "template" used for these cards.
        return "template";
    }

    public String getTempStatusColor() {
        return tempStatusColor;
    }

    public void setTempStatusColor(String tempStatusColor) {
        this.tempStatusColor = tempStatusColor;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        return CommonUtils.getString(R.string.code_common_card_mst_tip);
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
        // Tip messages show the bare body. Other types get nickName and the localized user_im_says
        // text in front, unless the name is null or empty. latestChatHistory must be non-null,
        // since every branch reads its body.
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
        // counter sits right before the name with no separator: "[1]", "N" and "ok" give "[1]N:
        // ok".
        return counter + targetUserTrueName + ": " + content;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public void setTemplateThumbImage(String templateThumbImage) {
        this.templateThumbImage = templateThumbImage;
    }

    public void setTemplateIcon(String templateIcon) {
        this.templateIcon = templateIcon;
    }

    public void setTemplateSubTitle(String templateSubTitle) {
        this.templateSubTitle = templateSubTitle;
    }

    public void setTemplateStatus(String templateStatus) {
        this.templateStatus = templateStatus;
    }

    public void setTemplateType(String templateType) {
        this.type = templateType;
    }

    public String getTemplateType() {
        return type;
    }

    public void setTemplateTime(String templateTime) {
        this.templateTime = templateTime;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    /**
     * Overrides the isShowArrow value parsed from data, including the false default used when data
     * was missing.
     */
    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }
}
