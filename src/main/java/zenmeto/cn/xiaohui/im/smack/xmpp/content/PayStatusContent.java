/*
 * Holds a text-only payment-status chat message with its MessageType. The info line uses the
 * stored ChatHistory body, while notifications and couple conversations use this object's text. A
 * null text becomes "" once getCoupleConversationText has run.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class PayStatusContent extends AbstractContent {
	
    private MessageType messageType;

	private String text;

	public PayStatusContent(String text, MessageType messageType, JSONObject original) {
		super(original);
		this.text = text;
		this.messageType = messageType;
	}

	@NonNull
	@Override
	public String getInfoText(String formName, ChatHistory chatHistory) {
		// Tip messages and nameless senders get the stored body alone; otherwise the body is
		// prefixed with the name and the "says" string.
		if (MessageType.tip.equals(messageType)) {
			return chatHistory.getBody();
		} else if (TextUtils.isEmpty(formName)) {
			return chatHistory.getBody();
		} else {
			return formName + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.getBody();
		}
	}

	@NonNull
	@Override
	public String getNotificationContent(String userName, String tipMessage, AbstractIMMessage message) {

		// Appends text after a colon, e.g. userName + tipMessage + ": " + text.
		return userName + tipMessage + ": " + text;
	}

	@NonNull
	@Override
	public String getCoupleConversationText(Conversation conversation) {
		// Writing "" back into the field also affects later calls to getNotificationContent.
		if (text == null){
			text = "";
		}
		return text;
	}

	@NonNull
	@Override
	public String getConsulterConversationText(Conversation conversation) {
		return null;
	}

	@NonNull
	@Override
	public String getGroupConversationText(Conversation conversation, String senderName) {
		return null;
	}

	@Override
	public String getMsgType() {
		return "xhpay";
	}
}
