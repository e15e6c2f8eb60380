/*
 * Message content for a shared personal card, reported as type "card". The constructor reads the
 * chat server id, IM user name, title, company name, card id, card name and card image URL from
 * the extend JSON, and getters and setters let callers read or change them. The display methods
 * never show these card details: conversation lists, info lines and notifications show only a
 * fixed card label. getOuterExtendData hands this object to a shared parser, which builds the
 * message extras string.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.smack.PersonalCardExtendDataParser;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class IMPersonalCardTextContent extends AbstractIMMessageContent {
    private String chatServerId;
    private String text;
    private String imUserName;
    private String title;
    private String companyName;
    private String cardId;
    private String cardName;
    private String cardImageUrl;

    public IMPersonalCardTextContent(String text, JSONObject outerExtendJson) {
        super(outerExtendJson);
        this.text = text;
        // optString returns an empty string for a missing key, so each field is empty rather than
        // null when the JSON lacks it. outerExtendJson must be non-null here.
        this.chatServerId = outerExtendJson.optString("chat_server_id");
        this.imUserName = outerExtendJson.optString("im_user_name");
        this.title = outerExtendJson.optString("title");
        this.companyName = outerExtendJson.optString("company_name");
        this.cardId = outerExtendJson.optString("card_id");
        this.cardName = outerExtendJson.optString("card_name");
        this.cardImageUrl = outerExtendJson.optString("card_image_url");
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public void setCardImageUrl(String cardImageUrl) {
        this.cardImageUrl = cardImageUrl;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getChatServerId() {
        return chatServerId;
    }

    public void setChatServerId(String chatServerId) {
        this.chatServerId = chatServerId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        // For received consulter messages the label is placed into a localized template; sent ones
        // show the bare bracketed label.
        if (con.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, "[个人名片]");
        }
        return "[个人名片]";
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    @NonNull
    @Override
    public String getInfoText(String name, ChatHistory latestChatHistory) {
        // Without a name only the bracketed label is shown. With one, the result is the name, the
        // localized says-string and the label without brackets.
        if (TextUtils.isEmpty(name)) {
            return "[个人名片]";
        }
        return name + XiaohuiApp.getApp().getString(R.string.user_im_says) + "个人名片";
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage msg) {
        // Counter and name are joined directly, e.g. "[2]" and "Sender" give "[2]Sender: "
        // followed by the angle-bracketed label.
        return counter + targetUserTrueName + ": " + "<个人名片>";
    }

    public String getOuterExtendData(Long locationTime) {
        return PersonalCardExtendDataParser.getInstance().getMessageExtras(locationTime, this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        return "[个人名片]";
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String sendUserName) {
        return "[个人名片]";
    }

    @Override
    public String getMsgType() {
        return "card";
    }
}
