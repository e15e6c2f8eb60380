/*
 * Holds a text-only chat message of the "pwd_cloud" type, with its MessageType. The
 * conversation-list getters turn a null text into "" on first use and keep that change, and the
 * info line is built from the stored ChatHistory body instead of this text.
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

public class PWDCloudContent  extends AbstractContent {
	
    private MessageType messageType;

	private String text;

	public PWDCloudContent(String text, MessageType messageType, JSONObject original) {
		super(original);
		this.text = text;
		this.messageType = messageType;
	}

	@NonNull
	@Override
	public String getConsulterConversationText(Conversation conversation) {
		// The "" replacement is stored in the field, so later calls, including
		// getNotificationContent, also see an empty string.
		if (text == null){
			text = "";
		}
		return text;
	}

	@NonNull
	@Override
	public String getInfoText(String formName, ChatHistory chatHistory) {
		// Tip messages and messages without a sender name show the stored body alone; otherwise
		// the name and the "says" string come first.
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

		// text is used as it stands here; it has been replaced with "" only if a conversation
		// getter ran first.
		return userName + tipMessage + ": " + text;
	}

	@NonNull
	@Override
	public String getCoupleConversationText(Conversation conversation) {
		if (text == null){
			text = "";
		}
		return text;
	}

	@NonNull
	@Override
	public String getGroupConversationText(Conversation conversation, String senderName) {
		if (text == null){
			text = "";
		}
		return text;
	}

	@Override
	public String getMsgType() {
		return "pwd_cloud";
	}
}
