/*
 * Holds a shared personal card message. The constructor copies the card's server id, IM user name,
 * title, company, card id, card name and image URL out of the raw JSON, and setters let callers
 * change each of them. Every preview text uses a fixed personal-card label, and getOuterExtendData
 * passes this object with a history id to PersonalCardExtendDataParser.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.smack.PersonalCardExtendDataParser;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class PersonalCardTextContent extends AbstractContent {

	private String text;

	private String chatServerId;

	private String imUserName;

	private String title;

	private String companyName;

	private String cardId;

	private String cardName;

	private String cardImageUrl;

	/**
	 * original must not be null, since optString is called on it directly; any missing key gives
	 * an empty string rather than null.
	 */
	public PersonalCardTextContent(String text, JSONObject original) {
		super(original);
		this.text = text;
		this.chatServerId = original.optString("chat_server_id");
		this.imUserName = original.optString("im_user_name");
		this.title = original.optString("title");
		this.companyName = original.optString("company_name");
		this.cardId = original.optString("card_id");
		this.cardName = original.optString("card_name");
		this.cardImageUrl = original.optString("card_image_url");
	}

	public String getChatServerId() {
		return chatServerId;
	}

	public void setChatServerId(String chatServerId) {
		this.chatServerId = chatServerId;
	}

	public String getImUserName() {
		return imUserName;
	}

	public void setImUserName(String imUserName) {
		this.imUserName = imUserName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardImageUrl() {
		return cardImageUrl;
	}

	public void setCardImageUrl(String cardImageUrl) {
		this.cardImageUrl = cardImageUrl;
	}

	@NonNull
	@Override
	public String getConsulterConversationText(Conversation conversation) {
		// Received cards wrap the "[个人名片]" (personal card) label in a formatted template; sent
		// cards show the label alone.
		if (conversation.isReceive()){
			return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, "[个人名片]");
		}else {
			return "[个人名片]";
		}
	}

	@NonNull
	@Override
	public String getInfoText(String formName, ChatHistory chatHistory) {
		// Without a sender name the label has square brackets; with one, the name, the "says"
		// string and the unbracketed label are joined.
		if (TextUtils.isEmpty(formName)) {
			return "[个人名片]";
		} else {
			return formName + XiaohuiApp.getApp().getString(R.string.user_im_says) + "个人名片";
		}
	}

	@NonNull
	@Override
	public String getNotificationContent(String userName, String tipMessage, AbstractIMMessage message) {
		// Notifications use angle brackets around the label, unlike the square brackets used in
		// the conversation texts.
		return userName + tipMessage + ": <个人名片>";
	}

	/**
	 * Builds the extra data by passing chatHistoryId and this card to the parser's shared
	 * instance; the result depends wholly on that parser.
	 */
	public String getOuterExtendData(Long chatHistoryId) {
		return PersonalCardExtendDataParser.getInstance().getMessageExtras(chatHistoryId, this);
	}

	@NonNull
	@Override
	public String getCoupleConversationText(Conversation conversation) {
		return "[个人名片]";
	}

	@NonNull
	@Override
	public String getGroupConversationText(Conversation conversation, String senderName) {
		return "[个人名片]";
	}

	@Override
	public String getMsgType() {
		return "card";
	}
}
