/*
 * Renders a chatlet tip. For info lines and conversation lists the visible text is the "content"
 * entry of the "display" extra map, not the comment given to the constructor. A missing map or
 * entry yields "". Received messages gain a nickname prefix or the localized consulter wrapper.
 * Only the notification uses getText.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class ComplexChatletTipContent extends AbstractChatletTipContent {

    public ComplexChatletTipContent(String comment, JSONObject jsonContent, Map<String, Serializable> mapExtra, String chatletId, String chatletType) {
        super(comment, jsonContent, mapExtra, chatletId, chatletType);
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation conversation) {
        // The display map may be null; both a null map and a missing "content" key produce "".
        Map<String, Serializable> mapExtra = getMapExtra("display");
        String content;
        if (mapExtra != null) {
            // A present entry is converted with String.valueOf, e.g. an Integer 5 becomes "5".
            content = mapExtra.get("content") == null ? "" : String.valueOf(mapExtra.get("content"));
        } else {
            content = "";
        }
        if (conversation.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, content);
        }
        return content;
    }

    @NonNull
    @Override
    public String getInfoText(String senderNickName, ChatHistory chatHistory) {
        // Info lines show the display content alone; the nickname and chat history arguments are
        // ignored.
        Map<String, Serializable> mapExtra = getMapExtra("display");
        String content = "";
        if (mapExtra != null) {
            content = StringUtils.valueOf(mapExtra.get("content"));
        }
        return content;
    }

    @NonNull
    @Override
    public String getNotificationContent(String notification, String title, AbstractIMMessage msg) {
        // Unlike the other text methods, the notification uses getText rather than the display
        // content.
        return notification + title + ": " + getText();
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation conversation) {
        Map<String, Serializable> mapExtra = getMapExtra("display");
        String content;
        if (mapExtra != null) {
            content = mapExtra.get("content") == null ? "" : String.valueOf(mapExtra.get("content"));
        } else {
            content = "";
        }
        // Received with nickname "nick" and content "joined" gives "nick: joined"; sent tips show
        // just "joined".
        if (conversation.isReceive()) {
            if (TextUtils.isEmpty(conversation.getTargetNickName())) {
                return content;
            } else {
                return conversation.getTargetNickName() + ": " + content;
            }
        }
        return content;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation conversation, String conversationHostNickName) {
        Map<String, Serializable> mapExtra = getMapExtra("display");
        String content;
        if (mapExtra != null) {
            content = mapExtra.get("content") == null ? "" : String.valueOf(mapExtra.get("content"));
        } else {
            content = "";
        }
        // Group lists prefix the host nickname argument only for received tips, and only when it
        // is non-empty.
        if (conversation.isReceive()) {
            if (TextUtils.isEmpty(conversationHostNickName)) {
                return content;
            } else {
                return conversationHostNickName + ": " + content;
            }
        }
        return content;
    }

    @Override
    public String getMsgType() {
        // The tag string for chatlet tips.
        return "Chatlet_tip";
    }


}
