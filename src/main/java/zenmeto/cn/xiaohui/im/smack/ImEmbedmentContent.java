/*
 * Message content for an embedded web page, holding the display text, the raw page content, and
 * the page height and width as doubles. The conversation previews and info text never show the
 * text itself; they use the generic embedded-page label and vary only in the sender prefix. Only
 * the notification uses the real text, and getMsgType reports "html".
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

/**
 * 内嵌页面消息
 */
public class ImEmbedmentContent extends AbstractIMMessageContent {

    private String text;
    private final double msgHeight;//内嵌页面高度
    private final double msgWidth;//内嵌页面宽度
    private final String content;

    public ImEmbedmentContent(String text, JSONObject extras, String content, double msgHeight, double msgWidth) {
        super(extras);
        this.text = text;
        this.msgHeight = msgHeight;
        this.msgWidth = msgWidth;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        String text = CommonUtils.getString(R.string.embedment_msg);
        if (con.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, text);
        }
        return text;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        String text = CommonUtils.getString(R.string.embedment_msg);
        if (con.isReceive()) {
            String userName = con.getTargetNickName();
            if (TextUtils.isEmpty(userName)) {
                return text;
            }
            return userName + ": " + text;
        }
        return text;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        String text = XiaohuiApp.getApp().getString(R.string.embedment_msg);
        if (con.isReceive()) {
            if (TextUtils.isEmpty(targetUserNickName)) {
                return text;
            }
            return targetUserNickName + ": " + text;
        }
        return text;
    }

    @NonNull
    @Override
    public String getInfoText(String sysConfigValue, ChatHistory latestChatHistory) {
        if (TextUtils.isEmpty(sysConfigValue)) {
            return XiaohuiApp.getApp().getString(R.string.embedment_msg);
        }
        return sysConfigValue + XiaohuiApp.getApp().getString(R.string.user_im_says) + XiaohuiApp.getApp().getString(R.string.embedment_msg);
    }

    public MessageType getMessageType() {
        return MessageType.normal;
    }

    public double getMsgHeight() {
        return msgHeight;
    }

    public double getMsgWidth() {
        return msgWidth;
    }

    @NonNull
    @Override
    public String getNotificationContent(String messagePrefix, String targetUserTrueName, AbstractIMMessage imMessage) {
        return messagePrefix + targetUserTrueName + ": " + getText();
    }

    public String getText() {
        return text;
    }
    @Override
    public String getMsgType() {
        return "html";
    }
}
