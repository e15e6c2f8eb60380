/*
 * Models a card-style template message tagged "template". The constructor stores the text and
 * message type, then reads the card's display fields from a nested "data" object in the payload.
 * Public getters and setters let the card view read those fields and replace them in memory. The
 * text methods use the stored body or text, and group lists use a fixed localized card tip.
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

public class CommonCardContent extends AbstractContent {

    /**
     * Possible template type values for callers to compare with getTemplateType; no code in this
     * class reads these constants.
     */
    public static final String FRIEND_APPROVE = "friendApprove";
    public static final String ASSISTANT_APPROVE = "assistantApprove";
    public static final String FRIEND_NOTICE = "friendNotice";
    public static final String ASSISTANT_NOTICE = "assistantNotice";
    private String content;
    private MessageType messageType;

    /**
     * Filled from the nested "type" key and exposed as getTemplateType/setTemplateType; it is
     * separate from messageType.
     */
    private String type;
    /**
     * 跳转url地址
     */
    private String templateUrl;
    /**
     * 标题
     */
    private String templateTitle;

    /**
     * icon地址
     */
    private String templateIcon;
    /**
     * Read from the camel-case key "template_subTitle"; any other spelling of that key leaves this
     * "".
     */
    private String templateSubTitle;
    /**
     * 审批状态
     */
    private String templateStatus;

    /**
     * Comes from the "status_color" key, the one field read without a "template_" prefix.
     */
    private String tempStatusColor;
    /**
     * 是否显示右方箭头
     */
    private boolean isShowArrow;

    private String templateTime;
    /**
     * 正在审批人
     */
    private String templateContent;

    /**
     * Filled from the "template_thumb_image" key.
     */
    private String templateThumbImage;

    public CommonCardContent(String content, MessageType type, JSONObject data) {
        super(data);
        this.content = content;
        this.messageType = type;
        // All card fields come from this nested object. If "data" is missing or not an object,
        // optJSONObject returns null, the block is skipped, every string field stays null and
        // isShowArrow stays false.
        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson != null){
            templateUrl = dataJson.optString("template_url");
            templateTitle = dataJson.optString("template_title");
            templateThumbImage = dataJson.optString("template_thumb_image");
            templateIcon = dataJson.optString("template_icon");
            templateSubTitle = dataJson.optString("template_subTitle");
            templateStatus = dataJson.optString("template_status");
            this.type = dataJson.optString("type");
            templateTime = dataJson.optString("template_time");
            templateContent = dataJson.optString("template_content");
            tempStatusColor = dataJson.optString("status_color");
            // The explicit default keeps the arrow hidden unless the key holds true or a string
            // equal to "true".
            isShowArrow = dataJson.optBoolean("isShowArrow",false);

        }


    }

    @NonNull
    @Override
    public String getInfoText(String senderNickName, ChatHistory chatHistory) {
        // Tip messages and empty nicknames return the body unchanged; otherwise the nickname and
        // the localized says-string come first.
        if (MessageType.tip.equals(messageType)) {
            return chatHistory.getBody();
        } else if (TextUtils.isEmpty(senderNickName)) {
            return chatHistory.getBody();
        } else {
            return senderNickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.getBody();
        }
    }

    @NonNull
    @Override
    public String getNotificationContent(String type, String sender, AbstractIMMessage msg) {
        // The notification is type + sender + ": " + the stored text.
        return type + sender + ": " + content;
    }

    @Override
    @NonNull
    public String getCoupleConversationText(Conversation conversation) {
        return content;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String conversationHostNickName) {
        // Group lists show a fixed localized card tip, not the card title or content.
        return CommonUtils.getString(R.string.code_common_card_mst_tip);
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        return null;
    }

    public String getTemplateType() {
        return type;
    }

    /**
     * Setters change only the fields of this object; they do not touch the JSON that was passed to
     * the constructor.
     */
    public void setTemplateType(String type) {
        this.type = type;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public String getTemplateThumbImage() {
        return templateThumbImage;
    }

    public void setTemplateThumbImage(String templateThumbImage) {
        this.templateThumbImage = templateThumbImage;
    }

    public String getTemplateIcon() {
        return templateIcon;
    }

    public void setTemplateIcon(String templateIcon) {
        this.templateIcon = templateIcon;
    }

    public String getTemplateSubTitle() {
        return templateSubTitle;
    }

    public void setTemplateSubTitle(String templateSubTitle) {
        this.templateSubTitle = templateSubTitle;
    }

    public String getTemplateStatus() {
        return templateStatus;
    }

    public void setTemplateStatus(String templateStatus) {
        this.templateStatus = templateStatus;
    }

    public String getTempStatusColor() {
        return tempStatusColor;
    }

    public void setTempStatusColor(String tempStatusColor) {
        this.tempStatusColor = tempStatusColor;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    /**
     * Assigns the same flag that the "isShowArrow" key filled.
     */
    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }

    public String getTemplateTime() {
        return templateTime;
    }

    public void setTemplateTime(String templateTime) {
        this.templateTime = templateTime;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }

    @Override
    public String getMsgType() {
        // The tag string for template cards.
        return "template";
    }
}
